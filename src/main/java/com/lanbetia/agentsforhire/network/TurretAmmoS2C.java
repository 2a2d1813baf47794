/*
 * Carries a turret's ammo readout from server to client. encode writes entity id, ammo and the
 * infinite flag, decode reads them back, and handle queues the update onto the main thread, where
 * it reaches TurretSettingsScreen.updateAmmo only on the client side.
 */
package com.lanbetia.agentsforhire.network;

import com.lanbetia.agentsforhire.client.TurretSettingsScreen;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.fml.DistExecutor;

/** Server → client: ammo readout for a turret. */
public class TurretAmmoS2C {
    private final int entityId;
    private final int ammo;
    private final boolean infinite;

    public TurretAmmoS2C(int entityId, int ammo, boolean infinite) {
        this.entityId = entityId;
        this.ammo = ammo;
        this.infinite = infinite;
    }

    public static void encode(TurretAmmoS2C msg, FriendlyByteBuf buf) {
        buf.writeVarInt(msg.entityId);
        buf.writeVarInt(msg.ammo);
        buf.writeBoolean(msg.infinite);
    }

    /**
     * Reads in exactly the order encode writes; changing one side alone would misalign every later
     * field.
     */
    public static TurretAmmoS2C decode(FriendlyByteBuf buf) {
        return new TurretAmmoS2C(buf.readVarInt(), buf.readVarInt(), buf.readBoolean());
    }

    public static void handle(TurretAmmoS2C msg, CustomPayloadEvent.Context ctx) {
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> TurretSettingsScreen.updateAmmo(msg.entityId, msg.ammo, msg.infinite)));
        ctx.setPacketHandled(true);
    }
}
