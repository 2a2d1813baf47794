/*
 * Carries a turret's entity id, ammo count and infinite flag to the client. There the handler
 * passes them to AgentsForHire.proxy.updateTurretAmmo in a lambda given to
 * Minecraft.func_71410_x().func_152344_a. PacketReloadTurret sends one after each reload request
 * that passes its checks.
 */
package com.lanbetia.agentsforhire.network;

import com.lanbetia.agentsforhire.AgentsForHire;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/** server to client: update the ammo state for this turret. */
public class PacketTurretAmmo implements IMessage {

    private int entityId;
    private int ammo;
    private boolean infinite;

    public PacketTurretAmmo() {
    }

    public PacketTurretAmmo(int entityId, int ammo, boolean infinite) {
        this.entityId = entityId;
        this.ammo = ammo;
        this.infinite = infinite;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // Written as int, int, boolean; fromBytes reads in the same order, so the two must change
        // together.
        buf.writeInt(entityId);
        buf.writeInt(ammo);
        buf.writeBoolean(infinite);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        entityId = buf.readInt();
        ammo = buf.readInt();
        infinite = buf.readBoolean();
    }

    public static class Handler implements IMessageHandler<PacketTurretAmmo, IMessage> {

        @Override
        public IMessage onMessage(PacketTurretAmmo message, MessageContext ctx) {
            Minecraft.func_71410_x().func_152344_a(() ->
                    AgentsForHire.proxy.updateTurretAmmo(message.entityId, message.ammo, message.infinite));
            // Returning null sends no reply back to the server.
            return null;
        }
    }
}
