package com.lanbetia.agentsforhire.compat;

import com.lanbetia.agentsforhire.client.RoombaDesk;
import com.lanbetia.roomba.api.RoombaApi;
import com.lanbetia.roomba.block.DockBlockEntity;
import com.lanbetia.roomba.entity.RoombaEntity;
import com.lanbetia.roomba.floor.CleanMode;
import com.lanbetia.roomba.floor.FloorState;
import com.lanbetia.roomba.floor.FloorSync;
import com.lanbetia.roomba.floor.RoomMapper;
import com.lanbetia.roomba.net.DockMap;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

/**
 * Everything that happens only with the Roomba installed.
 *
 * This is a separate class from {@link Roomba} so it is only loaded once that check
 * has passed.
 */
final class RoombaLink {
    private RoombaLink() {}

    /** How far around the PC to look for a Roomba, in blocks. */
    private static final double PC_RANGE = 48.0;
    /** How close the player has to be to the PC, squared. */
    private static final double REACH_SQR = 64.0;

    static boolean nearby(Player player, BlockPos pc) {
        return near(player, pc) != null;
    }

    static String state(Player player, BlockPos pc) {
        RoombaEntity bot = near(player, pc);
        return bot == null ? "none" : RoombaApi.state(bot);
    }

    /** The nearest Roomba in reach, or null. */
    private static RoombaEntity near(Player player, BlockPos pc) {
        // A null PC means no Roomba.
        if (pc == null) return null;
        // Only a player standing at the desk can drive it.
        if (player.distanceToSqr(pc.getX() + 0.5, pc.getY() + 0.5, pc.getZ() + 0.5) > REACH_SQR) {
            return null;
        }
        RoombaEntity best = null;
        double bestAway = Double.MAX_VALUE;
        for (RoombaEntity bot : player.level().getEntitiesOfClass(RoombaEntity.class,
                new AABB(pc).inflate(PC_RANGE))) {
            // Bots are ranked by distance to the PC, not to the player.
            double away = bot.distanceToSqr(pc.getX() + 0.5, pc.getY() + 0.5, pc.getZ() + 0.5);
            // Strict < keeps the first one found when two are equally far.
            if (away < bestAway) {
                bestAway = away;
                best = bot;
            }
        }
        return best;
    }

    static RoombaDesk.Plan plan(Player player) {
        RoomMapper.Map2D map = DockMap.latest();
        // An empty map gives null, which means no map yet.
        if (map.tiles.isEmpty()) return null;

        RoombaDesk.Plan plan = new RoombaDesk.Plan();
        plan.rooms = map.rooms;
        // Per room: clean tiles and all tiles, read from the client's floor state.
        Map<Integer, int[]> tally = new HashMap<>();
        for (Map.Entry<Long, Integer> e : map.tiles.entrySet()) {
            BlockPos at = BlockPos.of(e.getKey());
            int room = e.getValue();
            plan.tiles.add(new RoombaDesk.Plan.Tile(at.getX(), at.getZ(), room));
            plan.minX = Math.min(plan.minX, at.getX());
            plan.minZ = Math.min(plan.minZ, at.getZ());
            plan.maxX = Math.max(plan.maxX, at.getX());
            plan.maxZ = Math.max(plan.maxZ, at.getZ());
            plan.y = at.getY();
            // counts[0] holds clean tiles and counts[1] holds all tiles. Example: 3 clean out of 4
            // gives cleanliness 0.75.
            int[] counts = tally.computeIfAbsent(room, k -> new int[2]);
            counts[1]++;
            if (FloorSync.clientStateAt(at) == FloorState.CLEAN) counts[0]++;
        }
        plan.names.putAll(DockMap.latestNames());
        for (Map.Entry<Integer, int[]> e : tally.entrySet()) {
            int[] c = e.getValue();
            plan.setCleanliness(e.getKey(), c[1] == 0 ? 0f : (float) c[0] / c[1]);
            plan.setSize(e.getKey(), c[1]);
        }
        return plan;
    }

    static RoombaDesk.Gauges gauges(Player player) {
        // The tanks, the dust and the charge are read from the dock.
        BlockPos at = DockMap.latestDock();
        // Null when no dock is known, or when the block there is no longer a dock.
        DockBlockEntity dock =
                (at == null || !(player.level().getBlockEntity(at)
                        instanceof DockBlockEntity be)) ? null : be;
        if (dock == null) return null;
        RoombaDesk.Gauges g = new RoombaDesk.Gauges();
        g.cleanWater = dock.cleanWater();
        g.dirtyWater = dock.dirtyWater();
        // The capacities are fixed here and sent along with the current levels.
        g.tankHolds = 16;
        g.dust = dock.dust();
        g.binHolds = 64;
        g.charge = dock.charge();
        // Mode travels as an ordinal. run() maps it back through CleanMode.values(), so reordering
        // CleanMode changes which mode an index means.
        g.mode = dock.mode().ordinal();
        g.chosenRoom = dock.chosenRoom();
        g.automatic = dock.automatic();
        g.startTime = dock.startTime();
        g.endTime = dock.endTime();
        g.binFull = dock.binFull();
        g.dirtyFull = dock.dirtyFull();
        g.hasWater = dock.hasWaterForARun();
        return g;
    }

    static BlockPos botAt(Player player, BlockPos pc) {
        RoombaEntity bot = near(player, pc);
        return bot == null ? null : bot.blockPosition();
    }

    static BlockPos dockAt() {
        return DockMap.latestDock();
    }

    static void sendPlan(ServerPlayer player, BlockPos pc) {
        RoombaEntity bot = near(player, pc);
        if (bot != null) RoombaApi.sendMap(player, bot);
    }

    static void run(ServerPlayer player, BlockPos pc, int mode, int room) {
        RoombaEntity bot = near(player, pc);
        if (bot == null) return;
        CleanMode[] modes = CleanMode.values();
        CleanMode pick =
                mode >= 0 && mode < modes.length ? modes[mode] : CleanMode.NORMAL;
        RoombaApi.startRoom(player, bot, pick, room);
    }

    static void stop(ServerPlayer player, BlockPos pc) {
        RoombaEntity bot = near(player, pc);
        if (bot != null) RoombaApi.stop(player, bot);
    }

    static void spotAt(ServerPlayer player, BlockPos pc, BlockPos at) {
        RoombaEntity bot = near(player, pc);
        if (bot == null) return;
        // Do not trust a tile that is not on the dock's mapped floor.
        DockBlockEntity dock = RoombaApi.dockOf(bot);
        // A negative roomAt means the tile is off the mapped floor. A bot with no dock ignores the
        // tap as well.
        if (dock != null && dock.map().roomAt(at) >= 0) {
            RoombaApi.spot(bot, at);
        }
    }

    static void nameRoom(ServerPlayer player, BlockPos pc, int room, String name) {
        RoombaEntity bot = near(player, pc);
        DockBlockEntity dock = bot == null ? null : RoombaApi.dockOf(bot);
        // Only room numbers from 0 to rooms - 1 are accepted.
        if (dock == null || room < 0 || room >= dock.map().rooms) return;
        RoombaApi.nameRoom(bot, room, name);
        // Send it back so the name shows without waiting for the next plan.
        RoombaApi.sendMap(player, bot);
    }
}
