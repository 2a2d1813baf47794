// Stand-in for the roomba mod's robot (stubs/, see README). Docked, it charges; sent out, it rolls
// straight to the nearest tile left on its list, scrubs it (the tile turns clean on its dock's
// map), and so on until the list is done, then rolls home. With no charge left it is stuck where
// it stands; without water (a wet mode) it gives up and goes home. No path finding: the floor is
// taken to be open. A dock on automatic sends it over the whole floor once a day in its hours.
package com.lanbetia.roomba.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.lanbetia.roomba.block.DockBlockEntity;
import com.lanbetia.roomba.floor.CleanMode;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class RoombaEntity extends Entity {
    public enum State { DOCKED, CLEANING, HOME, STUCK }

    /** Ticks a docked bot takes to gain one point of charge. */
    private static final int CHARGE_TICKS = 5;

    private State state = State.DOCKED;
    private BlockPos dock;
    private CleanMode mode = CleanMode.NORMAL;
    private final List<BlockPos> todo = new ArrayList<>();
    private BlockPos working;
    private int workLeft;
    private long lastAutoDay = -1;

    public RoombaEntity(EntityType<? extends RoombaEntity> type, Level level) {
        super(type, level);
    }

    public State state() { return state; }
    public String stateName() { return state.name().toLowerCase(Locale.ROOT); }
    public BlockPos dockPos() { return dock; }
    /** Pairs the bot with a dock (the real mod pairs them when the bot is set down on it). */
    public void setDock(BlockPos dock) { this.dock = dock; }
    /** Tiles still to do, the one being scrubbed included. */
    public int tilesLeft() { return todo.size() + (working == null ? 0 : 1); }

    public DockBlockEntity dock() {
        if (dock == null) return null;
        return level().getBlockEntity(dock) instanceof DockBlockEntity be ? be : null;
    }

    /** Sets out over these tiles in a mode. */
    public void start(CleanMode mode, List<BlockPos> tiles) {
        this.mode = mode;
        todo.clear();
        todo.addAll(tiles);
        working = null;
        state = State.CLEANING;
    }

    /** Puts one tile at the front of the list, setting out for it if docked or on the way home. */
    public void spot(BlockPos tile, CleanMode mode) {
        if (state != State.CLEANING) start(mode, List.of(tile));
        else if (!tile.equals(working) && !todo.contains(tile)) todo.add(0, tile);
    }

    /** Drops the list and rolls home; a stuck bot cannot move and stays stuck. */
    public void goHome() {
        todo.clear();
        working = null;
        if (state != State.STUCK) state = dock == null ? State.STUCK : State.HOME;
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) return;
        DockBlockEntity base = dock();
        switch (state) {
            case DOCKED -> {
                if (base == null) return;
                if (tickCount % CHARGE_TICKS == 0) base.chargeTick();
                maybeAutoRun(base);
            }
            case CLEANING -> clean(base);
            case HOME -> {
                if (base == null) { state = State.STUCK; return; }
                if (rollTo(dock, mode.speed)) state = State.DOCKED;
            }
            case STUCK -> { }
        }
    }

    private void clean(DockBlockEntity base) {
        if (base == null || base.charge() <= 0) { state = State.STUCK; return; }
        if (!base.canCarryOn(mode)) { goHome(); return; }
        if (working == null) {
            if (todo.isEmpty()) { state = State.HOME; return; }
            working = nearest();
            todo.remove(working);
            workLeft = mode.workTicks;
        }
        if (!rollTo(working, mode.speed)) return;
        if (--workLeft > 0) return;
        base.scrubbed(working, mode);
        working = null;
    }

    /** The tile on the list nearest to where the bot is. */
    private BlockPos nearest() {
        BlockPos best = todo.get(0);
        double bestAway = Double.MAX_VALUE;
        for (BlockPos p : todo) {
            double away = distanceToSqr(p.getX() + 0.5, p.getY(), p.getZ() + 0.5);
            if (away < bestAway) { bestAway = away; best = p; }
        }
        return best;
    }

    /** Moves straight toward a block's centre; true once there. */
    private boolean rollTo(BlockPos to, double speed) {
        Vec3 goal = new Vec3(to.getX() + 0.5, to.getY(), to.getZ() + 0.5);
        Vec3 left = goal.subtract(position());
        double away = left.length();
        if (away <= speed) {
            setPos(goal.x, goal.y, goal.z);
            return true;
        }
        Vec3 step = left.scale(speed / away);
        setYRot((float) Math.toDegrees(Math.atan2(-step.x, step.z)));
        setPos(getX() + step.x, getY() + step.y, getZ() + step.z);
        return false;
    }

    /** Once a day, within the dock's hours, a dock on automatic sends it over the dirty floor. */
    private void maybeAutoRun(DockBlockEntity base) {
        if (!base.automatic()) return;
        long time = level().getDayTime();
        long day = time / 24000L;
        int hour = (int) ((time / 1000L + 6) % 24);
        boolean inHours = base.startTime() <= base.endTime()
                ? hour >= base.startTime() && hour < base.endTime()
                : hour >= base.startTime() || hour < base.endTime();
        if (!inHours || day == lastAutoDay || !base.anyDirty()) return;
        if (!base.hasWaterForARun() || base.dirtyFull()) return;
        lastAutoDay = day;
        start(base.mode(), base.tilesOf(-1));
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("Dock")) dock = BlockPos.of(tag.getLong("Dock"));
        state = State.valueOf(tag.getString("State").isEmpty() ? "DOCKED" : tag.getString("State"));
        mode = CleanMode.values()[Math.floorMod(tag.getInt("Mode"), CleanMode.values().length)];
        // A run in progress is not kept: a loaded bot that was out goes home.
        if (state == State.CLEANING) state = State.HOME;
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        if (dock != null) tag.putLong("Dock", dock.asLong());
        tag.putString("State", state.name());
        tag.putInt("Mode", mode.ordinal());
    }
}
