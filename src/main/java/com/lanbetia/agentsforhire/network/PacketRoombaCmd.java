/*
 * Carries one Roomba command to the server: a computer position, a command code, two int arguments
 * and a text field. The handler, in a lambda scheduled on the player's world, drops the command
 * unless the position passes func_175667_e and the squared reach check against 64. It then calls
 * the Roomba static method that matches cmd; unknown codes do nothing. The text is a room name for
 * NAME and a packed position for SPOT_AT, parsed by unpack.
 */
package com.lanbetia.agentsforhire.network;

import com.lanbetia.agentsforhire.compat.Roomba;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/** server: carry out one Roomba command. */
public class PacketRoombaCmd implements IMessage {

    /**
     * Codes for cmd. arg reaches only RUN; room reaches RUN and NAME; text reaches SPOT_AT and
     * NAME.
     */
    public static final int MAP = 0;
    public static final int RUN = 1;
    public static final int STOP = 2;
    public static final int SPOT_AT = 3;
    public static final int NAME = 4;

    private BlockPos pc;
    private int cmd;
    private int arg;
    private int room;
    private String text;

    public PacketRoombaCmd() {
    }

    public PacketRoombaCmd(BlockPos pc, int cmd, int arg, int room, String text) {
        this.pc = pc;
        this.cmd = cmd;
        this.arg = arg;
        this.room = room;
        // Null text becomes empty so toBytes can always write it with writeUTF8String.
        this.text = text == null ? "" : text;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // The order must match fromBytes, with the length-prefixed text last.
        buf.writeLong(pc.func_177986_g());
        buf.writeInt(cmd);
        buf.writeInt(arg);
        buf.writeInt(room);
        ByteBufUtils.writeUTF8String(buf, text);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        pc = BlockPos.func_177969_a(buf.readLong());
        cmd = buf.readInt();
        arg = buf.readInt();
        room = buf.readInt();
        text = ByteBufUtils.readUTF8String(buf);
    }

    /** rebuild the packed position a SPOT_AT command carries as text. */
    private static BlockPos unpack(String packed) {
        // Any text that Long.parseLong rejects yields BlockPos.field_177992_a rather than an
        // exception reaching the handler.
        try {
            return BlockPos.func_177969_a(Long.parseLong(packed));
        } catch (NumberFormatException e) {
            return BlockPos.field_177992_a;
        }
    }

    public static class Handler implements IMessageHandler<PacketRoombaCmd, IMessage> {

        private static final double REACH_SQR = 8.0 * 8.0;

        @Override
        public IMessage onMessage(PacketRoombaCmd message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(() -> {
                if (!player.func_71121_q().func_175667_e(message.pc)) return;
                if (player.func_174818_b(message.pc) > REACH_SQR) return;
                // The two position checks above cover every code; no case adds checks of its own.
                switch (message.cmd) {
                    case MAP:
                        Roomba.sendPlan(player, message.pc);
                        break;
                    case RUN:
                        Roomba.run(player, message.pc, message.arg, message.room);
                        break;
                    case STOP:
                        Roomba.stop(player, message.pc);
                        break;
                    case SPOT_AT:
                        Roomba.spotAt(player, message.pc, unpack(message.text));
                        break;
                    case NAME:
                        Roomba.nameRoom(player, message.pc, message.room, message.text);
                        break;
                    default:
                        break;
                }
            });
            return null;
        }
    }
}
