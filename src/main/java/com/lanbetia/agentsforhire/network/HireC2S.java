/*
 * Asks the server to hire something at an agent computer. The server repeats the checks a purchase
 * makes (sender, loaded block, eight-block reach, computer block) and then hands the kind byte to
 * the computer's hireFor.
 */
package com.lanbetia.agentsforhire.network;

import com.lanbetia.agentsforhire.block.AgentComputerBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;

/** Sent when the player hires something at an agent computer. */
public class HireC2S {

    /** Squared reach to the computer. */
    private static final double REACH_SQR = 64.0;

    /**
     * Values for the kind byte; decode accepts any byte, so hireFor receives whatever arrives.
     */
    public static final byte AGENT = 0;
    public static final byte SECRET_TURRET = 2;

    private final BlockPos pos;
    private final byte kind;

    public HireC2S(BlockPos pos, byte kind) {
        this.pos = pos;
        this.kind = kind;
    }

    public static void encode(HireC2S msg, FriendlyByteBuf buf) {
        buf.writeBlockPos(msg.pos);
        // Written as a single byte, so a kind must fit in -128..127.
        buf.writeByte(msg.kind);
    }

    public static HireC2S decode(FriendlyByteBuf buf) {
        return new HireC2S(buf.readBlockPos(), buf.readByte());
    }

    public static void handle(HireC2S msg, CustomPayloadEvent.Context ctx) {
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;
            // Check the position on the server, don't trust the client.
            if (!player.level().isLoaded(msg.pos)) return;
            if (player.distanceToSqr(msg.pos.getX() + 0.5, msg.pos.getY() + 0.5, msg.pos.getZ() + 0.5) > REACH_SQR) return;
            if (!(player.level().getBlockState(msg.pos).getBlock() instanceof AgentComputerBlock computer)) return;
            // hireFor takes a ServerLevel; the pattern match supplies the typed level and stops
            // here otherwise.
            if (!(player.level() instanceof ServerLevel level)) return;
            computer.hireFor(level, player, msg.pos, msg.kind);
        });
        ctx.setPacketHandled(true);
    }
}
