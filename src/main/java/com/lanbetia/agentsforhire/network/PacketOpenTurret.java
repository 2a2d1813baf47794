/*
 * Carries a turret's entity id, ammo count, infinite flag and target UUIDs to the client. There
 * the handler passes them to AgentsForHire.proxy.openTurretSettings in a lambda given to
 * Minecraft.func_71410_x().func_152344_a.
 */
package com.lanbetia.agentsforhire.network;

import com.lanbetia.agentsforhire.AgentsForHire;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

/** server to client: open the turret settings screen for this entity. */
public class PacketOpenTurret implements IMessage {

    private int entityId;
    /**
     * Starts empty, so a message built by the no-arg constructor still holds a list; the full
     * constructor stores a copy, so later edits to the caller's list do not reach the packet.
     */
    private List<UUID> targets = new ArrayList<>();
    private int ammo;
    private boolean infinite;

    public PacketOpenTurret() {
    }

    public PacketOpenTurret(int entityId, List<UUID> targets, int ammo, boolean infinite) {
        this.entityId = entityId;
        this.targets = new ArrayList<>(targets);
        this.ammo = ammo;
        this.infinite = infinite;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // The order must match fromBytes: id, ammo, flag, then the UUID list through
        // ModNetwork.writeIds, which readIds reads back last.
        buf.writeInt(entityId);
        buf.writeInt(ammo);
        buf.writeBoolean(infinite);
        ModNetwork.writeIds(buf, targets);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        entityId = buf.readInt();
        ammo = buf.readInt();
        infinite = buf.readBoolean();
        targets = ModNetwork.readIds(buf);
    }

    public static class Handler implements IMessageHandler<PacketOpenTurret, IMessage> {

        @Override
        public IMessage onMessage(PacketOpenTurret message, MessageContext ctx) {
            Minecraft.func_71410_x().func_152344_a(() ->
                    AgentsForHire.proxy.openTurretSettings(message.entityId, message.targets,
                            message.ammo, message.infinite));
            return null;
        }
    }
}
