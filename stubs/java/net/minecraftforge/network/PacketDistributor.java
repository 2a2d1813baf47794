// Stand-in for Forge 52's PacketDistributor (stubs/, see README): the two targets the mod uses.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    /** Client to server. */
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>();
    /** Server to one player's client. */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    private PacketDistributor() {}

    public PacketTarget with(T input) {
        return new PacketTarget(this, input);
    }

    public PacketTarget noArg() {
        return new PacketTarget(this, null);
    }

    /** A distributor curried with its value, for SimpleChannel.send. */
    public static final class PacketTarget {
        final PacketDistributor<?> distributor;
        final Object input;

        PacketTarget(PacketDistributor<?> distributor, Object input) {
            this.distributor = distributor;
            this.input = input;
        }
    }
}
