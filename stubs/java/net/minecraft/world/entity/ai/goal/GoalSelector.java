// Stand-in for Minecraft 1.21.1's GoalSelector (stubs/, see README): runs goals by priority and flags.
// Stand-in: a public no-argument constructor (the real one takes a profiler supplier).
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class GoalSelector {
    // Holds no flag and yields to anything, like vanilla's NO_GOAL.
    private static final WrappedGoal NO_GOAL = new WrappedGoal(Integer.MAX_VALUE, new Goal() {
        @Override public boolean canUse() { return false; }
    });
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    private final EnumSet<Goal.Flag> disabledFlags = EnumSet.noneOf(Goal.Flag.class);

    public GoalSelector() {}

    public void addGoal(int priority, Goal goal) {
        this.availableGoals.add(new WrappedGoal(priority, goal));
    }

    public void removeAllGoals(Predicate<Goal> filter) {
        for (WrappedGoal w : List.copyOf(this.availableGoals)) {
            if (filter.test(w.getGoal())) this.removeGoal(w.getGoal());
        }
    }

    public void removeGoal(Goal goal) {
        for (WrappedGoal w : this.availableGoals) {
            if (w.getGoal() == goal && w.isRunning()) w.stop();
        }
        this.availableGoals.removeIf(w -> w.getGoal() == goal);
    }

    private boolean usesDisabledFlag(WrappedGoal goal) {
        for (Goal.Flag flag : goal.getFlags()) {
            if (this.disabledFlags.contains(flag)) return true;
        }
        return false;
    }

    private boolean canTakeAllFlags(WrappedGoal goal) {
        for (Goal.Flag flag : goal.getFlags()) {
            if (!this.lockedFlags.getOrDefault(flag, NO_GOAL).canBeReplacedBy(goal)) return false;
        }
        return true;
    }

    public void tick() {
        // A copy, so a goal may add or remove goals while the selector runs.
        List<WrappedGoal> goals = new ArrayList<>(this.availableGoals);
        for (WrappedGoal w : goals) {
            if (w.isRunning() && (this.usesDisabledFlag(w) || !w.canContinueToUse())) w.stop();
        }
        this.lockedFlags.entrySet().removeIf(e -> !e.getValue().isRunning());
        // Highest priority (lowest number) first; a stable sort keeps insertion order for ties.
        goals.sort((a, b) -> Integer.compare(a.getPriority(), b.getPriority()));
        for (WrappedGoal w : goals) {
            // Skips goals removed meanwhile; a goal starts when it may take all its flags and can be used.
            if (!w.isRunning() && this.availableGoals.contains(w) && !this.usesDisabledFlag(w)
                    && this.canTakeAllFlags(w) && w.canUse()) {
                for (Goal.Flag flag : w.getFlags()) {
                    this.lockedFlags.getOrDefault(flag, NO_GOAL).stop();
                    this.lockedFlags.put(flag, w);
                }
                w.start();
            }
        }
        this.tickRunningGoals(true);
    }

    public void tickRunningGoals(boolean tickAllRunning) {
        for (WrappedGoal w : new ArrayList<>(this.availableGoals)) {
            if (w.isRunning() && (tickAllRunning || w.requiresUpdateEveryTick())) w.tick();
        }
    }

    public Set<WrappedGoal> getAvailableGoals() {
        return this.availableGoals;
    }

    public void disableControlFlag(Goal.Flag flag) { this.disabledFlags.add(flag); }
    public void enableControlFlag(Goal.Flag flag) { this.disabledFlags.remove(flag); }

    public void setControlFlag(Goal.Flag flag, boolean enabled) {
        if (enabled) this.enableControlFlag(flag);
        else this.disableControlFlag(flag);
    }
}
