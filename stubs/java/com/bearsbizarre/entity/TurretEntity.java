// Stand-in for the bearsbizarre mod's turret (stubs/, see README), written from what this mod's
// mixins and shop code ask of it: a mob on a fixed stand that turns its barrel to its target and
// shoots it once a second while the target is in range, in sight, above its depression limit and
// fair game by its own rule (hostile mobs).
package com.bearsbizarre.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class TurretEntity extends Mob {
    /** Height of the barrel's pivot above the turret's feet, in blocks. */
    public static final double PIVOT_HEIGHT = 1.0;
    /** Length of the barrel from pivot to muzzle, in blocks. */
    public static final double BARREL_LENGTH = 1.5;
    public static final double RANGE = 16.0;
    public static final float DAMAGE = 4.0F;
    /** Ticks between shots. */
    public static final int RELOAD = 20;

    /** Shots fired so far; a run reads it to see the turret at work. */
    public int shotsFired;
    private int cooldown;

    public TurretEntity(EntityType<? extends TurretEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 40.0D)
                .add(Attributes.FOLLOW_RANGE, RANGE);
    }

    @Override
    protected void registerGoals() {
        // It looks only for hostiles by itself; isFairGame still has the last word before a shot.
        this.targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false,
                e -> e instanceof Enemy && isFairGame(e)));
    }

    /** Its own rule: hostile mobs, alive, and never itself. */
    public boolean isFairGame(LivingEntity other) {
        return other != this && other.isAlive() && other instanceof Enemy;
    }

    /** How far down, in degrees below level, the barrel may point. */
    public float maxDepression() {
        return 30.0F;
    }

    /** Where the barrel turns, on its body above its feet. A fixed turret: partial changes nothing. */
    public Vec3 barrelPivot(float partial) {
        return position().add(0.0, PIVOT_HEIGHT, 0.0);
    }

    /** The barrel's end: the pivot plus the barrel's length along where it aims. */
    public Vec3 barrelMuzzle(float partial) {
        return barrelPivot(partial).add(aim(getYRot(), getXRot()).scale(BARREL_LENGTH));
    }

    /** Unit vector of a yaw and pitch in Minecraft's convention (pitch > 0 looks down). */
    private static Vec3 aim(float yaw, float pitch) {
        double y = Math.toRadians(yaw), p = Math.toRadians(pitch);
        return new Vec3(-Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) return;
        if (cooldown > 0) cooldown--;
        LivingEntity target = getTarget();
        if (target == null || !target.isAlive()) return;
        Vec3 pivot = barrelPivot(1.0F);
        Vec3 to = new Vec3(target.getX(), target.getY() + target.getBbHeight() / 2.0, target.getZ()).subtract(pivot);
        double flat = Math.sqrt(to.x * to.x + to.z * to.z);
        float yaw = (float) Math.toDegrees(Math.atan2(-to.x, to.z));
        float pitch = (float) Math.toDegrees(Math.atan2(-to.y, flat));
        // The barrel turns as far down as its limit lets it; below that it cannot be brought to bear.
        float limited = Math.min(pitch, maxDepression());
        setYRot(yaw);
        setYHeadRot(yaw);
        setXRot(limited);
        boolean onTarget = limited == pitch;
        if (cooldown == 0 && onTarget && to.length() <= RANGE && hasLineOfSight(target) && isFairGame(target)) {
            target.hurt(level().damageSources().mobAttack(this), DAMAGE);
            shotsFired++;
            cooldown = RELOAD;
        }
    }
}
