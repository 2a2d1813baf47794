// Stand-in for Minecraft 1.21.1's WrappedGoal (stubs/, see README): a goal with its priority and running state.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public class WrappedGoal extends Goal {
    private final Goal goal;
    private final int priority;
    private boolean isRunning;

    public WrappedGoal(int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
    }

    /** A running goal gives up its flags to a higher-priority (lower number) one if interruptable. */
    public boolean canBeReplacedBy(WrappedGoal other) {
        return this.isInterruptable() && other.getPriority() < this.getPriority();
    }

    @Override public boolean canUse() { return this.goal.canUse(); }
    @Override public boolean canContinueToUse() { return this.goal.canContinueToUse(); }
    @Override public boolean isInterruptable() { return this.goal.isInterruptable(); }
    @Override public boolean requiresUpdateEveryTick() { return this.goal.requiresUpdateEveryTick(); }
    @Override public void tick() { this.goal.tick(); }
    @Override public void setFlags(EnumSet<Flag> flags) { this.goal.setFlags(flags); }
    @Override public EnumSet<Flag> getFlags() { return this.goal.getFlags(); }

    @Override
    public void start() {
        if (!this.isRunning) {
            this.isRunning = true;
            this.goal.start();
        }
    }

    @Override
    public void stop() {
        if (this.isRunning) {
            this.isRunning = false;
            this.goal.stop();
        }
    }

    public boolean isRunning() { return this.isRunning; }
    public int getPriority() { return this.priority; }
    public Goal getGoal() { return this.goal; }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof WrappedGoal w && this.goal.equals(w.goal);
    }

    @Override
    public int hashCode() { return this.goal.hashCode(); }
}
