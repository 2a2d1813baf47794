/*
 * A client-to-server message asking the server to set what a TV block shows. encode and decode
 * carry a block position and a name capped at TvBlockEntity.MAX_LENGTH; handle queues a check of
 * the sender, the loaded chunk and the reach, then passes the name to the TV's setShowing.
 */
package com.lanbetia.agentsforhire.network;

import com.lanbetia.agentsforhire.block.TvBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class SetTvC2S {

    /**
     * Squared reach, 8 blocks, compared with squared distance so no square root is needed.
     */
    private static final double REACH_SQR = 8.0 * 8.0;

    private final BlockPos pos;
    private final String name;

    public SetTvC2S(BlockPos pos, String name) {
        this.pos = pos;
        this.name = name;
    }

    public static void encode(SetTvC2S msg, FriendlyByteBuf buf) {
        // name must not be null. Write order must match decode: position, then name.
        buf.writeBlockPos(msg.pos);
        buf.writeUtf(msg.name, TvBlockEntity.MAX_LENGTH);
    }

    public static SetTvC2S decode(FriendlyByteBuf buf) {
        return new SetTvC2S(buf.readBlockPos(), buf.readUtf(TvBlockEntity.MAX_LENGTH));
    }

    public static void handle(SetTvC2S msg, CustomPayloadEvent.Context ctx) {
        // Queued so the world is read and changed on the server thread, not the network thread.
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;
            if (!player.level().isLoaded(msg.pos)) return;
            // Measured to the block's centre; using ">" lets a player exactly 8 blocks away
            // through, since 64 is not over 64.
            if (player.distanceToSqr(msg.pos.getX() + 0.5, msg.pos.getY() + 0.5, msg.pos.getZ() + 0.5) > REACH_SQR) return;
            BlockEntity be = player.level().getBlockEntity(msg.pos);
            // If the block has no TvBlockEntity, nothing happens.
            if (be instanceof TvBlockEntity tv) {
                tv.setShowing(msg.name);
            }
        });
        // Marked handled at once, before the queued work runs.
        ctx.setPacketHandled(true);
    }
}
