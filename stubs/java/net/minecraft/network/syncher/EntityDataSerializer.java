// Stand-in for Minecraft 1.21.1's EntityDataSerializer (stubs/, see README): the type of a synced value. The real one
// carries a StreamCodec for the network; the stand-in shares one world between client and server, so none is needed.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    default EntityDataAccessor<T> createAccessor(int id) { return new EntityDataAccessor<>(id, this); }

    /** A copy safe to hand out; values are immutable unless a serializer says otherwise. */
    default T copy(T value) { return value; }
}
