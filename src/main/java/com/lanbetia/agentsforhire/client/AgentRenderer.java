package com.lanbetia.agentsforhire.client;

import com.lanbetia.agentsforhire.entity.AgentEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders the agent with {@link AgentModel}, scaled down, with the ray gun layer on top.
 */
public class AgentRenderer extends MobRenderer<AgentEntity, AgentModel<AgentEntity>> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("agentsforhire", "textures/entity/agent.png");

    public AgentRenderer(EntityRendererProvider.Context context) {
        // The shadow radius is 0.7 × SCALE (0.7 × 0.7251909 ≈ 0.5076336).
        super(context, new AgentModel<>(context.bakeLayer(AgentModel.LAYER_LOCATION)), 0.7F * SCALE);
        this.addLayer(new AgentRayGunLayer<>(this));
    }

    // Uniform render scale applied to the model.
    private static final float SCALE = 0.7251909F;

    @Override
    protected void scale(AgentEntity agent, PoseStack poseStack, float partialTick) {
        // This scale is on the shared pose stack, so the ray gun layer is scaled with the model.
        poseStack.scale(SCALE, SCALE, SCALE);
    }

    @Override
    public ResourceLocation getTextureLocation(AgentEntity agent) {
        return TEXTURE;
    }
}
