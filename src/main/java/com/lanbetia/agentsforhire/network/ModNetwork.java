/*
 * Builds one Forge SimpleChannel named agentsforhire:main and registers each of the mod's messages
 * on it with its encoder, decoder and handler. register has to run before anything is sent, and
 * the two send helpers route a message either to the server or to a single player. writeIds and
 * readIds give a fixed UUID list layout that callers can share.
 */
package com.lanbetia.agentsforhire.network;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.SimpleChannel;

/** All of this mod's client/server messages, on one channel. */
public final class ModNetwork {

    /**
     * Protocol version 1 is what client and server compare; raising it whenever a message's wire
     * layout changes keeps sides with different layouts apart.
     */
    public static final SimpleChannel CHANNEL = ChannelBuilder
        .named(ResourceLocation.fromNamespaceAndPath("agentsforhire", "main"))
        .networkProtocolVersion(1)
        .simpleChannel();

    private ModNetwork() {}

    /**
     * Each block ties a message class to its static encode, decode and handle, with the handler
     * declared for the main thread. Both sides run this same list, so a message added here is
     * known to client and server alike.
     */
    public static void register() {
        CHANNEL.messageBuilder(HireC2S.class)
            .encoder(HireC2S::encode)
            .decoder(HireC2S::decode)
            .consumerMainThread(HireC2S::handle)
            .add();
        CHANNEL.messageBuilder(BuyC2S.class)
            .encoder(BuyC2S::encode)
            .decoder(BuyC2S::decode)
            .consumerMainThread(BuyC2S::handle)
            .add();
        CHANNEL.messageBuilder(PaintC2S.class)
            .encoder(PaintC2S::encode)
            .decoder(PaintC2S::decode)
            .consumerMainThread(PaintC2S::handle)
            .add();
        CHANNEL.messageBuilder(OpenTurretSettingsS2C.class)
            .encoder(OpenTurretSettingsS2C::encode)
            .decoder(OpenTurretSettingsS2C::decode)
            .consumerMainThread(OpenTurretSettingsS2C::handle)
            .add();
        CHANNEL.messageBuilder(SetTurretTargetsC2S.class)
            .encoder(SetTurretTargetsC2S::encode)
            .decoder(SetTurretTargetsC2S::decode)
            .consumerMainThread(SetTurretTargetsC2S::handle)
            .add();
        CHANNEL.messageBuilder(SaveComputerC2S.class)
            .encoder(SaveComputerC2S::encode)
            .decoder(SaveComputerC2S::decode)
            .consumerMainThread(SaveComputerC2S::handle)
            .add();
        CHANNEL.messageBuilder(SetTvC2S.class)
            .encoder(SetTvC2S::encode)
            .decoder(SetTvC2S::decode)
            .consumerMainThread(SetTvC2S::handle)
            .add();
        CHANNEL.messageBuilder(ReloadTurretC2S.class)
            .encoder(ReloadTurretC2S::encode)
            .decoder(ReloadTurretC2S::decode)
            .consumerMainThread(ReloadTurretC2S::handle)
            .add();
        CHANNEL.messageBuilder(TurretAmmoS2C.class)
            .encoder(TurretAmmoS2C::encode)
            .decoder(TurretAmmoS2C::decode)
            .consumerMainThread(TurretAmmoS2C::handle)
            .add();
        CHANNEL.messageBuilder(RoombaCmdC2S.class)
            .encoder(RoombaCmdC2S::encode)
            .decoder(RoombaCmdC2S::decode)
            .consumerMainThread(RoombaCmdC2S::handle)
            .add();
        CHANNEL.messageBuilder(MarkSecretTurretS2C.class)
            .encoder(MarkSecretTurretS2C::encode)
            .decoder(MarkSecretTurretS2C::decode)
            .consumerMainThread(MarkSecretTurretS2C::handle)
            .add();
    }

    /**
     * Meant for the client: the distributor targets the connected server.
     */
    public static void sendToServer(Object msg) {
        CHANNEL.send(msg, PacketDistributor.SERVER.noArg());
    }

    /**
     * Sends over this one player's connection only.
     */
    public static void sendTo(ServerPlayer player, Object msg) {
        CHANNEL.send(msg, PacketDistributor.PLAYER.with(player));
    }

    /** A list of ids as the older messages carry it: the count, then each id as two longs. */
    public static void writeIds(ByteBuf buf, List<UUID> ids) {
        // Layout: a 4-byte count, then 16 bytes per id; three ids take 4 + 3 × 16 = 52 bytes, and
        // an empty list only the count.
        buf.writeInt(ids.size());
        for (UUID id : ids) {
            buf.writeLong(id.getMostSignificantBits());
            buf.writeLong(id.getLeastSignificantBits());
        }
    }

    /** Reads what {@link #writeIds} wrote. */
    public static List<UUID> readIds(ByteBuf buf) {
        // The count says how many pairs follow; reading has to start exactly where writeIds began,
        // or the longs pair up wrongly.
        int n = buf.readInt();
        List<UUID> ids = new ArrayList<>();
        // Each UUID is rebuilt from its most then least significant half, the same order writeIds
        // used.
        for (int i = 0; i < n; i++) ids.add(new UUID(buf.readLong(), buf.readLong()));
        return ids;
    }
}
