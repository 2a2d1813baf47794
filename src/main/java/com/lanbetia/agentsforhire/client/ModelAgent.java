/*
 * Builds a bear-shaped agent as a tree of boxes hanging off one root part, then poses it each
 * frame from walk, head and draw inputs. The draw call poses first and then renders the root, so
 * every child part is drawn in its new pose. Posing reads draw progress and recoil only when the
 * entity is an EntityAgent; any other entity gets the stowed gun arm. The gun-paw transform reuses
 * the root and gun-arm transforms, so it reflects whatever pose was last set.
 */
package com.lanbetia.agentsforhire.client;

import com.lanbetia.agentsforhire.entity.EntityAgent;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.MathHelper;

/**
 * The agent model on a 128x128 texture.
 * The body parts are exposed as public fields so other code can read the weapon frame:
 * {@link #rightArm} is the gun arm.
 */
public class ModelAgent extends ModelBase {

    /** Gun arm pitch when stowed, and the full-aim pitch the draw swings it toward. */
    private static final float ARM_STOWED_X = -0.15f;
    /**
     * Going from stowed to full aim lowers the pitch by 1.3 rad, and the draw blends along that
     * span by eased progress.
     */
    private static final float AIM_DOWN_X = -1.45f;

    /**
     * Root of the hierarchy: every other part is added to it as a child, so rendering or
     * transforming it carries all of them. Its pivot sits 24 down, and the child pivots are
     * negative offsets from there.
     */
    public final ModelRenderer bear;
    public final ModelRenderer leftBackLeg;
    public final ModelRenderer leftBackClaws;
    public final ModelRenderer rightBackLeg;
    public final ModelRenderer rightBackClaws;
    public final ModelRenderer torso;
    public final ModelRenderer leftArm;
    public final ModelRenderer rightArm;
    public final ModelRenderer head;

    public ModelAgent() {
        // The per-box texture offsets below assume a 128 by 128 sheet, so these sizes must match
        // the texture.
        this.field_78090_t = 128;
        this.field_78089_u = 128;

        this.bear = new ModelRenderer(this);
        this.bear.func_78793_a(0.0F, 24.0F, 0.0F);

        this.leftBackLeg = new ModelRenderer(this);
        this.leftBackLeg.func_78793_a(-4.5F, -11.5F, 0.8333F);
        // Each leg stacks three overlapping boxes on one pivot, so the leg swings as a unit.
        this.leftBackLeg.func_78784_a(70, 73).func_78789_a(-4.5F, -0.5F, -1.8333F, 9, 11, 3);
        this.leftBackLeg.func_78784_a(82, 18).func_78789_a(-2.5F, -0.5F, -1.8333F, 5, 11, 5);
        this.leftBackLeg.func_78784_a(66, 0).func_78789_a(-3.5F, -1.5F, -2.8333F, 7, 13, 5);
        this.bear.func_78792_a(this.leftBackLeg);

        // Claws are siblings of the legs, not children, so a leg's pitch does not carry them; the
        // pose step moves them separately.
        this.leftBackClaws = new ModelRenderer(this);
        this.leftBackClaws.func_78793_a(-4.5F, -0.75F, -3.25F);
        this.leftBackClaws.func_78784_a(62, 55).func_78789_a(1.5F, -0.25F, -1.75F, 1, 1, 2);
        this.leftBackClaws.func_78784_a(0, 92).func_78789_a(1.5F, -1.25F, 0.25F, 1, 2, 1);
        this.leftBackClaws.func_78784_a(4, 92).func_78789_a(-0.5F, -1.25F, 0.25F, 1, 2, 1);
        this.leftBackClaws.func_78784_a(62, 58).func_78789_a(-0.5F, -0.25F, -1.75F, 1, 1, 2);
        this.leftBackClaws.func_78784_a(50, 89).func_78789_a(-2.5F, -0.25F, -1.75F, 1, 1, 2);
        this.leftBackClaws.func_78784_a(8, 92).func_78789_a(-2.5F, -1.25F, 0.25F, 1, 2, 1);
        this.bear.func_78792_a(this.leftBackClaws);

        this.rightBackLeg = new ModelRenderer(this);
        this.rightBackLeg.func_78793_a(6.5F, -11.5F, 0.8333F);
        this.rightBackLeg.func_78784_a(0, 78).func_78789_a(-4.5F, -0.5F, -1.8333F, 9, 11, 3);
        this.rightBackLeg.func_78784_a(70, 55).func_78789_a(-3.5F, -1.5F, -2.8333F, 7, 13, 5);
        this.rightBackLeg.func_78784_a(82, 34).func_78789_a(-2.5F, -0.5F, -1.8333F, 5, 11, 5);
        this.bear.func_78792_a(this.rightBackLeg);

        this.rightBackClaws = new ModelRenderer(this);
        this.rightBackClaws.func_78793_a(6.5F, -0.75F, -3.25F);
        this.rightBackClaws.func_78784_a(90, 9).func_78789_a(1.5F, -0.25F, -1.75F, 1, 1, 2);
        this.rightBackClaws.func_78784_a(12, 92).func_78789_a(1.5F, -1.25F, 0.25F, 1, 2, 1);
        this.rightBackClaws.func_78784_a(16, 92).func_78789_a(-0.5F, -1.25F, 0.25F, 1, 2, 1);
        this.rightBackClaws.func_78784_a(90, 12).func_78789_a(-0.5F, -0.25F, -1.75F, 1, 1, 2);
        this.rightBackClaws.func_78784_a(90, 15).func_78789_a(-2.5F, -0.25F, -1.75F, 1, 1, 2);
        this.rightBackClaws.func_78784_a(20, 92).func_78789_a(-2.5F, -1.25F, 0.25F, 1, 2, 1);
        this.bear.func_78792_a(this.rightBackClaws);

        this.torso = new ModelRenderer(this);
        this.torso.func_78793_a(1.0F, -22.25F, 0.5F);
        this.torso.func_78784_a(0, 29).func_78789_a(-10.0F, -10.75F, -5.5F, 20, 20, 11);
        this.torso.func_78784_a(0, 0).func_78789_a(-12.0F, -9.75F, -4.5F, 24, 20, 9);
        this.bear.func_78792_a(this.torso);

        this.leftArm = new ModelRenderer(this);
        this.leftArm.func_78793_a(-14.9167F, -27.0F, 0.3333F);
        this.leftArm.func_78784_a(40, 61).func_78789_a(-4.0833F, -2.0F, -3.3333F, 8, 15, 7);
        this.leftArm.func_78784_a(66, 18).func_78789_a(-4.0833F, 13.0F, -3.3333F, 1, 3, 7);
        this.leftArm.func_78784_a(88, 87).func_78789_a(2.9167F, 13.0F, -3.3333F, 1, 3, 6);
        this.leftArm.func_78784_a(82, 50).func_78789_a(-3.0833F, 13.0F, 2.6667F, 7, 3, 1);
        this.leftArm.func_78784_a(90, 0).func_78789_a(-2.0833F, 13.0F, -1.3333F, 4, 3, 3);
        this.leftArm.func_78784_a(90, 6).func_78789_a(-3.0833F, 13.0F, -3.3333F, 6, 3, 0);
        this.bear.func_78792_a(this.leftArm);

        // Gun arm; translateToGunPaw applies this part's pivot and rotation, so changing it moves
        // where the weapon lands.
        this.rightArm = new ModelRenderer(this);
        this.rightArm.func_78793_a(14.375F, -27.75F, 0.5F);
        this.rightArm.func_78784_a(62, 29).func_78789_a(-1.375F, -1.25F, -3.5F, 3, 19, 7);
        this.rightArm.func_78784_a(38, 89).func_78789_a(1.625F, 1.75F, -1.5F, 3, 8, 3);
        this.rightArm.func_78784_a(56, 83).func_78789_a(1.625F, 12.75F, -1.5F, 3, 1, 3);
        this.rightArm.func_78784_a(24, 78).func_78789_a(4.625F, -0.25F, -2.5F, 2, 18, 5);
        this.bear.func_78792_a(this.rightArm);

        this.head = new ModelRenderer(this);
        this.head.func_78793_a(1.4375F, -34.25F, -0.625F);
        this.head.func_78784_a(0, 61).func_78789_a(-5.6875F, -6.75F, -3.375F, 11, 8, 9);
        this.head.func_78784_a(38, 83).func_78789_a(-3.4375F, -2.75F, -5.375F, 7, 4, 2);
        this.head.func_78784_a(56, 87).func_78789_a(3.5625F, -7.75F, -0.375F, 4, 3, 4);
        this.head.func_78784_a(72, 87).func_78789_a(-7.4375F, -7.75F, -0.375F, 4, 3, 4);
        this.bear.func_78792_a(this.head);
    }

    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount,
                       float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        // Posing must come first, otherwise the root would draw with whatever angles were last set
        // on this model.
        this.func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
        this.bear.func_78785_a(scale);
    }

    @Override
    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks,
                                  float netHeadYaw, float headPitch, float scale, Entity entity) {
        super.func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);

        // Walk swing amplitude is 1.1 times limbSwingAmount, so standing still (amount 0) zeroes
        // the legs, the claws and the left arm's walk swing.
        float swing = MathHelper.func_76134_b(limbSwing * 0.6f) * 1.1f * limbSwingAmount;
        this.leftBackLeg.field_78795_f = swing;
        // Opposite signs put the two back legs out of phase.
        this.rightBackLeg.field_78795_f = -swing;
        // The claws take the same signed swing as their leg because they are not its children.
        AgentClaws.carry(this.leftBackClaws, swing);
        AgentClaws.carry(this.rightBackClaws, -swing);

        // Idle breathing: a torso pitch wave driven by age alone, at most 0.02 rad, independent of
        // walking.
        this.torso.field_78795_f = MathHelper.func_76126_a(ageInTicks * 0.06f) * 0.02f;
        // 0.017453292 converts degrees to radians, since netHeadYaw and headPitch are given in
        // degrees.
        this.head.field_78796_g = netHeadYaw * 0.017453292f;
        this.head.field_78795_f = headPitch * 0.017453292f;

        // The left arm swings with the walk and settles at a fixed pitch as the gun
        // arm comes up to aim.
        float aim = 0.0f;
        if (entity instanceof EntityAgent) {
            EntityAgent agent = (EntityAgent) entity;
            // Ease-out on the draw progress so the snap-to-aim starts fast and settles.
            float t = agent.drawProgress(1.0f);
            // Worked example: t = 0.5 gives eased = 1 - 0.25 = 0.75, and with no recoil the arm
            // pitch is -0.15 + (-1.3 x 0.75) = -1.125.
            float eased = 1.0f - (1.0f - t) * (1.0f - t);
            // Recoil kick: a recoil of 5 adds 0.45 rad to the aimed pitch.
            float kick = Math.max(0.0f, agent.recoil()) / 5.0f * 0.45f;
            this.rightArm.field_78795_f = ARM_STOWED_X
                    + (AIM_DOWN_X + kick - ARM_STOWED_X) * eased;
            // The eased value, not raw t, drives the left arm, so both arms settle together.
            aim = eased;
        } else {
            this.rightArm.field_78795_f = ARM_STOWED_X;
        }
        // Blends the walk swing with a fixed -0.35 pitch: aim 0 gives swing x 0.4, aim 1 gives
        // -0.35, and aim 0.75 gives 0.1 x swing - 0.2625.
        this.leftArm.field_78795_f = swing * 0.4f * (1.0f - aim) + -0.35f * aim;
    }

    /**
     * Transform the matrix down to the gun paw: the bear root plus the gun arm's own
     * pivot, so the matrix sits where the weapon is held.
     * Callers should wrap this in a matrix push/pop.
     */
    public void translateToGunPaw(float scale) {
        // The order matters: the root transform comes first, then the arm's pivot and rotation
        // relative to it, so the matrix lands in the arm's own frame.
        this.bear.func_78794_c(scale);
        this.rightArm.func_78794_c(scale);
    }
}
