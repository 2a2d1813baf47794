/*
 * Sends a turret's entity id to a client so the client's SecretTurretTracker can mark that entity
 * and resize it.
 */
package com.lanbetia.agentsforhire.network;

import com.lanbetia.agentsforhire.client.SecretTurretTracker;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.fml.DistExecutor;

/**
 * Tells the client that a turret is a secret turret, so it is marked and
 * resized there.
 */
public class MarkSecretTurretS2C {

    private final int entityId;

    public MarkSecretTurretS2C(int entityId) { this.entityId = entityId; }

    public static void encode(MarkSecretTurretS2C msg, FriendlyByteBuf buf) {
        buf.writeVarInt(msg.entityId);
    }

    public static MarkSecretTurretS2C decode(FriendlyByteBuf buf) {
        return new MarkSecretTurretS2C(buf.readVarInt());
    }

    public static void handle(MarkSecretTurretS2C msg, CustomPayloadEvent.Context ctx) {
        // DistExecutor runs the inner supplier only on the client, so a dedicated server never
        // loads the client-only tracker class.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
            SecretTurretTracker.markAndResize(msg.entityId)));
        ctx.setPacketHandled(true);
    }
}
