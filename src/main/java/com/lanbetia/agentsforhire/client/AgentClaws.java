package com.lanbetia.agentsforhire.client;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

/**
 * Positions a hind-leg claw block so it stays at the foot of its leg as the leg swings.
 *
 * <p>The claws are siblings of the leg rather than children, so their position is computed by
 * rotating the foot offset (relative to the hip) about the x axis by the leg's rotation.
 */
public final class AgentClaws {

    // Where a claw rests at legXRot = 0 (mirrors AgentModel's leg/claw declarations).
    private static final float HIP_Y = -11.5F;
    /**
     * These must match the left_back_leg offset in AgentModel.createBodyLayer, or the claw swings
     * about the wrong point.
     */
    private static final float HIP_Z = 0.8333F;
    private static final float CLAW_REST_Y = -0.75F;
    private static final float CLAW_REST_Z = -3.25F;
    // Offset from the hip to the claw's rest position.
    private static final float CLAW_ARM_Y = 10.75F;
    /**
     * Rest minus hip: -0.75 - (-11.5) = 10.75 and -3.25 - 0.8333 = -4.0833. Change these together
     * with the rest or hip values.
     */
    private static final float CLAW_ARM_Z = -4.0833F;

    private AgentClaws() {
    }

    /** Plants a claw on its swung leg, tilted with the leg. */
    public static void carry(ModelPart claws, float legXRot) {
        // The one-angle form tilts the claw by exactly the leg's angle.
        carry(claws, legXRot, legXRot);
    }

    /**
     * Plants a claw on its swung leg. The position follows the leg's rotation about the hip;
     * the claw's own tilt is set separately by {@code toe}.
     */
    public static void carry(ModelPart claws, float legXRot, float toe) {
        float cos = Mth.cos(legXRot);
        float sin = Mth.sin(legXRot);
        claws.xRot = toe;
        // Rotates the arm by legXRot. At 0 this gives y = -0.75, z = -3.25, the declared rest
        // offset. x is never set, so the claw keeps its leg's x.
        claws.y = HIP_Y + CLAW_ARM_Y * cos - CLAW_ARM_Z * sin;
        claws.z = HIP_Z + CLAW_ARM_Y * sin + CLAW_ARM_Z * cos;
    }
}
