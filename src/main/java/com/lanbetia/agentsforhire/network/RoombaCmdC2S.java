/*
 * Carries one control-panel command with the panel's block position, an int argument, a room
 * number and a text field, and on the server passes it to the matching Roomba method. Each command
 * reads only the fields it needs: RUN uses arg and room, NAME uses room and text, SPOT_AT uses
 * text.
 */
package com.lanbetia.agentsforhire.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;

/** One control-panel button, and what it is aimed at. */
public class RoombaCmdC2S {

    /**
     * Sent by ordinal through writeEnum, so reordering these changes which number means which
     * command.
     */
    public enum Cmd { MAP, RUN, STOP, SPOT_AT, NAME }

    /** Longest text the packet carries. */
    private static final int MOST_TEXT = 48;

    private final BlockPos pc;
    private final Cmd cmd;
    /** Extra argument passed along for a run. */
    private final int arg;
    /** The room the command is aimed at. */
    private final int room;
    /** Spot-at carries a packed block position here, name carries the new room name. */
    private final String text;

    public RoombaCmdC2S(BlockPos pc, Cmd cmd, int arg, int room, String text) {
        this.pc = pc;
        this.cmd = cmd;
        this.arg = arg;
        this.room = room;
        // Null becomes an empty string so encode always has a string to write.
        this.text = text == null ? "" : text;
    }

    public static void encode(RoombaCmdC2S m, FriendlyByteBuf buf) {
        buf.writeBlockPos(m.pc);
        buf.writeEnum(m.cmd);
        buf.writeVarInt(m.arg);
        buf.writeVarInt(m.room);
        // Text longer than 48 characters fails to encode, and decode rejects longer text too; a
        // packed position written as a decimal long is at most 20 characters.
        buf.writeUtf(m.text, MOST_TEXT);
    }

    public static RoombaCmdC2S decode(FriendlyByteBuf buf) {
        return new RoombaCmdC2S(buf.readBlockPos(), buf.readEnum(Cmd.class),
            buf.readVarInt(), buf.readVarInt(), buf.readUtf(MOST_TEXT));
    }

    private static BlockPos unpack(String packed) {
        try {
            return BlockPos.of(Long.parseLong(packed));
        } catch (NumberFormatException bad) {
            // Text that is not a number, such as an empty string, becomes BlockPos.ZERO.
            return BlockPos.ZERO;
        }
    }

    public static void handle(RoombaCmdC2S m, CustomPayloadEvent.Context ctx) {
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;
            switch (m.cmd) {
                case MAP -> com.lanbetia.agentsforhire.compat.Roomba.sendPlan(player, m.pc);
                case RUN -> com.lanbetia.agentsforhire.compat.Roomba.run(player, m.pc, m.arg, m.room);
                case STOP -> com.lanbetia.agentsforhire.compat.Roomba.stop(player, m.pc);
                case SPOT_AT -> com.lanbetia.agentsforhire.compat.Roomba.spotAt(
                    player, m.pc, unpack(m.text));
                case NAME -> com.lanbetia.agentsforhire.compat.Roomba.nameRoom(
                    player, m.pc, m.room, m.text);
            }
        });
        ctx.setPacketHandled(true);
    }
}
