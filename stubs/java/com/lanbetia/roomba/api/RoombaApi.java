// Stand-in for the roomba mod's public API (stubs/, see README): only what this mod calls. The
// commands act on a bot and its dock on the server; sendMap delivers the dock's plan to the client.
package com.lanbetia.roomba.api;

import java.util.List;

import com.lanbetia.roomba.block.DockBlockEntity;
import com.lanbetia.roomba.entity.RoombaEntity;
import com.lanbetia.roomba.floor.CleanMode;
import com.lanbetia.roomba.floor.FloorSync;
import com.lanbetia.roomba.net.DockMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

public final class RoombaApi {
    /** The longest room name kept. */
    public static final int NAME_MAX = 24;

    private RoombaApi() {}

    /** "docked", "cleaning", "home" or "stuck". */
    public static String state(RoombaEntity bot) {
        return bot.stateName();
    }

    /** The dock the bot is paired with, or null when it has none (or it is gone). */
    public static DockBlockEntity dockOf(RoombaEntity bot) {
        return bot.dock();
    }

    /**
     * Sends the bot over one room (room < 0: the whole floor) in a mode, and remembers both on the
     * dock. Refused (false) with no dock, a room past the map, too little water, a full dirty tank,
     * no charge, or a bot already out.
     */
    public static boolean startRoom(ServerPlayer player, RoombaEntity bot, CleanMode mode, int room) {
        DockBlockEntity dock = bot.dock();
        if (dock == null || room >= dock.map().rooms) return false;
        if (bot.state() == RoombaEntity.State.CLEANING || bot.state() == RoombaEntity.State.STUCK) return false;
        if (!dock.hasWaterForARun() || dock.dirtyFull() || dock.charge() <= 0) return false;
        List<BlockPos> tiles = dock.tilesOf(room);
        if (tiles.isEmpty()) return false;
        dock.setMode(mode);
        dock.setChosenRoom(room < 0 ? -1 : room);
        bot.start(mode, tiles);
        return true;
    }

    /** Stops the run and sends the bot home. */
    public static void stop(ServerPlayer player, RoombaEntity bot) {
        bot.goHome();
    }

    /** Cleans one mapped tile, in the dock's mode. */
    public static void spot(RoombaEntity bot, BlockPos at) {
        DockBlockEntity dock = bot.dock();
        if (dock == null || dock.map().roomAt(at) < 0) return;
        bot.spot(at, dock.mode());
    }

    /** Names a room on the bot's dock; an empty name drops it (the room shows as "Room N"). */
    public static void nameRoom(RoombaEntity bot, int room, String name) {
        DockBlockEntity dock = bot.dock();
        if (dock == null || room < 0 || room >= dock.map().rooms) return;
        String clean = name == null ? "" : name.strip();
        if (clean.length() > NAME_MAX) clean = clean.substring(0, NAME_MAX);
        if (clean.isEmpty()) dock.names().remove(room);
        else dock.names().put(room, clean);
        dock.setChanged();
    }

    /** Sends the dock's plan, room names, position and floor states to the player's client. */
    public static void sendMap(ServerPlayer player, RoombaEntity bot) {
        DockBlockEntity dock = bot.dock();
        if (dock == null) return;
        DockMap.receive(dock.map(), dock.names(), dock.getBlockPos());
        FloorSync.sendAll(dock.floor());
    }
}
