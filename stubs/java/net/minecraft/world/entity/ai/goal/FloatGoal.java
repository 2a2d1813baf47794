// Stand-in for Minecraft 1.21.1's FloatGoal (stubs/, see README): keeps a mob swimming up in water or lava.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) {
        this.mob = mob;
        this.setFlags(EnumSet.of(Goal.Flag.JUMP));
        mob.getNavigation().setCanFloat(true);
    }

    @Override
    public boolean canUse() {
        return this.mob.isInWater() || this.mob.isInLava();
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        // A jump in liquid adds 0.04 upward motion (LivingEntity.jumpInLiquid); vanilla jumps 80% of ticks.
        if (this.mob.getRandom().nextFloat() < 0.8F) {
            this.mob.setDeltaMovement(this.mob.getDeltaMovement().add(0.0D, 0.04D, 0.0D));
        }
    }
}
