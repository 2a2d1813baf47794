// Stand-in for Forge 52's SimpleChannel (stubs/, see README). There is no connection: send encodes
// the message into a FriendlyByteBuf, decodes a fresh one on the "other side" and hands it to its
// consumer at once.
package net.minecraftforge.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import net.minecraft.client.main.StandInGame;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class SimpleChannel {
    /** Stand-in: every channel built, so the start can print what was registered. */
    public static final List<SimpleChannel> CHANNELS = new ArrayList<>();

    private record Message<M>(Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, CustomPayloadEvent.Context> consumer) {}

    private final ResourceLocation name;
    private final int protocolVersion;
    // Index = discriminator, in registration order, as messageBuilder(Class) hands them out.
    private final List<Message<?>> byId = new ArrayList<>();
    private final Map<Class<?>, Integer> idByType = new HashMap<>();

    SimpleChannel(ResourceLocation name, int protocolVersion) {
        this.name = name;
        this.protocolVersion = protocolVersion;
        CHANNELS.add(this);
    }

    public ResourceLocation getName() {
        return name;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    /** Stand-in: the registered message classes, by discriminator. */
    public List<Class<?>> standInMessageTypes() {
        List<Class<?>> out = new ArrayList<>();
        for (Message<?> m : byId) out.add(m.type());
        return Collections.unmodifiableList(out);
    }

    public <M> MessageBuilder<M, FriendlyByteBuf> messageBuilder(Class<M> type) {
        return new MessageBuilder<>(this, type);
    }

    /**
     * SERVER: the server side handles it with the local player's server player as sender.
     * PLAYER: reaches the client only when that player is the local one (there is no other client).
     */
    public void send(Object msg, PacketDistributor.PacketTarget target) {
        ServerPlayer sender;
        if (target.distributor == PacketDistributor.SERVER) {
            sender = StandInGame.localServerPlayer();
        } else if (target.distributor == PacketDistributor.PLAYER) {
            if (target.input != StandInGame.localServerPlayer()) return;
            sender = null;
        } else {
            throw new IllegalArgumentException("Unknown packet target");
        }
        Integer id = idByType.get(msg.getClass());
        if (id == null) throw new IllegalArgumentException("Invalid message " + msg.getClass().getName());
        ByteBuf wire = Unpooled.buffer();
        try {
            wire.writeInt(id);
            encode(byId.get(id), msg, new FriendlyByteBuf(wire));
            // The receiving side reads the discriminator and decodes a fresh message.
            Message<?> received = byId.get(wire.readInt());
            dispatch(received, new FriendlyByteBuf(wire), new CustomPayloadEvent.Context(sender));
        } finally {
            wire.release();
        }
    }

    @SuppressWarnings("unchecked")
    private static <M> void encode(Message<M> m, Object msg, FriendlyByteBuf buf) {
        m.encoder().accept((M) msg, buf);
    }

    private static <M> void dispatch(Message<M> m, FriendlyByteBuf buf, CustomPayloadEvent.Context ctx) {
        M fresh = m.decoder().apply(buf);
        m.consumer().accept(fresh, ctx);
    }

    /** Builds one message type of a channel; add() registers it under the next discriminator. */
    public static class MessageBuilder<MSG, BUF extends FriendlyByteBuf> {
        private final SimpleChannel channel;
        private final Class<MSG> type;
        private BiConsumer<MSG, BUF> encoder;
        private Function<BUF, MSG> decoder;
        private BiConsumer<MSG, CustomPayloadEvent.Context> consumer;

        private MessageBuilder(SimpleChannel channel, Class<MSG> type) {
            this.channel = channel;
            this.type = type;
        }

        public MessageBuilder<MSG, BUF> encoder(BiConsumer<MSG, BUF> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<MSG, BUF> decoder(Function<BUF, MSG> decoder) {
            this.decoder = decoder;
            return this;
        }

        /** As in Forge: the consumer runs through enqueueWork and the packet is marked handled. */
        public MessageBuilder<MSG, BUF> consumerMainThread(BiConsumer<MSG, CustomPayloadEvent.Context> consumer) {
            this.consumer = (msg, ctx) -> {
                ctx.enqueueWork(() -> consumer.accept(msg, ctx));
                ctx.setPacketHandled(true);
            };
            return this;
        }

        @SuppressWarnings("unchecked")
        public SimpleChannel add() {
            if (encoder == null || decoder == null || consumer == null) {
                throw new IllegalStateException("Message " + type.getName() + " needs an encoder, a decoder and a consumer");
            }
            if (channel.idByType.containsKey(type)) throw new IllegalStateException("Message type already registered: " + type.getName());
            // BUF is FriendlyByteBuf itself here: messageBuilder(Class) is the only way in.
            channel.idByType.put(type, channel.byId.size());
            channel.byId.add(new Message<>(type, (BiConsumer<MSG, FriendlyByteBuf>) encoder,
                    (Function<FriendlyByteBuf, MSG>) decoder, consumer));
            return channel;
        }
    }
}
