package com.lanbetia.agentsforhire.entity;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The built-in secret turret: stationary, never despawns. Its owner, ammo, targets and
 * interaction live in shop/BearTurret and shop/TurretOwnership; this class only turns to the
 * target TurretOwnership gives it and fires at it.
 */
public class SecretTurretEntity extends PathfinderMob {

    /** How far up the body the aim point sits, above the feet. */
    private static final double MUZZLE_UP = 0.85;
    /** The follow range vanilla targeting reads; TurretOwnership keeps its own 16-block range. */
    private static final double FOLLOW_RANGE = 24.0;
    private static final float TURN_RATE = 20.0F;  // degrees per tick

    /** Where the barrel comes off the body. */
    private static final double PIVOT_UP = 0.852;
    private static final double PIVOT_FORWARD = 0.096;
    private static final double BARREL_LENGTH = 1.409;
    /** Degrees the barrel points above the body's pitch. */
    private static final float BARREL_RISE = 3.62F;

    // A burst of shots, then a rest, then again.
    private static final int BURST_SHOTS = 5;
    private static final int SHOT_EVERY = 4;          // ticks between shots
    private static final int BURST_COOLDOWN = 20;     // then stop for this long
    private static final int FIRING_TICKS = BURST_SHOTS * SHOT_EVERY;  // firing part of the cycle
    /** Length of one fire-and-cooldown cycle. */
    private static final int CYCLE_TICKS = FIRING_TICKS + BURST_COOLDOWN;

    /**
     * 0 means idle. While engaged it steps 1..40 and wraps.
     */
    private int cycle;   // where it is in the fire-and-cooldown cycle, 1..CYCLE_TICKS
    /** The pitch aimAt has reached; the look control sets getXRot() back to 0 every tick. */
    private float aimPitch;

    public SecretTurretEntity(EntityType<? extends SecretTurretEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 140.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.0D)          // it does not move
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D)    // no knockback
                .add(Attributes.FOLLOW_RANGE, FOLLOW_RANGE);
    }

    @Override
    protected void registerGoals() {
        // No AI goals.
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        return false;   // never despawns
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (level().isClientSide) {
            return;
        }
        // Aiming and the burst run every tick; TurretOwnership picks the target once a second.
        LivingEntity live = getTarget();
        if (live != null && live.isAlive()) {
            aimAt(live);
            // Starting from 0 makes the first engaged tick cycle 1, so a fresh target draws a shot
            // at once.
            cycle++;
            if (cycle > CYCLE_TICKS) {
                cycle = 1;
            }
            // Shots go on cycles 1, 5, 9, 13 and 17, then rest through 21..40: five shots every 40
            // ticks.
            if (cycle <= FIRING_TICKS && (cycle - 1) % SHOT_EVERY == 0 && hasLineOfSight(live)) {
                fire(live);
            }
        } else {
            cycle = 0;
            aimPitch = 0.0F;
        }
    }

    private Vec3 muzzle() {
        Vec3 barrel = Vec3.directionFromRotation(getXRot() - BARREL_RISE, getYRot());
        Vec3 flat = Vec3.directionFromRotation(0.0F, getYRot());
        // Follows the current yaw and pitch, not the line to the target, so mid-turn the shot
        // leaves from the barrel tip at its present heading.
        return new Vec3(getX(), getY() + PIVOT_UP, getZ())
                .add(flat.scale(PIVOT_FORWARD))
                .add(barrel.scale(BARREL_LENGTH));
    }

    /** The rounds are what TurretOwnership spends each second, so a shot costs nothing here. */
    private void fire(LivingEntity target) {
        Vec3 from = muzzle();
        // Same aim height that aimAt uses; keep the two in step or the barrel and the shot
        // disagree.
        Vec3 dir = new Vec3(target.getX(), target.getEyeY() - 0.1, target.getZ()).subtract(from).normalize();
        RayShotEntity shot = new RayShotEntity(level(), this);
        shot.setPos(from.x, from.y, from.z);
        shot.shoot(dir.x, dir.y, dir.z);
        level().addFreshEntity(shot);
    }

    private void aimAt(LivingEntity target) {
        double dx = target.getX() - getX();
        double dz = target.getZ() - getZ();
        double flat = Math.sqrt(dx * dx + dz * dz);

        // The minus 90 turns the angle into the facing yaw. A target straight along +z gives 90 -
        // 90 = 0.
        float wantYaw = (float) (Mth.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F;
        // Positive when the target is lower, so a positive pitch aims down.
        double dy = (getY() + MUZZLE_UP) - (target.getEyeY() - 0.1);
        float wantPitch = (float) (Mth.atan2(dy, flat) * (180.0 / Math.PI));

        setYRot(approach(getYRot(), wantYaw));
        yBodyRot = getYRot();
        yHeadRot = getYRot();
        aimPitch = approach(aimPitch, wantPitch);
        setXRot(aimPitch);
    }

    private static float approach(float from, float to) {
        // The step is capped at TURN_RATE each tick. A 90-degree turn takes 20, 20, 20, 20, 10
        // over five ticks.
        float diff = Mth.wrapDegrees(to - from);
        if (diff > TURN_RATE) {
            diff = TURN_RATE;
        } else if (diff < -TURN_RATE) {
            diff = -TURN_RATE;
        }
        return from + diff;
    }
}
