/*
 * Asks the server to refill a Secret Turret from the sender's inventory. The handler finds the
 * entity by id and requires an EntitySecretTurret for which func_70089_S holds. The turret must be
 * owned by the sender's func_110124_au id, lie within the squared reach of 64, and not be
 * infinite. It then moves up to 512 minus the current ammo in batteries into the turret and
 * replies with a PacketTurretAmmo holding the resulting count.
 */
package com.lanbetia.agentsforhire.network;

import com.lanbetia.agentsforhire.entity.EntitySecretTurret;
import com.lanbetia.agentsforhire.registry.ModItems;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketReloadTurret implements IMessage {

    private int entityId;

    public PacketReloadTurret() {
    }

    public PacketReloadTurret(int entityId) {
        this.entityId = entityId;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(entityId);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        entityId = buf.readInt();
    }

    public static class Handler implements IMessageHandler<PacketReloadTurret, IMessage> {

        private static final double REACH_SQR = 8.0 * 8.0;

        @Override
        public IMessage onMessage(PacketReloadTurret message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(() -> {
                Entity e = player.func_71121_q().func_73045_a(message.entityId);
                if (!(e instanceof EntitySecretTurret) || !e.func_70089_S()) return;
                EntitySecretTurret turret = (EntitySecretTurret) e;
                // A turret with no owner id is refused, as is one whose owner differs from the
                // sender.
                if (turret.getOwnerId() == null || !turret.getOwnerId().equals(player.func_110124_au())) return;
                if (player.func_70068_e(turret) > REACH_SQR) return;
                // Infinite turrets return here, before any reply is sent.
                if (turret.isInfinite()) return;

                // room left up to the 512-round magazine
                int want = 512 - turret.getAmmo();
                // For example, at 500 rounds want is 12; at 512 or more it is zero or negative,
                // nothing is drawn, but the reply below is still sent.
                if (want > 0) {
                    int taken = takeBatteries(player, want);
                    if (taken > 0) {
                        turret.setAmmo(turret.getAmmo() + taken);
                        // The count and warning change only when at least one battery was taken.
                        turret.clearEmptyWarning();
                    }
                }
                // This is sent after every request that passed the checks, even when nothing was
                // added, so the client always gets the current count.
                ModNetwork.CHANNEL.sendTo(new PacketTurretAmmo(turret.func_145782_y(),
                        turret.getAmmo(), turret.isInfinite()), player);
            });
            return null;
        }

        /** draw up to {@code max} batteries from the player's inventory; returns how many were taken. */
        private static int takeBatteries(EntityPlayerMP player, int max) {
            // While field_75098_d is set, the full request counts as taken and no items are
            // removed.
            if (player.field_71075_bZ.field_75098_d) return max;
            int taken = 0;
            // Walks the slots in index order and stops once max is reached; each stack gives
            // min(its count, what is still needed). For example, max 12 with stacks of 8 and 10
            // takes all 8, then 4, leaving 6.
            for (int i = 0; i < player.field_71071_by.func_70302_i_() && taken < max; i++) {
                ItemStack s = player.field_71071_by.func_70301_a(i);
                if (s.func_190926_b() || s.func_77973_b() != ModItems.TURRET_AMMO) continue;
                int n = Math.min(s.func_190916_E(), max - taken);
                s.func_190918_g(n);
                taken += n;
            }
            return taken;
        }
    }
}
