// Stand-in for Minecraft 1.21.1's EntityRenderDispatcher (stubs/, see README): the renderer of each entity
// type; render places the entity and hands it to its renderer. Shadows are counted, not drawn.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
    private boolean shouldRenderShadow = true;
    /** Stand-in: each entity whose shadow would have been drawn, in order. */
    public final List<Entity> shadowsDrawn = new ArrayList<>();

    /** Stand-in: the real one takes the game's render objects. Minecraft makes it once. */
    public EntityRenderDispatcher() {
    }

    /**
     * Stand-in: where the real resource reload puts the renderers EntityRenderers creates (Forge's
     * RegisterRenderers among them); EntityRenderersEvent.RegisterRenderers.applyTo calls it.
     */
    public <T extends Entity> void register(EntityType<? extends T> type, EntityRenderer<T> renderer) {
        renderers.put(type, renderer);
    }

    /** Stand-in: every registered type and its renderer, in registration order (for the start command). */
    public Map<EntityType<?>, EntityRenderer<?>> standInRenderers() {
        return Collections.unmodifiableMap(renderers);
    }

    /** The renderer registered for the entity's type, or null when there is none (vanilla ones are not here). */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        return (EntityRenderer<? super T>) renderers.get(entity.getType());
    }

    public void setRenderShadow(boolean renderShadow) {
        this.shouldRenderShadow = renderShadow;
    }

    public <E extends Entity> void render(E entity, double x, double y, double z, float rotationYaw,
                                          float partialTick, PoseStack poseStack, MultiBufferSource buffer,
                                          int packedLight) {
        EntityRenderer<? super E> renderer = getRenderer(entity);
        if (renderer == null) {
            return;
        }
        poseStack.pushPose();
        poseStack.translate(x, y, z);
        renderer.render(entity, rotationYaw, partialTick, poseStack, buffer, packedLight);
        if (shouldRenderShadow && renderer.shadowRadius > 0.0F) {
            shadowsDrawn.add(entity);
        }
        poseStack.popPose();
    }
}
