// Stand-in for Forge 52's CustomPayloadEvent (stubs/, see README): only its Context, handed to
// message consumers by the stand-in SimpleChannel.
package net.minecraftforge.event.network;

import java.util.concurrent.CompletableFuture;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class CustomPayloadEvent extends Event {
    private CustomPayloadEvent() {}

    public static class Context {
        private final ServerPlayer sender;
        private boolean packetHandled;

        /** Stand-in constructor: sender is the player for client-to-server messages, null the other way. */
        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        public ServerPlayer getSender() {
            return sender;
        }

        /** There is one thread here, the receiving side's main thread, so the work runs at once. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }

        public boolean getPacketHandled() {
            return packetHandled;
        }
    }
}
