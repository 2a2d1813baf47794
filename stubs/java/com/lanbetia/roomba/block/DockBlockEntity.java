// Stand-in for the roomba mod's dock (stubs/, see README): the floor map split into rooms (laid
// out by the run, as the real mod's scan would), each tile's state, room names, the clean and
// dirty water tanks, the dust bin, the paired bot's charge as the dock reads it, the run mode, the
// chosen room and the daily cleaning hours.
package com.lanbetia.roomba.block;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.lanbetia.roomba.RoombaMod;
import com.lanbetia.roomba.floor.CleanMode;
import com.lanbetia.roomba.floor.FloorState;
import com.lanbetia.roomba.floor.FloorSync;
import com.lanbetia.roomba.floor.RoomMapper;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class DockBlockEntity extends BlockEntity {
    public static final int TANK = 16, BIN = 64;
    /** Clean water a run needs to set out. */
    public static final int WATER_PER_RUN = 2;

    private final RoomMapper.Map2D map = new RoomMapper.Map2D();
    private final Map<Long, FloorState> floor = new LinkedHashMap<>();
    private final Map<Integer, String> names = new HashMap<>();
    private int cleanWater = TANK, dirtyWater, dust, charge = 100;
    private CleanMode mode = CleanMode.NORMAL;
    private int chosenRoom = -1;
    private boolean automatic;
    private int startTime = 9, endTime = 17;
    /** Tiles scrubbed since the last unit of water was drawn. */
    private int wetTiles;

    public DockBlockEntity(BlockPos pos, BlockState state) {
        super(RoombaMod.DOCK_ENTITY.get(), pos, state);
    }

    public int cleanWater() { return cleanWater; }
    public int dirtyWater() { return dirtyWater; }
    public int dust() { return dust; }
    public int charge() { return charge; }
    public CleanMode mode() { return mode; }
    public int chosenRoom() { return chosenRoom; }
    public boolean automatic() { return automatic; }
    public int startTime() { return startTime; }
    public int endTime() { return endTime; }
    public boolean binFull() { return dust >= BIN; }
    public boolean dirtyFull() { return dirtyWater >= TANK; }
    public boolean hasWaterForARun() { return cleanWater >= WATER_PER_RUN; }
    public RoomMapper.Map2D map() { return map; }
    public Map<Integer, String> names() { return names; }

    // --- set-up, as a player (or the real mod's scan) would leave the dock ---

    /** Maps a tile to a room; a newly mapped tile starts dirty. */
    public void mapTile(BlockPos pos, int room) {
        map.put(pos, room);
        floor.putIfAbsent(pos.asLong(), FloorState.DIRTY);
        FloorSync.send(pos.asLong(), floor.get(pos.asLong()));
        setChanged();
    }

    public void mapRect(int x0, int z0, int x1, int z1, int y, int room) {
        for (int x = Math.min(x0, x1); x <= Math.max(x0, x1); x++) {
            for (int z = Math.min(z0, z1); z <= Math.max(z0, z1); z++) mapTile(new BlockPos(x, y, z), room);
        }
    }

    public void setWater(int clean, int dirty) {
        cleanWater = clamp(clean, TANK);
        dirtyWater = clamp(dirty, TANK);
        setChanged();
    }

    public void setDust(int dust) { this.dust = clamp(dust, BIN); setChanged(); }
    public void setCharge(int charge) { this.charge = clamp(charge, 100); setChanged(); }

    public void setSchedule(boolean automatic, int startHour, int endHour) {
        this.automatic = automatic;
        this.startTime = Math.floorMod(startHour, 24);
        this.endTime = Math.floorMod(endHour, 24);
        setChanged();
    }

    public void setMode(CleanMode mode) { this.mode = mode; setChanged(); }
    public void setChosenRoom(int room) { this.chosenRoom = room; setChanged(); }

    public FloorState stateAt(BlockPos pos) {
        return floor.getOrDefault(pos.asLong(), FloorState.DIRTY);
    }

    /** Dirt comes back on a mapped tile. */
    public void soil(BlockPos pos) {
        if (map.roomAt(pos) < 0) return;
        floor.put(pos.asLong(), FloorState.DIRTY);
        FloorSync.send(pos.asLong(), FloorState.DIRTY);
        setChanged();
    }

    /** Every tile of a room (room < 0: the whole floor), in map order. */
    public List<BlockPos> tilesOf(int room) {
        List<BlockPos> out = new ArrayList<>();
        for (Map.Entry<Long, Integer> e : map.tiles.entrySet()) {
            if (room < 0 || e.getValue() == room) out.add(BlockPos.of(e.getKey()));
        }
        return out;
    }

    public boolean anyDirty() {
        return floor.containsValue(FloorState.DIRTY);
    }

    // --- what a run does to the dock ---

    /** One tile scrubbed in a mode: it turns clean, its dust goes in the bin (unless full), water is used. */
    public void scrubbed(BlockPos pos, CleanMode how) {
        long key = pos.asLong();
        if (floor.get(key) == FloorState.DIRTY && !binFull()) dust++;
        floor.put(key, FloorState.CLEAN);
        FloorSync.send(key, FloorState.CLEAN);
        if (how.tilesPerWater > 0 && ++wetTiles >= how.tilesPerWater) {
            wetTiles = 0;
            if (cleanWater > 0) cleanWater--;
            if (dirtyWater < TANK) dirtyWater++;
        }
        charge = Math.max(0, charge - 1);
        setChanged();
    }

    /** Whether a run in this mode can carry on: charge left, and for a wet mode water and tank room. */
    public boolean canCarryOn(CleanMode how) {
        return charge > 0 && (how.tilesPerWater == 0 || (cleanWater > 0 && !dirtyFull()));
    }

    /** A docked bot charges one point at a time. */
    public void chargeTick() {
        if (charge < 100) {
            charge++;
            setChanged();
        }
    }

    /** The whole floor's states, for a full send to the client. */
    public Map<Long, FloorState> floor() { return floor; }

    private static int clamp(int v, int most) { return Math.max(0, Math.min(most, v)); }
}
