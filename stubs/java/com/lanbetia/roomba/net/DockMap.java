// Stand-in for the roomba mod's map message (stubs/, see README): what the client last received of
// a dock's floor plan, room names and position. RoombaApi.sendMap delivers it; in the one
// integrated stand-in game the delivery is a copy made at once.
package com.lanbetia.roomba.net;

import java.util.HashMap;
import java.util.Map;

import com.lanbetia.roomba.floor.RoomMapper;

import net.minecraft.core.BlockPos;

public final class DockMap {
    private static volatile RoomMapper.Map2D latest = new RoomMapper.Map2D();
    private static volatile Map<Integer, String> latestNames = Map.of();
    private static volatile BlockPos latestDock;

    private DockMap() {}

    /** The last map received; an empty one (no tiles) before any. */
    public static RoomMapper.Map2D latest() { return latest; }

    public static Map<Integer, String> latestNames() { return latestNames; }

    /** The dock the last map came from, or null before any. */
    public static BlockPos latestDock() { return latestDock; }

    /** Client side: a map message arrived. */
    public static void receive(RoomMapper.Map2D map, Map<Integer, String> names, BlockPos dock) {
        latest = map.copy();
        latestNames = new HashMap<>(names);
        latestDock = dock;
    }

    /** Forgets the last map (a new world). */
    public static void clear() {
        latest = new RoomMapper.Map2D();
        latestNames = Map.of();
        latestDock = null;
    }
}
