/*
 * Draws turret entities with SecretTurretModel and one fixed texture, shrinking the pose to SCALE
 * before the model renders and using the same value as the shadow radius.
 */
package com.lanbetia.agentsforhire.client;

import com.lanbetia.agentsforhire.entity.SecretTurretEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders the turret model shrunk by {@link #SCALE}, with a shadow of the same radius.
 */
public class SecretTurretRenderer extends MobRenderer<SecretTurretEntity, SecretTurretModel<SecretTurretEntity>> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "agentsforhire", "textures/entity/secret_turret.png");

    /** Uniform render scale of the turret model. */
    public static final float SCALE = 0.35f;

    public SecretTurretRenderer(EntityRendererProvider.Context ctx) {
        // The third argument to MobRenderer is the shadow radius.
        super(ctx, new SecretTurretModel<>(ctx.bakeLayer(SecretTurretModel.LAYER_LOCATION)), SCALE);
    }

    @Override
    protected void scale(SecretTurretEntity entity, PoseStack pose, float partialTick) {
        // A uniform scale on every axis: the barrel's 50-unit box is drawn 17.5 units long.
        pose.scale(SCALE, SCALE, SCALE);
    }

    @Override
    public ResourceLocation getTextureLocation(SecretTurretEntity entity) {
        // Every turret uses the same texture, whatever its state.
        return TEXTURE;
    }
}
