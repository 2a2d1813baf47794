/*
 * Tops up an owned turret's ammo from TURRET_AMMO items the player carries, then reports the new
 * count with TurretAmmoS2C. The server checks that the entity exists and is alive, belongs to the
 * sender and lies within eight blocks; infinite turrets are left alone with no reply.
 */
package com.lanbetia.agentsforhire.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.network.CustomPayloadEvent;

/** The reload button: loads the player's batteries into their turret. */
public class ReloadTurretC2S {

    private static final double REACH_SQR = 64.0;

    private final int entityId;

    public ReloadTurretC2S(int entityId) { this.entityId = entityId; }

    public static void encode(ReloadTurretC2S msg, FriendlyByteBuf buf) {
        buf.writeVarInt(msg.entityId);
    }

    public static ReloadTurretC2S decode(FriendlyByteBuf buf) {
        return new ReloadTurretC2S(buf.readVarInt());
    }

    public static void handle(ReloadTurretC2S msg, CustomPayloadEvent.Context ctx) {
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;
            Entity turret = player.level().getEntity(msg.entityId);
            if (turret == null || !turret.isAlive()) return;
            if (!com.lanbetia.agentsforhire.shop.BearTurret.ownedBy(turret, player)) return;
            if (player.distanceToSqr(turret) > REACH_SQR) return;

            if (com.lanbetia.agentsforhire.shop.BearTurret.isInfinite(turret)) return;

            int have = com.lanbetia.agentsforhire.shop.BearTurret.ammo(turret);
            int missing = com.lanbetia.agentsforhire.shop.BearTurret.MAX_AMMO - have;
            // A full turret still gets a reply, so the client shows the current count.
            if (missing <= 0) { send(player, turret, have); return; }

            int took = takeBatteries(player, missing);
            if (took > 0) {
                com.lanbetia.agentsforhire.shop.BearTurret.setAmmo(turret, have + took);
                // The told_empty flag is cleared only when something was actually loaded.
                turret.getPersistentData().putBoolean("agentsforhire:told_empty", false);
            }
            // Reads the count back from the turret instead of using have + took, so the reply
            // matches what setAmmo stored.
            send(player, turret, com.lanbetia.agentsforhire.shop.BearTurret.ammo(turret));
        });
        ctx.setPacketHandled(true);
    }

    /** Takes up to {@code wanted} batteries, creative keeps its supply. */
    private static int takeBatteries(ServerPlayer player, int wanted) {
        // In creative the full amount counts as taken and nothing leaves the inventory, so the
        // turret fills to MAX_AMMO.
        if (player.getAbilities().instabuild) return wanted;
        int taken = 0;
        for (int slot = 0; slot < player.getInventory().getContainerSize() && taken < wanted; slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (stack.is(com.lanbetia.agentsforhire.registry.ModItems.TURRET_AMMO.get())) {
                // Takes from each matching stack in slot order: wanting 10 with stacks of 4 and 9
                // takes 4, then 6, leaving 3.
                int lot = Math.min(stack.getCount(), wanted - taken);
                stack.shrink(lot);
                taken += lot;
            }
        }
        return taken;
    }

    private static void send(ServerPlayer player, Entity turret, int ammo) {
        ModNetwork.sendTo(player, new TurretAmmoS2C(turret.getId(),
            ammo, com.lanbetia.agentsforhire.shop.BearTurret.isInfinite(turret)));
    }
}
