// Stand-in for the roomba mod's room mapper (stubs/, see README). The real mod scans the floor and
// splits it into rooms; here a run lays the map out itself through Map2D.put / putRect.
package com.lanbetia.roomba.floor;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;

public final class RoomMapper {
    private RoomMapper() {}

    /** A floor plan: each mapped tile's BlockPos.asLong() -> its room, rooms numbered 0..rooms-1. */
    public static final class Map2D {
        public final Map<Long, Integer> tiles = new LinkedHashMap<>();
        public int rooms;

        /** The room of a tile, or -1 when the tile is off the mapped floor. */
        public int roomAt(BlockPos pos) {
            Integer room = tiles.get(pos.asLong());
            return room == null ? -1 : room;
        }

        public void put(BlockPos pos, int room) {
            tiles.put(pos.asLong(), room);
            rooms = Math.max(rooms, room + 1);
        }

        /** Maps every tile from (x0, z0) to (x1, z1) inclusive at height y to one room. */
        public void putRect(int x0, int z0, int x1, int z1, int y, int room) {
            for (int x = Math.min(x0, x1); x <= Math.max(x0, x1); x++) {
                for (int z = Math.min(z0, z1); z <= Math.max(z0, z1); z++) put(new BlockPos(x, y, z), room);
            }
        }

        /** A separate copy, as the client gets one over the network. */
        public Map2D copy() {
            Map2D out = new Map2D();
            out.tiles.putAll(tiles);
            out.rooms = rooms;
            return out;
        }
    }
}
