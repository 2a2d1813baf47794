/*
 * Carries a computer's name and desktop colour from the client to the server. The handler first
 * checks the sender, a loaded position and reach. It then passes both values to the computer's
 * setters, which persist them and sync them to clients. The name is read with FriendlyByteBuf's
 * default string limit, so it is cut to MAX_NAME only on the server.
 */
package com.lanbetia.agentsforhire.network;

import com.lanbetia.agentsforhire.block.AgentComputerBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.event.network.CustomPayloadEvent;

/**
 * Client to server: store a computer's name and desktop colour.
 */
public class SaveComputerC2S {

    /**
     * Squared reach of 8 blocks, measured to the block's centre.
     */
    private static final double REACH_SQR = 8.0 * 8.0;

    private final BlockPos pos;
    private final String name;
    private final int colour;

    public SaveComputerC2S(BlockPos pos, String name, int colour) {
        this.pos = pos;
        this.name = name;
        this.colour = colour;
    }

    public static void encode(SaveComputerC2S msg, FriendlyByteBuf buf) {
        // name must not be null.
        buf.writeBlockPos(msg.pos);
        // A long name still travels in full; setComputerName cuts it to 16 characters, and an
        // empty one becomes the default name.
        buf.writeUtf(msg.name);
        // Any int is accepted, including -1, which the block entity treats as never set.
        buf.writeInt(msg.colour);
    }

    public static SaveComputerC2S decode(FriendlyByteBuf buf) {
        return new SaveComputerC2S(buf.readBlockPos(), buf.readUtf(), buf.readInt());
    }

    public static void handle(SaveComputerC2S msg, CustomPayloadEvent.Context ctx) {
        // The checks and the writes touch the world, so they run on the server thread.
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;
            if (!player.level().isLoaded(msg.pos)) return;
            // A player 9 blocks from the block's centre gives 81 > 64, and the message is dropped.
            if (player.distanceToSqr(msg.pos.getX() + 0.5, msg.pos.getY() + 0.5, msg.pos.getZ() + 0.5) > REACH_SQR) return;
            BlockEntity be = player.level().getBlockEntity(msg.pos);
            // If the block has no AgentComputerBlockEntity, the message changes nothing.
            if (be instanceof AgentComputerBlockEntity computer) {
                // Both values are stored exactly as received.
                computer.setComputerName(msg.name);
                // Each setter saves and sends its own block update, so one message makes two
                // updates.
                computer.setDesktopColour(msg.colour);
            }
        });
        // This marks the message handled now; the queued work runs later.
        ctx.setPacketHandled(true);
    }
}
