/*
 * Builds and animates the turret's model. createBodyLayer describes a cube-less turret root that
 * holds a head carrying the barrel cubes and two legs carrying their own cubes. The constructor
 * takes the four pivot parts from the baked tree by name, and setupAnim repositions them on each
 * call. Each call first restores every pivot to the rest constants shared with the mesh. It then
 * turns the head by the entity's look angles, plus a slow sine sweep while the entity has no
 * target. Rendering draws only the root part, which carries all the others as children.
 */
package com.lanbetia.agentsforhire.client;

import com.lanbetia.agentsforhire.entity.SecretTurretEntity;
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
 * The turret model: a root "turret" part holding a swivelling head and two legs.
 *
 * <p>The rest offsets and rotations of the pivot parts are named constants, so
 * the mesh and {@code restPose()} stay in step.
 */
public class SecretTurretModel<T extends SecretTurretEntity> extends EntityModel<T> {

    /**
     * The renderer passes this key to bakeLayer to get the part tree for this model; its shape is
     * whatever createBodyLayer builds.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("agentsforhire", "secret_turret"), "main");

    /**
     * Root pivot; rendering it also draws the head and legs, since they hang from it in the mesh.
     */
    public final ModelPart turret;
    /**
     * The only part setupAnim turns; restPose rewrites its yaw and pitch on every call, and
     * setupAnim then sets them again.
     */
    public final ModelPart head;
    /**
     * The legs are only ever put back to their rest pose; no code here animates them.
     */
    public final ModelPart leftLeg;
    public final ModelPart rightLeg;

    // ---- pivot poses (mesh-local model units) -----------------------------

    public static final float TURRET_REST_X = 0.45f, TURRET_REST_Y = -3.499f, TURRET_REST_Z = -2.8652f;

    /**
     * These offsets are relative to the turret pivot, because head is a child of turret in the
     * mesh.
     */
    public static final float HEAD_REST_X = 1.4f, HEAD_REST_Y = -11.4655f, HEAD_REST_Z = -1.5263f;
    /** Resting pitch of the head; the animated pitch is added on top of it. */
    public static final float HEAD_REST_PITCH = 0.0611f;

    /**
     * The legs share one Z offset and one pitch; their pivots differ only by 19 units in X and 1
     * unit in Y.
     */
    public static final float LEFT_LEG_REST_X = -8.6643f, LEFT_LEG_REST_Y = -8.6025f;
    public static final float RIGHT_LEG_REST_X = 10.3357f, RIGHT_LEG_REST_Y = -9.6025f;
    public static final float LEG_REST_Z = 1.9788f;
    /** Both legs are tilted 45° at rest. */
    public static final float LEG_REST_PITCH = 0.7854f;

    /**
     * Each name must match one given in createBodyLayer; a name that is not there makes getChild
     * throw, so the renderer cannot be built. The cube_rN children are never looked up, because
     * they follow their parents.
     */
    public SecretTurretModel(ModelPart root) {
        this.turret = root.getChild("turret");
        this.head = turret.getChild("head");
        this.leftLeg = turret.getChild("left_leg");
        this.rightLeg = turret.getChild("right_leg");
    }

    /**
     * Each pivot part gets an empty cube list and sits at its rest constants; the boxes live in
     * cube_rN children with fixed offsets and X rotations in radians. Every texOffs plus box size
     * is mapped against the texture size given at the end.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // The root carries no cubes itself; it only places the head and legs.
        PartDefinition turret = root.addOrReplaceChild("turret", CubeListBuilder.create(),
                PartPose.offset(TURRET_REST_X, TURRET_REST_Y, TURRET_REST_Z));

        // ---- head / barrel: rotates yaw-then-pitch ----------------------------------
        PartDefinition head = turret.addOrReplaceChild("head", CubeListBuilder.create(),
                PartPose.offsetAndRotation(HEAD_REST_X, HEAD_REST_Y, HEAD_REST_Z,
                        HEAD_REST_PITCH, 0.0f, 0.0f));

        // nested barrel submodel, pitched 2.5° at rest
        head.addOrReplaceChild("cube_r1", CubeListBuilder.create()
                .texOffs(96, 57).addBox(1.0f, -2.0f, -36.0f, 2.0f, 1.0f, 27.0f, new CubeDeformation(0.0f))
                .texOffs(88, 139).addBox(1.0f, 0.0f, -39.0f, 2.0f, 5.0f, 7.0f, new CubeDeformation(0.0f))
                .texOffs(124, 149).addBox(1.0f, 6.0f, -24.0f, 2.0f, 6.0f, 5.0f, new CubeDeformation(0.0f))
                .texOffs(0, 0).addBox(0.0f, -1.0f, -38.0f, 4.0f, 7.0f, 50.0f, new CubeDeformation(0.0f))
                .texOffs(108, 0).addBox(-3.0f, -3.0f, -4.0f, 9.0f, 10.0f, 16.0f, new CubeDeformation(0.0f))
                .texOffs(0, 57).addBox(-6.0f, -5.0f, -1.0f, 14.0f, 14.0f, 34.0f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-1.85f, -6.2676f, -24.9386f, -0.0436f, 0.0f, 0.0f));

        // cube_r2 to cube_r5 each hold one box tilted about X only. They hang off head, so they
        // turn with the barrel whenever setupAnim changes the head's angles.
        head.addOrReplaceChild("cube_r2", CubeListBuilder.create()
                .texOffs(74, 137).addBox(-1.0f, -21.0f, -2.5f, 2.0f, 29.0f, 5.0f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(0.15f, 7.267f, -36.7872f, -1.6581f, 0.0f, 0.0f));

        head.addOrReplaceChild("cube_r3", CubeListBuilder.create()
                .texOffs(134, 137).addBox(-2.0f, -3.0f, -2.5f, 4.0f, 6.0f, 6.0f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(0.15f, 4.517f, -45.5372f, -2.2253f, 0.0f, 0.0f));

        head.addOrReplaceChild("cube_r4", CubeListBuilder.create()
                .texOffs(106, 139).addBox(-2.0f, -3.0f, -2.5f, 4.0f, 6.0f, 5.0f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(0.15f, 7.7504f, -16.2536f, -0.6545f, 0.0f, 0.0f));

        head.addOrReplaceChild("cube_r5", CubeListBuilder.create()
                .texOffs(138, 149).addBox(1.0f, 6.0f, -24.0f, 2.0f, 6.0f, 5.0f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-1.85f, -4.2676f, 7.0614f, -0.0436f, 0.0f, 0.0f));

        // ---- left leg: static, 45° at rest ----------------------------------------
        PartDefinition left_leg = turret.addOrReplaceChild("left_leg", CubeListBuilder.create(),
                PartPose.offsetAndRotation(LEFT_LEG_REST_X, LEFT_LEG_REST_Y, LEG_REST_Z,
                        LEG_REST_PITCH, 0.0f, 0.0f));

        // The leg cubes add their own tilt on top of left_leg's rest pitch of LEG_REST_PITCH.
        left_leg.addOrReplaceChild("cube_r6", CubeListBuilder.create()
                .texOffs(98, 114).addBox(1.0f, -4.0f, 12.0f, 6.0f, 13.0f, 12.0f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-4.7857f, 1.8111f, -22.2242f, 0.3491f, 0.0f, 0.0f));

        left_leg.addOrReplaceChild("cube_r7", CubeListBuilder.create()
                .texOffs(106, 150).addBox(6.0f, -3.0f, 1.0f, 1.0f, 10.0f, 2.0f, new CubeDeformation(0.0f))
                .texOffs(150, 38).addBox(8.0f, -3.0f, 1.0f, 1.0f, 10.0f, 2.0f, new CubeDeformation(0.0f))
                .texOffs(150, 26).addBox(10.0f, -3.0f, 1.0f, 1.0f, 10.0f, 2.0f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-9.7857f, 25.8111f, -25.7242f, 0.829f, 0.0f, 0.0f));

        left_leg.addOrReplaceChild("cube_r8", CubeListBuilder.create()
                .texOffs(96, 85).addBox(-1.0f, -3.0f, -8.0f, 8.0f, 9.0f, 20.0f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-3.7857f, 21.8111f, -17.7242f, 0.6981f, 0.0f, 0.0f));

        left_leg.addOrReplaceChild("cube_r9", CubeListBuilder.create()
                .texOffs(110, 28).addBox(0.0f, -3.0f, -1.0f, 6.0f, 8.0f, 13.0f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-3.7857f, 18.8111f, -11.2242f, 2.0071f, 0.0f, 0.0f));

        left_leg.addOrReplaceChild("cube_r10", CubeListBuilder.create()
                .texOffs(0, 134).addBox(1.0f, -3.0f, -3.0f, 4.0f, 8.0f, 15.0f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-3.7857f, 6.8111f, -16.2242f, 0.9599f, 0.0f, 0.0f));

        // ---- right leg -----------------------------------------------------------------
        PartDefinition right_leg = turret.addOrReplaceChild("right_leg", CubeListBuilder.create(),
                PartPose.offsetAndRotation(RIGHT_LEG_REST_X, RIGHT_LEG_REST_Y, LEG_REST_Z,
                        LEG_REST_PITCH, 0.0f, 0.0f));

        // The right leg repeats the left leg's boxes in the same order, with other texture
        // offsets. Each cube offset is shifted by the same amount: for example, cube_r6 at
        // (-4.7857, 1.8111, -22.2242) becomes cube_r11 at (-3.7857, 2.5182, -22.9313), which is
        // +1, +0.7071 and -0.7071.
        right_leg.addOrReplaceChild("cube_r11", CubeListBuilder.create()
                .texOffs(38, 137).addBox(1.0f, -4.0f, 12.0f, 6.0f, 13.0f, 12.0f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-3.7857f, 2.5182f, -22.9313f, 0.3491f, 0.0f, 0.0f));

        right_leg.addOrReplaceChild("cube_r12", CubeListBuilder.create()
                .texOffs(88, 151).addBox(6.0f, -3.0f, 1.0f, 1.0f, 10.0f, 2.0f, new CubeDeformation(0.0f))
                .texOffs(118, 150).addBox(8.0f, -3.0f, 1.0f, 1.0f, 10.0f, 2.0f, new CubeDeformation(0.0f))
                .texOffs(112, 150).addBox(10.0f, -3.0f, 1.0f, 1.0f, 10.0f, 2.0f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-8.7857f, 26.5182f, -26.4313f, 0.829f, 0.0f, 0.0f));

        right_leg.addOrReplaceChild("cube_r13", CubeListBuilder.create()
                .texOffs(0, 105).addBox(-1.0f, -3.0f, -8.0f, 8.0f, 9.0f, 20.0f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-2.7857f, 22.5182f, -18.4313f, 0.6981f, 0.0f, 0.0f));

        right_leg.addOrReplaceChild("cube_r14", CubeListBuilder.create()
                .texOffs(58, 116).addBox(0.0f, -3.0f, -1.0f, 6.0f, 8.0f, 13.0f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-2.7857f, 19.5182f, -11.9313f, 2.0071f, 0.0f, 0.0f));

        right_leg.addOrReplaceChild("cube_r15", CubeListBuilder.create()
                .texOffs(134, 114).addBox(1.0f, -3.0f, -3.0f, 4.0f, 8.0f, 15.0f, new CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-2.7857f, 7.5182f, -16.9313f, 0.9599f, 0.0f, 0.0f));

        // 256 by 256 is the texture size in pixels that every texOffs and box face is mapped
        // against.
        return LayerDefinition.create(mesh, 256, 256);
    }

    /**
     * Resets all four pivots to the exact values the mesh was built with. The renderer builds one
     * model and reuses it for each turret it draws, so without this reset, angles set for one
     * entity would carry into the next.
     */
    private void restPose() {
        turret.x = TURRET_REST_X;
        turret.y = TURRET_REST_Y;
        turret.z = TURRET_REST_Z;
        // The chained assignment clears all three angles in one statement.
        turret.zRot = turret.yRot = turret.xRot = 0f;

        head.x = HEAD_REST_X;
        head.y = HEAD_REST_Y;
        head.z = HEAD_REST_Z;
        head.xRot = HEAD_REST_PITCH;
        head.zRot = head.yRot = 0f;

        leftLeg.x = LEFT_LEG_REST_X;
        leftLeg.y = LEFT_LEG_REST_Y;
        leftLeg.z = LEG_REST_Z;
        leftLeg.xRot = LEG_REST_PITCH;
        leftLeg.zRot = leftLeg.yRot = 0f;

        rightLeg.x = RIGHT_LEG_REST_X;
        rightLeg.y = RIGHT_LEG_REST_Y;
        rightLeg.z = LEG_REST_Z;
        rightLeg.xRot = LEG_REST_PITCH;
        rightLeg.zRot = rightLeg.yRot = 0f;
    }

    @Override
    public void setupAnim(T turret, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // This must run before the head angles are set, because it writes head.xRot back to
        // HEAD_REST_PITCH and head.yRot to zero.
        restPose();
        // Swing the barrel back and forth while waiting; lock on once a target is held.
        float scan = turret.getTarget() == null ? Mth.sin(ageInTicks * 0.03f) * 18f : 0f;
        // The sweep sin(ageInTicks * 0.03) * 18 swings the yaw by ±18° with a period of about 209
        // ticks (2π / 0.03). It is added to netHeadYaw in degrees and then converted: netHeadYaw
        // 30 plus scan 18 gives 48°, about 0.838 rad. With a target, scan is 0 and the yaw follows
        // netHeadYaw alone.
        this.head.yRot = (netHeadYaw + scan) * Mth.DEG_TO_RAD;
        // The pitch is the rest tilt plus the look pitch: a headPitch of 10° gives 0.0611 + 0.1745
        // ≈ 0.2356 rad, and a headPitch of 0 leaves only the rest tilt.
        this.head.xRot = HEAD_REST_PITCH + headPitch * Mth.DEG_TO_RAD;
    }

    /**
     * Draws the whole tree through the root with the light, overlay and packed colour that the
     * renderer passes in.
     */
    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int colour) {
        // The renderer owns entity scale; don't multiply it in here.
        turret.render(poseStack, buffer, packedLight, packedOverlay, colour);
    }
}
