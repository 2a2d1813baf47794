/*
 * Draws the turret entity from a fixed texture with its model scaled down to 0.35.
 */
package com.lanbetia.agentsforhire.client;

import com.lanbetia.agentsforhire.entity.EntitySecretTurret;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.util.ResourceLocation;

/** Renders the secret turret. */
public class RenderSecretTurret extends RenderLiving<EntitySecretTurret> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("agentsforhire", "textures/entity/secret_turret.png");

    /** Uniform render scale; the model is built at a much larger size. */
    private static final float SCALE = 0.35f;

    public RenderSecretTurret(RenderManager renderManager) {
        // SCALE also goes in as the base renderer's shadow size, so the shadow shrinks with the
        // model.
        super(renderManager, new ModelSecretTurret(), SCALE);
    }

    @Override
    protected void func_77041_b(EntitySecretTurret entity, float partialTick) {
        // This is applied before the model draws each frame, so each model unit renders at 0.35.
        GlStateManager.func_179152_a(SCALE, SCALE, SCALE);
    }

    @Override
    protected ResourceLocation func_110775_a(EntitySecretTurret entity) {
        return TEXTURE;
    }
}
