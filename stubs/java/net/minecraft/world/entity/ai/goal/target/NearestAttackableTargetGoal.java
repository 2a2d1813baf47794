// Stand-in for Minecraft 1.21.1's NearestAttackableTargetGoal (stubs/, see README): now and then picks the
// nearest attackable entity of a type within follow distance that passes the predicate.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.phys.AABB;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> targetType;
    protected final int randomInterval;
    protected LivingEntity target;
    protected TargetingConditions targetConditions;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this(mob, targetType, 10, mustSee, false, null);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee, Predicate<LivingEntity> predicate) {
        this(mob, targetType, 10, mustSee, false, predicate);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee, boolean mustReach) {
        this(mob, targetType, 10, mustSee, mustReach, null);
    }

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee,
                                       boolean mustReach, Predicate<LivingEntity> predicate) {
        super(mob, mustSee, mustReach);
        this.targetType = targetType;
        this.randomInterval = reducedTickDelay(randomInterval);
        this.setFlags(EnumSet.of(Goal.Flag.TARGET));
        // As in vanilla, the range is read once here (an overridden getFollowDistance applies).
        this.targetConditions = TargetingConditions.forCombat().range(this.getFollowDistance()).selector(predicate);
        if (!mustSee) this.targetConditions.ignoreLineOfSight();
    }

    @Override
    public boolean canUse() {
        // One search in randomInterval ticks on average.
        if (this.randomInterval > 0 && this.mob.getRandom().nextInt(this.randomInterval) != 0) return false;
        this.findTarget();
        return this.target != null;
    }

    protected AABB getTargetSearchArea(double distance) {
        return this.mob.getBoundingBox().inflate(distance, 4.0D, distance);
    }

    protected void findTarget() {
        this.target = null;
        double best = Double.MAX_VALUE;
        // When the target type is Player or ServerPlayer, vanilla asks the level for the nearest
        // player among all players, so this box and its 4-block vertical limit do not apply to
        // players there; this stub searches the box for every type.
        for (T e : this.mob.level().getEntitiesOfClass(this.targetType,
                this.getTargetSearchArea(this.getFollowDistance()), e -> true)) {
            double d = e.distanceToSqr(this.mob.getX(), this.mob.getEyeY(), this.mob.getZ());
            if (d < best && this.targetConditions.test(this.mob, e)) {
                best = d;
                this.target = e;
            }
        }
    }

    @Override
    public void start() {
        this.mob.setTarget(this.target);
        super.start();
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }
}
