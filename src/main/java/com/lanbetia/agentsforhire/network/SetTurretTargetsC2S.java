/*
 * Sends a turret's target list from the client; the server applies it only when the turret entity
 * exists, is within eight blocks of the sender and is owned by them.
 */
package com.lanbetia.agentsforhire.network;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.network.CustomPayloadEvent;

/** Saves a turret's target list from the settings screen. */
public class SetTurretTargetsC2S {

    private static final double REACH_SQR = 64.0;
    /**
     * Cap on how many ids decode reads.
     */
    private static final int MOST_TARGETS = 256;

    private final int entityId;
    private final List<UUID> targets;

    public SetTurretTargetsC2S(int entityId, List<UUID> targets) {
        this.entityId = entityId;
        this.targets = targets;
    }

    public static void encode(SetTurretTargetsC2S msg, FriendlyByteBuf buf) {
        buf.writeVarInt(msg.entityId);
        buf.writeVarInt(msg.targets.size());
        // Each UUID goes out as two longs through writeUUID, so the list costs 16 bytes per id
        // plus the count.
        for (UUID id : msg.targets) buf.writeUUID(id);
    }

    public static SetTurretTargetsC2S decode(FriendlyByteBuf buf) {
        int id = buf.readVarInt();
        // Clamped to 0..256: a negative count reads no ids, and 300 reads 256.
        int n = Math.max(0, Math.min(buf.readVarInt(), MOST_TARGETS));
        List<UUID> targets = new ArrayList<>(n);
        for (int i = 0; i < n; i++) targets.add(buf.readUUID());
        return new SetTurretTargetsC2S(id, targets);
    }

    public static void handle(SetTurretTargetsC2S msg, CustomPayloadEvent.Context ctx) {
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;
            Entity turret = player.level().getEntity(msg.entityId);
            if (turret == null) return;
            if (player.distanceToSqr(turret) > REACH_SQR) return;
            // Only the owner may change the targets.
            if (!com.lanbetia.agentsforhire.shop.BearTurret.ownedBy(turret, player)) return;
            // The list decoded from the packet is passed straight to setTargets.
            com.lanbetia.agentsforhire.shop.BearTurret.setTargets(turret, msg.targets);
        });
        ctx.setPacketHandled(true);
    }
}
