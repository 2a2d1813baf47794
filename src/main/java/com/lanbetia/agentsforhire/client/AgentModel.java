package com.lanbetia.agentsforhire.client;

import com.lanbetia.agentsforhire.entity.AgentEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Bear-shaped agent model: two hind legs with separate claw blocks, a torso, two arms and a head,
 * all under a shared {@link #bear} root.
 */
public class AgentModel<T extends AgentEntity> extends EntityModel<T> {

    /**
     * Registered against createBodyLayer in ClientSetup and baked by AgentRenderer. All three must
     * use this same location.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("agentsforhire", "agent"), "main");

    // -- declared geometry (128×128 texture) ----------------------------------------------------

    // bear — the mob's whole geometry lives under here, posed at (0, 24, 0)
    public final ModelPart bear;
    /** Left hind leg, swung about the hip. */
    public final ModelPart leftBackLeg;
    /** Claw block on the left hind leg, positioned by {@link AgentClaws} to follow {@link #leftBackLeg}. */
    public final ModelPart leftBackClaws;
    /** Right hind leg, swung opposite to {@link #leftBackLeg}. */
    public final ModelPart rightBackLeg;
    /** Claw block on the right hind leg. */
    public final ModelPart rightBackClaws;
    public final ModelPart torso;
    public final ModelPart leftArm;
    public final ModelPart rightArm;
    public final ModelPart head;

    private static final float CLAW_REST_Y = -0.75F;
    private static final float CLAW_REST_Z = -3.25F;

    /**
     * These child names must match the names added in createBodyLayer.
     */
    public AgentModel(ModelPart root) {
        this.bear = root.getChild("bear");
        this.leftBackLeg = this.bear.getChild("left_back_leg");
        this.leftBackClaws = this.bear.getChild("left_back_claws");
        this.rightBackLeg = this.bear.getChild("right_back_leg");
        this.rightBackClaws = this.bear.getChild("right_back_claws");
        this.torso = this.bear.getChild("torso");
        this.leftArm = this.bear.getChild("left_arm");
        this.rightArm = this.bear.getChild("right_arm");
        this.head = this.bear.getChild("head");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // restPose puts bear.x and bear.y back to this (0, 24) each frame.
        PartDefinition bear = root.addOrReplaceChild("bear", CubeListBuilder.create(),
                PartPose.offset(0, 24, 0));

        // -- legs ------------------------------------------------------------------------- rotated
        bear.addOrReplaceChild("left_back_leg", CubeListBuilder.create()
                .texOffs(70, 73).addBox(-4.5F, -0.5F, -1.8333F, 9, 11, 3, new CubeDeformation(0))
                .texOffs(82, 18).addBox(-2.5F, -0.5F, -1.8333F, 5, 11, 5, new CubeDeformation(0))
                .texOffs(66, 0).addBox(-3.5F, -1.5F, -2.8333F, 7, 13, 5, new CubeDeformation(0)),
                PartPose.offset(-4.5F, -11.5F, 0.8333F));
        // Claws are siblings of the leg, not children. Their x must equal the leg's x, since
        // AgentClaws never moves x. Their y and z are the rest position that AgentClaws reproduces
        // at zero swing.
        bear.addOrReplaceChild("left_back_claws", CubeListBuilder.create()
                .texOffs(62, 55).addBox(1.5F, -0.25F, -1.75F, 1, 1, 2, new CubeDeformation(0))
                .texOffs(0, 92).addBox(1.5F, -1.25F, 0.25F, 1, 2, 1, new CubeDeformation(0))
                .texOffs(4, 92).addBox(-0.5F, -1.25F, 0.25F, 1, 2, 1, new CubeDeformation(0))
                .texOffs(62, 58).addBox(-0.5F, -0.25F, -1.75F, 1, 1, 2, new CubeDeformation(0))
                .texOffs(50, 89).addBox(-2.5F, -0.25F, -1.75F, 1, 1, 2, new CubeDeformation(0))
                .texOffs(8, 92).addBox(-2.5F, -1.25F, 0.25F, 1, 2, 1, new CubeDeformation(0)),
                PartPose.offset(-4.5F, -0.75F, -3.25F));

        // The two hips sit 5.5 either side of x = 1, the torso's offset.
        bear.addOrReplaceChild("right_back_leg", CubeListBuilder.create()
                .texOffs(0, 78).addBox(-4.5F, -0.5F, -1.8333F, 9, 11, 3, new CubeDeformation(0))
                .texOffs(70, 55).addBox(-3.5F, -1.5F, -2.8333F, 7, 13, 5, new CubeDeformation(0))
                .texOffs(82, 34).addBox(-2.5F, -0.5F, -1.8333F, 5, 11, 5, new CubeDeformation(0)),
                PartPose.offset(6.5F, -11.5F, 0.8333F));
        bear.addOrReplaceChild("right_back_claws", CubeListBuilder.create()
                .texOffs(90, 9).addBox(1.5F, -0.25F, -1.75F, 1, 1, 2, new CubeDeformation(0))
                .texOffs(12, 92).addBox(1.5F, -1.25F, 0.25F, 1, 2, 1, new CubeDeformation(0))
                .texOffs(16, 92).addBox(-0.5F, -1.25F, 0.25F, 1, 2, 1, new CubeDeformation(0))
                .texOffs(90, 12).addBox(-0.5F, -0.25F, -1.75F, 1, 1, 2, new CubeDeformation(0))
                .texOffs(90, 15).addBox(-2.5F, -0.25F, -1.75F, 1, 1, 2, new CubeDeformation(0))
                .texOffs(20, 92).addBox(-2.5F, -1.25F, 0.25F, 1, 2, 1, new CubeDeformation(0)),
                PartPose.offset(6.5F, -0.75F, -3.25F));

        // -- torso and arms -------------------------------------------------------------------
        bear.addOrReplaceChild("torso", CubeListBuilder.create()
                .texOffs(0, 29).addBox(-10, -10.75F, -5.5F, 20, 20, 11, new CubeDeformation(0))
                .texOffs(0, 0).addBox(-12, -9.75F, -4.5F, 24, 20, 9, new CubeDeformation(0)),
                PartPose.offset(1, -22.25F, 0.5F));

        bear.addOrReplaceChild("left_arm", CubeListBuilder.create()
                .texOffs(40, 61).addBox(-4.0833F, -2, -3.3333F, 8, 15, 7, new CubeDeformation(0))
                .texOffs(66, 18).addBox(-4.0833F, 13, -3.3333F, 1, 3, 7, new CubeDeformation(0))
                .texOffs(88, 87).addBox(2.9167F, 13, -3.3333F, 1, 3, 6, new CubeDeformation(0))
                .texOffs(82, 50).addBox(-3.0833F, 13, 2.6667F, 7, 3, 1, new CubeDeformation(0))
                .texOffs(90, 0).addBox(-2.0833F, 13, -1.3333F, 4, 3, 3, new CubeDeformation(0))
                .texOffs(90, 6).addBox(-3.0833F, 13, -3.3333F, 6, 3, 0, new CubeDeformation(0)),
                PartPose.offset(-14.9167F, -27, 0.3333F));

        bear.addOrReplaceChild("right_arm", CubeListBuilder.create()
                .texOffs(62, 29).addBox(-1.375F, -1.25F, -3.5F, 3, 19, 7, new CubeDeformation(0))
                .texOffs(38, 89).addBox(1.625F, 1.75F, -1.5F, 3, 8, 3, new CubeDeformation(0))
                .texOffs(56, 83).addBox(1.625F, 12.75F, -1.5F, 3, 1, 3, new CubeDeformation(0))
                .texOffs(24, 78).addBox(4.625F, -0.25F, -2.5F, 2, 18, 5, new CubeDeformation(0)),
                PartPose.offset(14.375F, -27.75F, 0.5F));

        // -- head -----------------------------------------------------------------------------
        bear.addOrReplaceChild("head", CubeListBuilder.create()
                .texOffs(0, 61).addBox(-5.6875F, -6.75F, -3.375F, 11, 8, 9, new CubeDeformation(0))
                .texOffs(38, 83).addBox(-3.4375F, -2.75F, -5.375F, 7, 4, 2, new CubeDeformation(0))
                .texOffs(56, 87).addBox(3.5625F, -7.75F, -0.375F, 4, 3, 4, new CubeDeformation(0))
                .texOffs(72, 87).addBox(-7.4375F, -7.75F, -0.375F, 4, 3, 4, new CubeDeformation(0)),
                PartPose.offset(1.4375F, -34.25F, -0.625F));

        // The texOffs values assume a 128×128 texture, so this must match the texture file's size.
        return LayerDefinition.create(mesh, 128, 128);
    }

    /**
     * Applies the bear root and right arm transforms to {@code poseStack}, so whatever is drawn next
     * is placed relative to the gun paw.
     */
    public void translateToGunPaw(PoseStack poseStack) {
        // The arm's offset is relative to bear, so bear must be applied first. Both use this
        // frame's rotations, so the gun follows the aim set in setupAnim.
        bear.translateAndRotate(poseStack);
        rightArm.translateAndRotate(poseStack);
    }

    // All poses are plain ModelPart state, so reset to neutral before setting this frame's pose.
    private void restPose() {
        head.zRot = head.yRot = head.xRot = 0;
        bear.zRot = bear.yRot = bear.xRot = 0;
        torso.zRot = torso.yRot = torso.xRot = 0;
        leftArm.zRot = leftArm.yRot = leftArm.xRot = 0;
        rightArm.zRot = rightArm.yRot = rightArm.xRot = 0;
        leftBackLeg.xRot = rightBackLeg.xRot = 0;
        leftBackClaws.xRot = rightBackClaws.xRot = 0;
        // Same values as the claw offsets in createBodyLayer. AgentClaws overwrites them in
        // setupAnim anyway.
        leftBackClaws.y = rightBackClaws.y = CLAW_REST_Y;
        leftBackClaws.z = rightBackClaws.z = CLAW_REST_Z;
        bear.x = 0;
        bear.y = 24;
    }

    /** Gun-arm x rotation (radians) when fully drawn. */
    private static final float AIM_DOWN_X = -1.45F;

    @Override
    public void setupAnim(T agent, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        // Re-seed the whole default pose, since parts keep their values between frames.
        restPose();
        // The hind legs swing opposite, the claws follow their leg, and the torso sways gently.
        float swing = Mth.cos(limbSwing * 0.6F) * 1.1F * limbSwingAmount;
        leftBackLeg.xRot = swing;
        rightBackLeg.xRot = -swing;
        AgentClaws.carry(leftBackClaws, swing);
        // The right claw takes the negated swing so it stays on the right leg.
        AgentClaws.carry(rightBackClaws, -swing);
        // The sway is ±0.02 rad with a period of 2π / 0.06 ≈ 105 ticks.
        torso.xRot = Mth.sin(ageInTicks * 0.06F) * 0.02F;
        // The head turns half as far as the look angles, converted from degrees.
        head.yRot = netHeadYaw * Mth.DEG_TO_RAD * 0.5F;
        head.xRot = headPitch * Mth.DEG_TO_RAD * 0.5F;
        // The draw: the gun arm comes up from rest to the aim, the free arm stops swinging and
        // pulls back, and recoil kicks the gun arm.
        float draw = agent.drawProgress(1.0F);
        // ageInTicks is tickCount plus the partial tick, so what it has past tickCount blends
        // last tick's recoil with this tick's.
        float recoil = agent.recoilO + (agent.recoil() - agent.recoilO) * (ageInTicks - agent.tickCount);
        // Recoil of 5 adds 0.45 rad, lowering the aimed arm by about 26 degrees. Recoil at or
        // below 0 adds nothing.
        float kick = Math.max(0.0F, recoil) / 5.0F * 0.45F;
        // Ease-out: draw 0 → 0, 0.5 → 0.75, 1 → 1. It rises fast and slows on arrival.
        float eased = 1 - (1 - draw) * (1 - draw);
        float restX = -0.15F;
        // At eased 0 this is restX (-0.15). At eased 1 it is AIM_DOWN_X + kick, e.g. -1.45 with no
        // recoil.
        rightArm.xRot = restX + (AIM_DOWN_X + kick - restX) * eased;
        // Blends from walking (0.4 × leg swing) to a fixed -0.35 as the draw completes.
        leftArm.xRot = -0.35F * eased + swing * 0.4F * (1 - eased);
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer,
                               int packedLight, int packedOverlay, int colour) {
        // Every part is a child of bear, so rendering bear draws the whole model.
        bear.render(poseStack, buffer, packedLight, packedOverlay, colour);
    }
}
