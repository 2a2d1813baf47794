package com.lanbetia.agentsforhire.compat;

import com.lanbetia.agentsforhire.client.RoombaDesk;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fml.ModList;

/**
 * The one place that is allowed to know the Roomba exists.
 *
 * Nothing below is reached until {@link #here} says the Roomba mod is loaded, so this
 * mod still runs without it.
 *
 * Everything that touches the Roomba lives in {@code RoombaLink}.
 */
public final class Roomba {
    /**
     * Null means the check has not happened yet.
     */
    private static Boolean present;

    private Roomba() {}

    /** True when the Roomba mod is loaded. Checked once. */
    public static boolean here() {
        if (present == null) {
            present = ModList.get().isLoaded("roomba");
        }
        return present;
    }

    /** True when a Roomba is in reach of the PC. */
    public static boolean nearby(Player player, BlockPos pc) {
        // The short-circuit means RoombaLink is never touched, and so never loaded, when the mod
        // is absent.
        return here() && RoombaLink.nearby(player, pc);
    }

    /** The nearby Roomba's state, or "none" when there is not one. */
    public static String state(Player player, BlockPos pc) {
        // "none" matches what RoombaLink returns when no bot is in reach.
        return here() ? RoombaLink.state(player, pc) : "none";
    }

    /** Everything the desk draws the live map from, or null when there is no map yet. */
    public static RoombaDesk.Plan plan(Player player) {
        return here() ? RoombaLink.plan(player) : null;
    }

    public static RoombaDesk.Gauges gauges(Player player) {
        // Null without the mod, the same as when no dock is known.
        return here() ? RoombaLink.gauges(player) : null;
    }

    /** Where the nearby Roomba is, or null when there is not one. */
    public static BlockPos botAt(Player player, BlockPos pc) {
        return here() ? RoombaLink.botAt(player, pc) : null;
    }

    /** The base it docks at, or null when none is known. */
    public static BlockPos dockAt() {
        return here() ? RoombaLink.dockAt() : null;
    }

    /** Ask for the whole map again. */
    public static void sendPlan(ServerPlayer player, BlockPos pc) {
        // These commands do nothing at all when the Roomba mod is missing.
        if (here()) RoombaLink.sendPlan(player, pc);
    }

    public static void run(ServerPlayer player, BlockPos pc, int mode, int room) {
        if (here()) RoombaLink.run(player, pc, mode, room);
    }

    public static void stop(ServerPlayer player, BlockPos pc) {
        if (here()) RoombaLink.stop(player, pc);
    }

    /** Clean just this tile, from a tap on the map. */
    public static void spotAt(ServerPlayer player, BlockPos pc, BlockPos at) {
        if (here()) RoombaLink.spotAt(player, pc, at);
    }

    /** Rename a cleaned room from the map. */
    public static void nameRoom(ServerPlayer player, BlockPos pc, int room, String name) {
        if (here()) RoombaLink.nameRoom(player, pc, room, name);
    }
}
