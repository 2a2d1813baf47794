// Stand-in for the roomba mod's floor-state sync (stubs/, see README): the client's copy of each
// mapped tile's state. The dock sends every change here; in the one integrated stand-in game the
// "packet" is a copy made at once.
package com.lanbetia.roomba.floor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;

public final class FloorSync {
    private static final Map<Long, FloorState> CLIENT = new ConcurrentHashMap<>();

    private FloorSync() {}

    /** The state the client last heard for a tile; a tile it never heard of counts as dirty. */
    public static FloorState clientStateAt(BlockPos pos) {
        return CLIENT.getOrDefault(pos.asLong(), FloorState.DIRTY);
    }

    /** Server side: tell the client a tile changed. */
    public static void send(long pos, FloorState state) {
        CLIENT.put(pos, state);
    }

    /** Server side: send a whole floor. */
    public static void sendAll(Map<Long, FloorState> floor) {
        CLIENT.putAll(floor);
    }

    /** Forgets what the client heard (a new world). */
    public static void clientClear() {
        CLIENT.clear();
    }
}
