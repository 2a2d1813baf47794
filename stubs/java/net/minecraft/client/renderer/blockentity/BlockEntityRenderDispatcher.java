// Stand-in for Minecraft 1.21.1's BlockEntityRenderDispatcher (stubs/, see README): the renderer of each block
// entity type; there is no world lighting, so block entities are drawn at full brightness.
package net.minecraft.client.renderer.blockentity;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockEntityRenderDispatcher {
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();

    /** Stand-in: the real one takes the font, model set and render suppliers. Minecraft makes it once. */
    public BlockEntityRenderDispatcher() {
    }

    /**
     * Stand-in: where the real resource reload puts the renderers BlockEntityRenderers creates (Forge's
     * RegisterRenderers among them); EntityRenderersEvent.RegisterRenderers.applyTo calls it.
     */
    public <T extends BlockEntity> void register(BlockEntityType<? extends T> type, BlockEntityRenderer<T> renderer) {
        renderers.put(type, renderer);
    }

    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> BlockEntityRenderer<E> getRenderer(E blockEntity) {
        return (BlockEntityRenderer<E>) renderers.get(blockEntity.getType());
    }

    /** The caller has already moved the pose stack to the block's corner, as LevelRenderer does. */
    public <E extends BlockEntity> void render(E blockEntity, float partialTick, PoseStack poseStack,
                                               MultiBufferSource bufferSource) {
        BlockEntityRenderer<E> renderer = getRenderer(blockEntity);
        if (renderer != null && blockEntity.hasLevel()) {
            renderer.render(blockEntity, partialTick, poseStack, bufferSource, LightTexture.FULL_BRIGHT,
                    OverlayTexture.NO_OVERLAY);
        }
    }
}
