/*
 * Runs three timed special attacks for owned turret mobs on the server, driven by each entity's
 * living tick. onTick keeps only server-side mobs that BearTurret.owner reports as owned and that
 * have a live target. It then derives a staggered tick counter and tests each attack's period. The
 * volley and the storm must also pass their gate check and a BearTurret.spend call. The pulse
 * costs nothing and has no gate. Pulse victims and storm targets are filtered through
 * TurretOwnership.mayShoot.
 */
package com.lanbetia.agentsforhire.shop;

import com.lanbetia.agentsforhire.entity.RayShotEntity;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Extra turret attacks on a timer: a fanned volley, a slowing pulse and a lightning strike.
 * Server-side only; the volley and the storm cost ammo.
 */
@Mod.EventBusSubscriber(modid = "agentsforhire")
public final class TurretAttacks {

    private TurretAttacks() {}

    private static final int VOLLEY_EVERY = 120;   // 6 seconds
    private static final int VOLLEY_SHOTS = 5;
    private static final double VOLLEY_SPREAD = 0.28; // radians between neighbouring shots

    private static final int PULSE_EVERY = 200;    // 10 seconds
    private static final double PULSE_RANGE = 9.0;
    /**
     * Slowness duration in ticks, three seconds at 20 ticks per second.
     */
    private static final int PULSE_TICKS = 60;

    // 25 seconds
    private static final int STORM_EVERY = 500;
    /**
     * canStorm compares squared distances, so this acts as a limit of 196.
     */
    private static final double STORM_RANGE = 14.0; // blocks

    private static final int VOLLEY_COST = 3;
    private static final int STORM_COST = 5;

    @SubscribeEvent
    public static void onTick(LivingEvent.LivingTickEvent event) {
        if (event.getEntity().level().isClientSide) return;
        if (!(event.getEntity() instanceof Mob turret)) return;
        UUID owner = BearTurret.owner(turret);
        if (owner == null) return;
        if (!(turret.level() instanceof ServerLevel level)) return;

        LivingEntity target = turret.getTarget();
        if (target == null || !target.isAlive()) return;

        // Offset by entity id so turrets don't all fire on the same tick.
        int t = turret.tickCount + turret.getId();

        // Short-circuiting puts spend last, so ammo is charged only when the period and line of
        // sight both pass. Example: tickCount 100 with id 20 gives t = 120, and a volley fires.
        if (t % VOLLEY_EVERY == 0 && canVolley(turret, target)
                && BearTurret.spend(turret, VOLLEY_COST)) {
            volley(level, turret, target);
        }
        // Free of ammo, but it still only runs while the turret has a live target, because of the
        // early return above.
        if (t % PULSE_EVERY == 0) {
            pulse(level, turret, owner);
        }
        // If range, sky or mayShoot fails, spend is never called and nothing is deducted. If spend
        // fails, no bolt is created.
        if (t % STORM_EVERY == 0 && canStorm(level, turret, target, owner)
                && BearTurret.spend(turret, STORM_COST)) {
            storm(level, turret, target);
        }
    }

    /** Five shots fanned horizontally around the line to the target. */
    private static void volley(ServerLevel level, Mob turret, LivingEntity target) {
        Vec3 eye = new Vec3(turret.getX(), turret.getEyeY(), turret.getZ());
        // Normalising gives a unit vector, so the 0.8 spawn offset below is in blocks.
        Vec3 aim = new Vec3(target.getX(), target.getEyeY() - 0.1, target.getZ())
                .subtract(eye).normalize();

        for (int i = 0; i < VOLLEY_SHOTS; i++) {
            // With 5 shots the centre index is 2, so the offsets are -0.56, -0.28, 0, 0.28 and
            // 0.56 radians, symmetric around the aim line.
            double offset = (i - (VOLLEY_SHOTS - 1) / 2.0) * VOLLEY_SPREAD;
            // yRot turns around the vertical axis, so the fan spreads horizontally while every
            // shot keeps the aim's pitch.
            Vec3 dir = aim.yRot((float) offset).normalize();
            RayShotEntity shot = new RayShotEntity(level, turret);
            shot.setPos(eye.x + dir.x * 0.8, eye.y + dir.y * 0.8, eye.z + dir.z * 0.8);
            shot.shoot(dir.x, dir.y, dir.z);
            level.addFreshEntity(shot);
        }
        level.playSound(null, turret.blockPosition(),
                SoundEvents.NOTE_BLOCK_PLING.value(), SoundSource.HOSTILE, 1.0f, 0.7f);
    }

    /** Slows everything shootable nearby; if anything was caught, draws a ring of end rod particles. */
    private static void pulse(ServerLevel level, Mob turret, UUID owner) {
        // The inflated box is square, so entities in its corners beyond 9 blocks horizontally are
        // also slowed, outside the drawn ring.
        List<LivingEntity> nearby = level.getEntitiesOfClass(LivingEntity.class,
                turret.getBoundingBox().inflate(PULSE_RANGE));
        boolean any = false;
        for (LivingEntity e : nearby) {
            if (e == turret) continue;
            if (!TurretOwnership.mayShoot(turret, owner, e)) continue;
            // Amplifier 1 is Slowness II.
            e.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, PULSE_TICKS, 1));
            any = true;
        }
        if (!any) return;
        // 40 particles spaced 2π/40 radians apart trace a full circle at the pulse radius.
        for (int i = 0; i < 40; i++) {
            double a = Math.PI * 2 * i / 40;
            level.sendParticles(ParticleTypes.END_ROD,
                    turret.getX() + Math.cos(a) * PULSE_RANGE, turret.getY() + 0.2,
                    turret.getZ() + Math.sin(a) * PULSE_RANGE, 1, 0, 0, 0, 0);
        }
        level.playSound(null, turret.blockPosition(), SoundEvents.BEACON_DEACTIVATE,
                SoundSource.HOSTILE, 0.7f, 1.6f);
    }

    private static boolean canStorm(ServerLevel level, Mob turret, LivingEntity target, UUID owner) {
        if (turret.distanceToSqr(target) > STORM_RANGE * STORM_RANGE) return false;
        // The sky check is made at the target's block, not at the turret's.
        if (!level.canSeeSky(target.blockPosition())) return false; // no sky, no storm
        return TurretOwnership.mayShoot(turret, owner, target);
    }

    private static boolean canVolley(Mob turret, LivingEntity target) {
        return turret.hasLineOfSight(target);
    }

    /** Calls a real lightning bolt down on the target. */
    private static void storm(ServerLevel level, Mob turret, LivingEntity target) {
        LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(level);
        // create can return null; the storm then does nothing, and the ammo already spent in
        // onTick is not returned.
        if (bolt == null) return;
        // Centres the bolt on the floor of the target's block rather than at its exact position.
        bolt.moveTo(Vec3.atBottomCenterOf(target.blockPosition()));
        bolt.setVisualOnly(false); // actually hits things
        level.addFreshEntity(bolt);
    }
}
