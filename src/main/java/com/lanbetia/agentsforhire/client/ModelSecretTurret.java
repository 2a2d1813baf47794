/*
 * Builds a two-legged turret as a part tree under one root: a head carrying the barrel boxes and
 * two legs carrying angled sub-boxes, each placed at a fixed rest pose. The draw call poses and
 * then renders the root, so all children follow. Posing touches only the head; the legs and every
 * angled sub-part keep their construction angles. The rest constants feed both construction and
 * posing, so the head pitch is always the rest pitch plus the passed-in pitch, and changing a
 * constant moves both.
 */
package com.lanbetia.agentsforhire.client;

import com.lanbetia.agentsforhire.entity.EntitySecretTurret;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.MathHelper;

/**
 * The turret model on a 256x256 texture: two legs under a body and a barrel, with the
 * rest pose baked in.
 *
 * Idle it scans (the head yaws slowly); engaged it holds still apart from the
 * yaw/pitch passed in by the renderer.
 */
public class ModelSecretTurret extends ModelBase {

    /**
     * Root part; the head and both legs are its children, so rendering it draws the whole turret.
     */
    public final ModelRenderer turret;
    public final ModelRenderer head;
    public final ModelRenderer leftLeg;
    public final ModelRenderer rightLeg;

    /** Rest pose. The model is built with these baked in. */
    public static final float TURRET_REST_X = 0.45f, TURRET_REST_Y = -3.499f, TURRET_REST_Z = -2.8652f;
    /**
     * HEAD_REST_PITCH is set at construction and added again on every pose, so it is the zero
     * point for headPitch.
     */
    public static final float HEAD_REST_X = 1.4f, HEAD_REST_Y = -11.4655f, HEAD_REST_Z = -1.5263f, HEAD_REST_PITCH = 0.0611f;
    public static final float LEFT_LEG_REST_X = -8.6643f, LEFT_LEG_REST_Y = -8.6025f;
    /**
     * 0.7854 rad is 45 degrees. Both legs share this pitch and the Z offset and differ only in X
     * and Y, and posing never changes them.
     */
    public static final float RIGHT_LEG_REST_X = 10.3357f, RIGHT_LEG_REST_Y = -9.6025f, LEG_REST_Z = 1.9788f, LEG_REST_PITCH = 0.7854f;

    public ModelSecretTurret() {
        // Offsets such as (150, 38) and (138, 149) lie past 128, so the sheet must be 256 square.
        this.field_78090_t = 256;
        this.field_78089_u = 256;

        this.turret = new ModelRenderer(this);
        this.turret.func_78793_a(TURRET_REST_X, TURRET_REST_Y, TURRET_REST_Z);

        this.head = new ModelRenderer(this);
        this.head.func_78793_a(HEAD_REST_X, HEAD_REST_Y, HEAD_REST_Z);
        // The head starts at its rest pitch here, but each pose overwrites this value.
        this.head.field_78795_f = HEAD_REST_PITCH;
        this.turret.func_78792_a(this.head);
        // cube_r1 to cube_r5 are children of the head, so they yaw and pitch with it as the barrel
        // assembly, while their own fixed pitches tilt the individual pieces.
        ModelRenderer cube_r1 = new ModelRenderer(this);
        cube_r1.func_78793_a(-1.85F, -6.2676F, -24.9386F);
        this.head.func_78792_a(cube_r1);
        cube_r1.field_78795_f = -0.0436F;
        cube_r1.func_78784_a(96, 57).func_78789_a(1.0F, -2.0F, -36.0F, 2, 1, 27);
        cube_r1.func_78784_a(88, 139).func_78789_a(1.0F, 0.0F, -39.0F, 2, 5, 7);
        cube_r1.func_78784_a(124, 149).func_78789_a(1.0F, 6.0F, -24.0F, 2, 6, 5);
        cube_r1.func_78784_a(0, 0).func_78789_a(0.0F, -1.0F, -38.0F, 4, 7, 50);
        cube_r1.func_78784_a(108, 0).func_78789_a(-3.0F, -3.0F, -4.0F, 9, 10, 16);
        cube_r1.func_78784_a(0, 57).func_78789_a(-6.0F, -5.0F, -1.0F, 14, 14, 34);

        ModelRenderer cube_r2 = new ModelRenderer(this);
        cube_r2.func_78793_a(0.15F, 7.267F, -36.7872F);
        this.head.func_78792_a(cube_r2);
        // About -95 degrees, which swings this box's 29-unit Y length round to lie nearly along Z,
        // the axis the long barrel boxes run on.
        cube_r2.field_78795_f = -1.6581F;
        cube_r2.func_78784_a(74, 137).func_78789_a(-1.0F, -21.0F, -2.5F, 2, 29, 5);

        ModelRenderer cube_r3 = new ModelRenderer(this);
        cube_r3.func_78793_a(0.15F, 4.517F, -45.5372F);
        this.head.func_78792_a(cube_r3);
        cube_r3.field_78795_f = -2.2253F;
        cube_r3.func_78784_a(134, 137).func_78789_a(-2.0F, -3.0F, -2.5F, 4, 6, 6);

        ModelRenderer cube_r4 = new ModelRenderer(this);
        cube_r4.func_78793_a(0.15F, 7.7504F, -16.2536F);
        this.head.func_78792_a(cube_r4);
        cube_r4.field_78795_f = -0.6545F;
        cube_r4.func_78784_a(106, 139).func_78789_a(-2.0F, -3.0F, -2.5F, 4, 6, 5);

        ModelRenderer cube_r5 = new ModelRenderer(this);
        cube_r5.func_78793_a(-1.85F, -4.2676F, 7.0614F);
        this.head.func_78792_a(cube_r5);
        cube_r5.field_78795_f = -0.0436F;
        cube_r5.func_78784_a(138, 149).func_78789_a(1.0F, 6.0F, -24.0F, 2, 6, 5);

        this.leftLeg = new ModelRenderer(this);
        this.leftLeg.func_78793_a(LEFT_LEG_REST_X, LEFT_LEG_REST_Y, LEG_REST_Z);
        this.leftLeg.field_78795_f = LEG_REST_PITCH;
        this.turret.func_78792_a(this.leftLeg);
        // Each leg's sub-parts hang off the leg, so any pitch applied to the leg carries them all
        // along with its 45-degree rest tilt.
        ModelRenderer cube_r6 = new ModelRenderer(this);
        cube_r6.func_78793_a(-4.7857F, 1.8111F, -22.2242F);
        this.leftLeg.func_78792_a(cube_r6);
        cube_r6.field_78795_f = 0.3491F;
        cube_r6.func_78784_a(98, 114).func_78789_a(1.0F, -4.0F, 12.0F, 6, 13, 12);

        ModelRenderer cube_r7 = new ModelRenderer(this);
        cube_r7.func_78793_a(-9.7857F, 25.8111F, -25.7242F);
        this.leftLeg.func_78792_a(cube_r7);
        cube_r7.field_78795_f = 0.829F;
        // Three thin boxes at X 6, 8 and 10 share one pivot and pitch, forming a row spaced 2
        // apart.
        cube_r7.func_78784_a(106, 150).func_78789_a(6.0F, -3.0F, 1.0F, 1, 10, 2);
        cube_r7.func_78784_a(150, 38).func_78789_a(8.0F, -3.0F, 1.0F, 1, 10, 2);
        cube_r7.func_78784_a(150, 26).func_78789_a(10.0F, -3.0F, 1.0F, 1, 10, 2);

        ModelRenderer cube_r8 = new ModelRenderer(this);
        cube_r8.func_78793_a(-3.7857F, 21.8111F, -17.7242F);
        this.leftLeg.func_78792_a(cube_r8);
        cube_r8.field_78795_f = 0.6981F;
        cube_r8.func_78784_a(96, 85).func_78789_a(-1.0F, -3.0F, -8.0F, 8, 9, 20);

        ModelRenderer cube_r9 = new ModelRenderer(this);
        cube_r9.func_78793_a(-3.7857F, 18.8111F, -11.2242F);
        this.leftLeg.func_78792_a(cube_r9);
        cube_r9.field_78795_f = 2.0071F;
        cube_r9.func_78784_a(110, 28).func_78789_a(0.0F, -3.0F, -1.0F, 6, 8, 13);

        ModelRenderer cube_r10 = new ModelRenderer(this);
        cube_r10.func_78793_a(-3.7857F, 6.8111F, -16.2242F);
        this.leftLeg.func_78792_a(cube_r10);
        cube_r10.field_78795_f = 0.9599F;
        cube_r10.func_78784_a(0, 134).func_78789_a(1.0F, -3.0F, -3.0F, 4, 8, 15);

        this.rightLeg = new ModelRenderer(this);
        this.rightLeg.func_78793_a(RIGHT_LEG_REST_X, RIGHT_LEG_REST_Y, LEG_REST_Z);
        this.rightLeg.field_78795_f = LEG_REST_PITCH;
        this.turret.func_78792_a(this.rightLeg);
        // The right leg's sub-parts repeat the left ones' sizes and pitches, with shifted pivots
        // and their own texture offsets.
        ModelRenderer cube_r11 = new ModelRenderer(this);
        cube_r11.func_78793_a(-3.7857F, 2.5182F, -22.9313F);
        this.rightLeg.func_78792_a(cube_r11);
        cube_r11.field_78795_f = 0.3491F;
        cube_r11.func_78784_a(38, 137).func_78789_a(1.0F, -4.0F, 12.0F, 6, 13, 12);

        ModelRenderer cube_r12 = new ModelRenderer(this);
        cube_r12.func_78793_a(-8.7857F, 26.5182F, -26.4313F);
        this.rightLeg.func_78792_a(cube_r12);
        cube_r12.field_78795_f = 0.829F;
        cube_r12.func_78784_a(88, 151).func_78789_a(6.0F, -3.0F, 1.0F, 1, 10, 2);
        cube_r12.func_78784_a(118, 150).func_78789_a(8.0F, -3.0F, 1.0F, 1, 10, 2);
        cube_r12.func_78784_a(112, 150).func_78789_a(10.0F, -3.0F, 1.0F, 1, 10, 2);

        ModelRenderer cube_r13 = new ModelRenderer(this);
        cube_r13.func_78793_a(-2.7857F, 22.5182F, -18.4313F);
        this.rightLeg.func_78792_a(cube_r13);
        cube_r13.field_78795_f = 0.6981F;
        cube_r13.func_78784_a(0, 105).func_78789_a(-1.0F, -3.0F, -8.0F, 8, 9, 20);

        ModelRenderer cube_r14 = new ModelRenderer(this);
        cube_r14.func_78793_a(-2.7857F, 19.5182F, -11.9313F);
        this.rightLeg.func_78792_a(cube_r14);
        cube_r14.field_78795_f = 2.0071F;
        cube_r14.func_78784_a(58, 116).func_78789_a(0.0F, -3.0F, -1.0F, 6, 8, 13);

        ModelRenderer cube_r15 = new ModelRenderer(this);
        cube_r15.func_78793_a(-2.7857F, 7.5182F, -16.9313F);
        this.rightLeg.func_78792_a(cube_r15);
        cube_r15.field_78795_f = 0.9599F;
        cube_r15.func_78784_a(134, 114).func_78789_a(1.0F, -3.0F, -3.0F, 4, 8, 15);
    }

    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        // Posing comes before rendering so the head angles are current when the root draws.
        this.func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
        this.turret.func_78785_a(scale);
    }

    @Override
    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entity) {
        super.func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
        // Only an EntitySecretTurret that reports engaged stops the scan; any other entity,
        // including null, counts as idle and scans.
        boolean engaged = entity instanceof EntitySecretTurret && ((EntitySecretTurret) entity).isEngaged();
        // Idle: the head sweeps left and right. Engaged: only the passed-in
        // yaw/pitch moves it.
        float scan = engaged ? 0.0F : MathHelper.func_76126_a(ageInTicks * 0.03F) * 18.0F;
        this.head.field_78796_g = (netHeadYaw + scan) * 0.017453292f;
        // Pitch is an offset from rest: headPitch 10 gives 0.0611 + 0.1745 = 0.2356 rad.
        this.head.field_78795_f = HEAD_REST_PITCH + headPitch * 0.017453292f;
    }
}
