/*
 * Sends a turret's new list of target UUIDs to the server as an int entity id followed by
 * ModNetwork.writeIds. The server handler runs in a lambda scheduled on the player's world. It
 * applies the list with setTargets only if the entity is an EntitySecretTurret passing
 * func_70089_S, owned by the sender, within the squared reach of 64, and the list holds at most
 * 128 entries. Otherwise nothing changes and no reply is sent.
 */
package com.lanbetia.agentsforhire.network;

import com.lanbetia.agentsforhire.entity.EntitySecretTurret;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/** client to server: set this turret's target list. */
public class PacketSetTurretTargets implements IMessage {

    /**
     * A longer list is rejected whole rather than trimmed; exactly 128 is accepted.
     */
    private static final int MAX_TARGETS = 128;

    private int entityId;
    private List<UUID> targets = new ArrayList<>();

    public PacketSetTurretTargets() {
    }

    public PacketSetTurretTargets(int entityId, List<UUID> targets) {
        this.entityId = entityId;
        // Stores a copy, so later edits to the caller's list do not change what is sent.
        this.targets = new ArrayList<>(targets);
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeInt(entityId);
        ModNetwork.writeIds(buf, targets);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        entityId = buf.readInt();
        targets = ModNetwork.readIds(buf);
    }

    public static class Handler implements IMessageHandler<PacketSetTurretTargets, IMessage> {

        private static final double REACH_SQR = 8.0 * 8.0;

        @Override
        public IMessage onMessage(PacketSetTurretTargets message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(() -> {
                Entity e = player.func_71121_q().func_73045_a(message.entityId);
                if (!(e instanceof EntitySecretTurret) || !e.func_70089_S()) return;
                EntitySecretTurret turret = (EntitySecretTurret) e;
                // A turret with no owner id is refused, as is one owned by anyone other than the
                // sender.
                if (turret.getOwnerId() == null || !turret.getOwnerId().equals(player.func_110124_au())) return;
                if (player.func_70068_e(turret) > REACH_SQR) return;
                if (message.targets.size() > MAX_TARGETS) return;
                turret.setTargets(message.targets);
            });
            return null;
        }
    }
}
