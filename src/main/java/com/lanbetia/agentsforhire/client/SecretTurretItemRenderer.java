/*
 * Draws the turret item by rendering a live turret entity in its place, scaled down and turned for
 * item display. turret() creates that entity in the current client level and reuses it until the
 * level changes. It uses the registered type named by BearTurret.ID when BearTurret reports that
 * type available, and otherwise the mod's own SECRET_TURRET. renderByItem pushes a local
 * transform, scales by itemScale, draws the entity through the entity render dispatcher with
 * shadows off, then turns shadows back on and pops the transform.
 */
package com.lanbetia.agentsforhire.client;

import com.lanbetia.agentsforhire.entity.SecretTurretEntity;
import com.lanbetia.agentsforhire.registry.ModEntities;
import com.lanbetia.agentsforhire.shop.BearTurret;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Renders the Secret Turret item as its turret entity.
 */
public class SecretTurretItemRenderer extends BlockEntityWithoutLevelRenderer {
    private static final float ITEM_SCALE = 0.125F;

    private static float itemScale(Entity entity) {
        if (entity instanceof SecretTurretEntity) {
            // Its renderer shrinks the mod's own turret to SecretTurretRenderer.SCALE, so this
            // undoes that and it ends at ITEM_SCALE like any other turret type.
            return ITEM_SCALE / SecretTurretRenderer.SCALE;
        }
        return ITEM_SCALE;
    }

    /**
     * The cached entity for the current level; null until first needed.
     */
    private Entity turret;

    public SecretTurretItemRenderer() {
        super(Minecraft.getInstance().getBlockEntityRenderDispatcher(),
                Minecraft.getInstance().getEntityModels());
    }

    private Entity turret() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) {
            // Dropping the cache when no level is loaded makes the next level build a fresh
            // entity.
            turret = null;
            return null;
        }
        // An entity is tied to the level it was made in, so a level change forces a new one.
        if (turret == null || turret.level() != mc.level) {
            EntityType<?> type = BearTurret.available()
                    ? ForgeRegistries.ENTITY_TYPES.getValue(BearTurret.ID)
                    : ModEntities.SECRET_TURRET.get();
            if (type == null) {
                // Nothing is cached here, so the lookup is retried on the next frame and nothing
                // is drawn meanwhile.
                return null;
            }
            turret = type.create(mc.level);
        }
        return turret;
    }

    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext context, PoseStack poseStack,
                             MultiBufferSource bufferSource, int light, int overlay) {
        Entity entity = turret();
        if (entity == null) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        EntityRenderDispatcher dispatcher = mc.getEntityRenderDispatcher();
        poseStack.pushPose();
        // Moves to the centre of the item's unit space and lifts the model slightly.
        poseStack.translate(0.5, 0.12, 0.5);
        float scale = itemScale(entity);
        poseStack.scale(scale, scale, scale);
        poseStack.mulPose(Axis.YP.rotationDegrees(150.0F));
        // Shadows are switched off only for this call and set back to true afterwards.
        dispatcher.setRenderShadow(false);
        dispatcher.render(entity, 0.0, 0.0, 0.0, 0.0F, 1.0F, poseStack, bufferSource, light);
        dispatcher.setRenderShadow(true);
        poseStack.popPose();
    }
}
