/*
 * Carries a computer's painting from the client to the server. The handler runs its checks on the
 * server thread: a sender, a loaded position, and a block within reach of the player. Only then
 * does it hand the bytes to setPainting, which refuses any length but 256 and then syncs the new
 * painting to clients.
 */
package com.lanbetia.agentsforhire.network;

import com.lanbetia.agentsforhire.block.AgentComputerBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.event.network.CustomPayloadEvent;

/**
 * Client to server: store a computer's 256-byte painting.
 */
public class PaintC2S {

    /**
     * Kept squared to compare with distanceToSqr: 64 means 8 blocks from the block's centre.
     */
    private static final double REACH_SQR = 8.0 * 8.0;

    private final BlockPos pos;
    private final byte[] painting;

    public PaintC2S(BlockPos pos, byte[] painting) {
        this.pos = pos;
        this.painting = painting;
    }

    public static void encode(PaintC2S msg, FriendlyByteBuf buf) {
        buf.writeBlockPos(msg.pos);
        buf.writeByteArray(msg.painting);
    }

    public static PaintC2S decode(FriendlyByteBuf buf) {
        // The length travels with the bytes, so a painting of the wrong size arrives as sent and
        // setPainting refuses it.
        return new PaintC2S(buf.readBlockPos(), buf.readByteArray());
    }

    public static void handle(PaintC2S msg, CustomPayloadEvent.Context ctx) {
        // The checks and the write touch the world, so they are queued onto the main server
        // thread, not run on the network thread.
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;
            // Checking first keeps a far-off position from reaching into an unloaded chunk.
            if (!player.level().isLoaded(msg.pos)) return;
            if (player.distanceToSqr(msg.pos.getX() + 0.5, msg.pos.getY() + 0.5, msg.pos.getZ() + 0.5) > REACH_SQR) return;
            BlockEntity be = player.level().getBlockEntity(msg.pos);
            if (be instanceof AgentComputerBlockEntity computer) {
                computer.setPainting(msg.painting);
            }
        });
        // This marks the message handled now; the queued work runs later.
        ctx.setPacketHandled(true);
    }
}
