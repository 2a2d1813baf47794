package com.lanbetia.agentsforhire.client;

import com.lanbetia.agentsforhire.entity.AgentEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.model.data.ModelData;

/**
 * Draws the agent's ray gun in the right paw while it is drawn.
 *
 * <p>The layer follows the model's gun paw transform, then renders two baked models —
 * {@code item/agent_raygun_body} and {@code item/agent_raygun_slide} — scaled to hand size. The
 * slide is rendered in its own pushed pose, pushed back by the recoil.
 */
public class AgentRayGunLayer<T extends AgentEntity, M extends AgentModel<T>> extends RenderLayer<T, M> {

    // The baked gun models, registered as additional models in ClientSetup.
    public static final ModelResourceLocation BODY = ModelResourceLocation.inventory(
            ResourceLocation.fromNamespaceAndPath("agentsforhire", "item/agent_raygun_body"));
    public static final ModelResourceLocation SLIDE = ModelResourceLocation.inventory(
            ResourceLocation.fromNamespaceAndPath("agentsforhire", "item/agent_raygun_slide"));

    private static final float PAW_ACROSS = 3.125F;     // across the arm to the paw, model px
    private static final float PAW_DOWN_ARM = 16.5F;    // down the right arm to the paw, model px
    private static final float SLIDE_TRAVEL = 2.2F;     // full slide pullback, model px
    private static final float GUN_SCALE = 0.55F;       // whole assembly

    public AgentRayGunLayer(RenderLayerParent<T, M> parent) {
        super(parent);
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
                       T agent, float limbSwing, float limbSwingAmount, float partialTick,
                       float ageInTicks, float netHeadYaw, float headPitch) {
        float draw = agent.drawProgress(partialTick);
        // Below 2% draw the gun is not drawn at all, and no models are fetched.
        if (draw <= 0.02F) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();
        BakedModel body = mc.getModelManager().getModel(BODY);
        BakedModel slide = mc.getModelManager().getModel(SLIDE);
        // Recoil interpolated between ticks, normalised for the slide travel.
        float recoil = agent.recoilO + (agent.recoil() - agent.recoilO) * partialTick;
        // Recoil 5 maps to 1, which is the full SLIDE_TRAVEL. Recoil at or below 0 leaves the
        // slide at rest.
        float kick = Math.max(0.0F, recoil) / 5.0F;
        poseStack.pushPose();
        this.getParentModel().translateToGunPaw(poseStack);
        // Move to the paw and scale the gun to hand size.
        poseStack.translate(PAW_ACROSS / 16.0F, PAW_DOWN_ARM / 16.0F, 0.0F);
        poseStack.scale(GUN_SCALE, GUN_SCALE, GUN_SCALE);
        // Turn the block model so the barrel lines up with the arm.
        poseStack.mulPose(Axis.ZP.rotationDegrees(180.0F));
        poseStack.mulPose(Axis.XP.rotationDegrees(-90.0F));
        // The draw: the gun tilts and lifts into place, eased so it slows as it arrives.
        float eased = 1 - (1 - draw) * (1 - draw);
        // At draw 0 the gun is tilted -70 degrees and dropped 0.35. Both terms reach 0 at full
        // draw.
        poseStack.mulPose(Axis.XP.rotationDegrees(-70.0F * (1 - eased)));
        poseStack.translate(0.0F, -0.35F * (1 - eased), 0.0F);
        // Applied to the vertices before the transforms above. It centres the 0..1 block model so
        // it rotates and scales about its middle.
        poseStack.translate(-0.5F, -0.5F, -0.5F);
        // The baked models take their textures from the block atlas.
        VertexConsumer buffer = bufferSource.getBuffer(RenderType.entityCutoutNoCull(TextureAtlas.LOCATION_BLOCKS));
        mc.getBlockRenderer().getModelRenderer().renderModel(poseStack.last(), buffer, null, body, 1.0F, 1.0F, 1.0F,
                packedLight, OverlayTexture.NO_OVERLAY, ModelData.EMPTY, null);
        // The inner push keeps the slide's offset off the body. Each push must be matched by the
        // pops below.
        poseStack.pushPose();
        poseStack.translate(0.0F, 0.0F, kick * SLIDE_TRAVEL / 16.0F);
        mc.getBlockRenderer().getModelRenderer().renderModel(poseStack.last(), buffer, null, slide, 1.0F, 1.0F, 1.0F,
                packedLight, OverlayTexture.NO_OVERLAY, ModelData.EMPTY, null);
        poseStack.popPose();
        poseStack.popPose();
    }
}
