/*
 * Defines a tamable hired gunman that follows its owner and fights, from a standoff distance, the
 * targets picked by its owner-defence and retaliation target goals. On the server, each tick
 * counts down the shot cooldown and a holster timer and flips the synced ARMED flag. Both sides
 * read that flag to move the draw value between 0 and 1. The gunfight goal moves the agent around
 * its target and calls shoot once the draw is full, the cooldown has run out and the target is
 * visible; shoot spawns a RayShotEntity marked as a backstab when the agent stands behind the
 * target. Unowned agents adopt the nearest player, and hire creates one already tamed by the
 * buyer.
 */
package com.lanbetia.agentsforhire.entity;

import com.lanbetia.agentsforhire.registry.ModEntities;

import java.util.EnumSet;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class AgentEntity extends TamableAnimal {
    /**
     * Distance in blocks the circling move aims to keep from the target; TOO_CLOSE and TOO_FAR
     * bound the band where the agent circles instead of retreating or approaching.
     */
    private static final double PREFERRED_RANGE = 8.0D;
    private static final double TOO_CLOSE = 5.0D;
    private static final double TOO_FAR = 12.0D;
    /**
     * Ticks between shots; at 20 ticks a second this allows at most one shot every 1.5 seconds.
     */
    private static final int SHOT_COOLDOWN = 30;
    /**
     * Threshold on the dot product of the target's facing and the direction to the agent; below
     * -0.35 the agent is more than about 110 degrees off the target's facing, which counts as
     * behind.
     */
    private static final double BEHIND_DOT = -0.35D;

    /**
     * Only the server writes this flag, in tick; clients read it so their own advanceDraw animates
     * the weapon.
     */
    private static final EntityDataAccessor<Boolean> ARMED =
            SynchedEntityData.defineId(AgentEntity.class, EntityDataSerializers.BOOLEAN);
    private static final int DRAW_TICKS = 9;
    /**
     * Ticks the weapon stays out after the last tick with a target, three seconds in all.
     */
    private static final int KEEP_OUT_TICKS = 60;
    /**
     * draw is this tick's 0..1 draw fraction and drawO is last tick's value, kept for
     * interpolation.
     */
    private float draw;
    private float drawO;
    /**
     * Reset to KEEP_OUT_TICKS while a target is set and counted down otherwise; the agent wants
     * the weapon out while it is above zero.
     */
    private int holsterDelay;

    public boolean isArmed() {
        return this.entityData.get(ARMED);
    }

    public float drawProgress(float partialTick) {
        // Linear blend between last tick and this tick, e.g. drawO 0.333, draw 0.444 and
        // partialTick 0.5 give about 0.389.
        return this.drawO + (this.draw - this.drawO) * partialTick;
    }

    /**
     * Ticks left before canShoot allows another shot; only the server counts it down, and it is
     * saved with the entity.
     */
    private int shotCooldown;
    /**
     * Counts down from 5 on both sides after a shot; recoilO holds last tick's value for
     * interpolation.
     */
    private int recoil;
    public float recoilO;
    /**
     * Either +1 or -1, choosing which way the gunfight goal circles; it is rerolled each time that
     * goal stops.
     */
    private int circleWay = 1;

    public int recoil() {
        return this.recoil;
    }

    /** The entity event that tells clients the agent fired. */
    private static final byte SHOT_EVENT = 4;

    @Override
    public void handleEntityEvent(byte id) {
        // On clients the SHOT_EVENT byte restarts recoil at 5; every other id goes to the default
        // handling.
        if (id == SHOT_EVENT) this.recoil = 5;
        else super.handleEntityEvent(id);
    }

    public AgentEntity(EntityType<? extends AgentEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return TamableAnimal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 60.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.32D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.6D)
                .add(Attributes.ARMOR, 6.0D)
                .add(Attributes.FOLLOW_RANGE, 32.0D);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // ARMED starts false, so a fresh agent keeps its weapon holstered until it first gets a
        // target.
        builder.define(ARMED, false);
    }

    @Override
    protected void registerGoals() {
        // Lower numbers win. The gunfight goal at 1 and the escort goal at 2 both claim MOVE and
        // LOOK, so the gunfight goal pre-empts following whenever it can run.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new AgentGunfightGoal(this));
        this.goalSelector.addGoal(2, new AgentEscortGoal(this));
        this.goalSelector.addGoal(3, new LookAtPlayerGoal(this, Player.class, 10.0F));
        this.goalSelector.addGoal(4, new RandomLookAroundGoal(this));

        // Targets come first from whatever hurt the owner, then from whatever the owner attacked,
        // then from whatever hurt the agent itself.
        this.targetSelector.addGoal(1, new OwnerHurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new OwnerHurtTargetGoal(this));
        this.targetSelector.addGoal(3, new HurtByTargetGoal(this));
    }

    @Override
    public void tick() {
        // Last tick's values are captured before anything changes, so interpolation spans exactly
        // one tick.
        this.recoilO = this.recoil;
        this.drawO = this.draw;
        super.tick();
        // advanceDraw and the recoil countdown run on both sides, so clients animate from the
        // synced flag and the shot event alone.
        advanceDraw();
        adoptIfUnowned();
        if (this.recoil > 0) this.recoil--;
        if (this.level().isClientSide) {
            return;
        }

        if (this.shotCooldown > 0) {
            this.shotCooldown--;
        }

        // Any set target, alive or not, resets the timer to 60. Once the target is gone the timer
        // runs 59, 58 and so on down to 0, so the weapon is holstered 60 ticks later.
        boolean engaged = this.getTarget() != null;
        if (engaged) {
            this.holsterDelay = KEEP_OUT_TICKS;
        } else if (this.holsterDelay > 0) {
            this.holsterDelay--;
        }
        boolean wantsItOut = this.holsterDelay > 0;
        // The flag is written only on a change, and the equip sound plays only when drawing, never
        // when holstering.
        if (wantsItOut != this.isArmed()) {
            this.entityData.set(ARMED, wantsItOut);
            if (wantsItOut) {
                this.playSound(SoundEvents.ARMOR_EQUIP_IRON.value(), 0.7F, 1.6F);
            }
        }
    }

    private void advanceDraw() {
        // Moves draw one ninth of the way toward 1 when armed or toward 0 when not, clamped to
        // that range, so a full draw or holster takes about nine ticks.
        float step = 1.0F / DRAW_TICKS;
        if (this.isArmed()) {
            this.draw = Math.min(1.0F, this.draw + step);
        } else {
            this.draw = Math.max(0.0F, this.draw - step);
        }
    }

    private void adoptIfUnowned() {
        // Server only, at most once a second (every 20th tick). The nearest player within 8 blocks
        // becomes the owner, and persistence keeps the agent from despawning.
        if (this.level().isClientSide || this.getOwnerUUID() != null) return;
        if (this.tickCount % 20 != 0) return;
        Player near = this.level().getNearestPlayer(this, 8.0D);
        if (near != null) {
            this.tame(near);
            this.setPersistenceRequired();
        }
    }

    private boolean canShoot() {
        return this.shotCooldown <= 0;
    }

    private void shoot(LivingEntity target) {
        // Resets the cooldown and starts recoil locally, then tells clients about the shot.
        this.shotCooldown = SHOT_COOLDOWN;
        this.recoil = 5;
        // recoil is not synced data, so the client's copy is kicked by this event.
        this.level().broadcastEntityEvent(this, SHOT_EVENT);

        // Aims from just below the agent's eyes to just below the target's eyes. The shot starts
        // one block along that line, outside the agent's body.
        Vec3 from = new Vec3(this.getX(), this.getEyeY() - 0.2D, this.getZ());
        Vec3 to = new Vec3(target.getX(), target.getEyeY() - 0.1D, target.getZ());
        Vec3 dir = to.subtract(from).normalize();

        RayShotEntity shot = new RayShotEntity(this.level(), this);
        shot.setPos(from.x + dir.x, from.y + dir.y, from.z + dir.z);
        shot.shoot(dir.x, dir.y, dir.z);
        // The backstab is decided at the moment of firing, from the target's facing at that
        // moment.
        shot.setBackstab(isBehind(target));
        this.level().addFreshEntity(shot);

        this.playSound(SoundEvents.NOTE_BLOCK_PLING.value(), 0.9F, 1.7F);
        this.getLookControl().setLookAt(target, 60.0F, 40.0F);
    }

    public boolean isBehind(LivingEntity target) {
        // Only the target's yaw counts, with pitch zero. With the target facing +Z, an agent
        // straight behind gives dot -1 (behind) and one level beside it gives 0 (not behind). The
        // vector to the agent keeps any height gap, which pulls the dot toward zero.
        Vec3 facing = Vec3.directionFromRotation(0.0F, target.getYRot());
        Vec3 toAgent = this.position().subtract(target.position()).normalize();
        return facing.dot(toAgent) < BEHIND_DOT;
    }

    /**
     * Standoff combat. Holds a comfortable distance and circle-strafes toward
     * the target's back; fires once fully drawn, off cooldown, with a clear
     * line of sight and within range.
     */
    private static final class AgentGunfightGoal extends Goal {
        private final AgentEntity agent;

        AgentGunfightGoal(AgentEntity agent) {
            this.agent = agent;
            this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            LivingEntity target = agent.getTarget();
            // A missing or dead target ends the goal, which hands movement back to the escort
            // goal.
            return target != null && target.isAlive();
        }

        @Override
        public boolean canContinueToUse() {
            return canUse();
        }

        @Override
        public void stop() {
            agent.getNavigation().stop();
            // Drops any leftover path and picks a random circling direction for the next fight.
            agent.circleWay = agent.getRandom().nextBoolean() ? 1 : -1;
        }

        @Override
        public boolean requiresUpdateEveryTick() {
            // The goal ticks every game tick rather than every other one, so movement and shot
            // timing react each tick.
            return true;
        }

        private static Vec3 flat(Vec3 v) {
            // Drops the vertical part and normalizes. When the two points are stacked, the flat
            // vector is near zero, so +X serves as the direction.
            Vec3 flattened = new Vec3(v.x, 0.0D, v.z);
            return flattened.lengthSqr() < 1.0E-6D ? new Vec3(1.0D, 0.0D, 0.0D) : flattened.normalize();
        }

        @Override
        public void tick() {
            LivingEntity target = agent.getTarget();
            if (target == null) return;

            agent.getLookControl().setLookAt(target, 60.0F, 40.0F);
            // Picks one of four moves by distance: under 5 retreat, over 12 approach, in between
            // hold still if already behind, otherwise circle.
            double dist = agent.distanceTo(target);

            if (dist < TOO_CLOSE) {
                // Back off.
                Vec3 away = flat(agent.position().subtract(target.position()));
                // The retreat point lies 4 blocks further out along the flat line from target to
                // agent, reached at a faster speed.
                Vec3 spot = agent.position().add(away.scale(4.0D));
                agent.getNavigation().moveTo(spot.x, agent.getY(), spot.z, 1.2D);
            } else if (dist > TOO_FAR) {
                // Close the gap to fighting range.
                agent.getNavigation().moveTo(target, 1.1D);
            } else if (agent.isBehind(target)) {
                agent.getNavigation().stop();
            } else {
                // In range: circle to get behind the target (a backstab shot), then hold there.
                Vec3 out = flat(agent.position().subtract(target.position()));
                // Rotates the target-to-agent direction 60 degrees about the vertical, in
                // circleWay's sense, and aims 8 blocks out from the target. With the agent due
                // east of the target, the goal point sits 60 degrees round from east. Repeated
                // each tick, this walks the agent round until isBehind holds.
                Vec3 round = out.yRot((float) (Math.PI / 3.0D) * agent.circleWay);
                Vec3 spot = target.position().add(round.scale(PREFERRED_RANGE));
                agent.getNavigation().moveTo(spot.x, target.getY(), spot.z, 1.15D);
            }

            // Only loose the shot when it's actually ready to fire.
            if (agent.draw >= 1.0F && agent.canShoot() && agent.hasLineOfSight(target) && dist <= TOO_FAR + 4.0D) {
                // The 16-block firing limit is looser than TOO_FAR, so a target just past 12
                // blocks can still be shot while the agent closes in.
                agent.shoot(target);
            }
        }
    }

    /**
     * Follow the owner when there's no fight going.
     */
    private static final class AgentEscortGoal extends Goal {
        /**
         * The agent sets off once the owner is at least 4 blocks away and keeps going until it is
         * within 2.
         */
        private static final double CLOSE_ENOUGH = 2.0D;
        private static final double SET_OFF_AT = 4.0D;
        private final AgentEntity agent;
        private LivingEntity boss;
        private int repath;

        AgentEscortGoal(AgentEntity agent) {
            this.agent = agent;
            this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            // Sitting agents, missing or spectating owners, and owners nearer than 4 blocks leave
            // the goal idle; squared distances avoid a square root.
            if (agent.isOrderedToSit()) return false;
            LivingEntity owner = agent.getOwner();
            if (owner == null || owner.isSpectator()) return false;
            if (agent.distanceToSqr(owner) < SET_OFF_AT * SET_OFF_AT) return false;
            // The owner is cached for the whole run.
            this.boss = owner;
            return true;
        }

        @Override
        public boolean canContinueToUse() {
            // Keeps following while the cached owner is more than 2 blocks away and the agent is
            // not sitting; spectator mode is not rechecked here.
            return this.boss != null && !agent.isOrderedToSit()
                    && agent.distanceToSqr(this.boss) > CLOSE_ENOUGH * CLOSE_ENOUGH;
        }

        @Override
        public void stop() {
            this.boss = null;
            // So the next start paths on its first tick.
            this.repath = 0;
            agent.getNavigation().stop();
        }

        @Override
        public void tick() {
            agent.getLookControl().setLookAt(this.boss, 10.0F, agent.getMaxHeadXRot());
            // The look call runs every tick, but a fresh path toward the moving owner is requested
            // only every 10 ticks.
            if (--this.repath > 0) return;
            this.repath = 10;
            agent.getNavigation().moveTo(this.boss, 1.0D);
        }
    }

    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob mate) {
        // Agents produce no offspring, and no item counts as their food.
        return null;
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return false;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Damage whose causing entity is the owner is refused outright, so the owner's own blows
        // and shots leave the agent unhurt.
        if (source.getEntity() != null && source.getEntity() == this.getOwner()) {
            return false;
        }
        return super.hurt(source, amount);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Only the cooldown is saved here. Draw, recoil and the holster timer start from zero
        // after a reload, while the superclass saves the owner.
        tag.putInt("ShotCooldown", this.shotCooldown);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.shotCooldown = tag.getInt("ShotCooldown");
    }

    public static AgentEntity hire(ServerLevel level, Player buyer, double x, double y, double z) {
        // Returns null if the entity type creates nothing. Otherwise the agent faces the buyer's
        // yaw and is tamed and persistent before it enters the world.
        AgentEntity agent = ModEntities.AGENT.get().create(level);
        if (agent == null) return null;
        agent.moveTo(x, y, z, buyer.getYRot(), 0.0F);
        agent.tame(buyer);
        agent.setPersistenceRequired();
        level.addFreshEntity(agent);
        return agent;
    }
}
