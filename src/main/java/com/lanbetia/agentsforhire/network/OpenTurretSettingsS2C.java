/*
 * Carries an entity id, target UUIDs, an ammo count and an infinite flag from server to client,
 * where the handler opens TurretSettingsScreen with them. encode and decode keep the same field
 * order: id, count, UUIDs, ammo, flag.
 */
package com.lanbetia.agentsforhire.network;

import com.lanbetia.agentsforhire.client.TurretSettingsScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.fml.DistExecutor;

/**
 * Server tells the client to open the turret settings screen, carrying the
 * turret's current target list and ammo so the screen can show what is set.
 */
public class OpenTurretSettingsS2C {

    /** Most targets read from one packet. */
    private static final int MOST_TARGETS = 256;

    private final int entityId;
    private final List<UUID> targets;
    private final int ammo;
    private final boolean infinite;

    public OpenTurretSettingsS2C(int entityId, List<UUID> targets, int ammo, boolean infinite) {
        this.entityId = entityId;
        this.targets = targets;
        this.ammo = ammo;
        this.infinite = infinite;
    }

    public static void encode(OpenTurretSettingsS2C msg, FriendlyByteBuf buf) {
        buf.writeVarInt(msg.entityId);
        buf.writeVarInt(msg.targets.size());
        for (UUID id : msg.targets) buf.writeUUID(id);
        // Ammo is a varint, so small counts take a single byte.
        buf.writeVarInt(msg.ammo);
        buf.writeBoolean(msg.infinite);
    }

    public static OpenTurretSettingsS2C decode(FriendlyByteBuf buf) {
        int id = buf.readVarInt();
        // The count is clamped to 0..256 before reading: a count of -3 reads no ids, and the list
        // is sized from the clamped value.
        int n = Math.max(0, Math.min(buf.readVarInt(), MOST_TARGETS));
        List<UUID> targets = new ArrayList<>(n);
        for (int i = 0; i < n; i++) targets.add(buf.readUUID());
        return new OpenTurretSettingsS2C(id, targets, buf.readVarInt(), buf.readBoolean());
    }

    public static void handle(OpenTurretSettingsS2C msg, CustomPayloadEvent.Context ctx) {
        // Runs only on a client, so the screen class stays out of a dedicated server.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
            TurretSettingsScreen.open(msg.entityId, msg.targets, msg.ammo, msg.infinite)));
        ctx.setPacketHandled(true);
    }
}
