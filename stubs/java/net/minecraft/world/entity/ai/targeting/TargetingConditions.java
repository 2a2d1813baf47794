// Stand-in for Minecraft 1.21.1's TargetingConditions (stubs/, see README): whether one entity may pick another.
// Stand-in: no invisibility or sneaking range cut (visibility counts as full).
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class TargetingConditions {
    public static final TargetingConditions DEFAULT = forCombat();
    private final boolean isCombat;
    private double range = -1.0D;
    private boolean checkLineOfSight = true;
    private boolean testInvisible = true;
    private Predicate<LivingEntity> selector;

    private TargetingConditions(boolean isCombat) {
        this.isCombat = isCombat;
    }

    public static TargetingConditions forCombat() { return new TargetingConditions(true); }
    public static TargetingConditions forNonCombat() { return new TargetingConditions(false); }

    public TargetingConditions copy() {
        TargetingConditions c = new TargetingConditions(this.isCombat);
        c.range = this.range;
        c.checkLineOfSight = this.checkLineOfSight;
        c.testInvisible = this.testInvisible;
        c.selector = this.selector;
        return c;
    }

    public TargetingConditions range(double range) { this.range = range; return this; }
    public TargetingConditions ignoreLineOfSight() { this.checkLineOfSight = false; return this; }
    public TargetingConditions ignoreInvisibilityTesting() { this.testInvisible = false; return this; }
    public TargetingConditions selector(Predicate<LivingEntity> selector) { this.selector = selector; return this; }

    public boolean test(LivingEntity attacker, LivingEntity target) {
        if (attacker == target) return false;
        // canBeSeenByAnyone: alive and not a spectator.
        if (target.isSpectator() || !target.isAlive()) return false;
        if (this.selector != null && !this.selector.test(target)) return false;
        if (attacker == null) {
            // With no attacker, vanilla's combat check also fails on Peaceful difficulty; this
            // stub does not look at difficulty.
            return !this.isCombat || target.canBeSeenAsEnemy();
        }
        if (this.isCombat && (!attacker.canAttack(target) || attacker.isAlliedTo(target))) return false;
        if (this.range > 0.0D) {
            // Vanilla never shrinks the range below 2 blocks.
            double r = Math.max(this.range, 2.0D);
            if (attacker.distanceToSqr(target.getX(), target.getY(), target.getZ()) > r * r) return false;
        }
        return !(this.checkLineOfSight && attacker instanceof Mob mob && !mob.hasLineOfSight(target));
    }
}
