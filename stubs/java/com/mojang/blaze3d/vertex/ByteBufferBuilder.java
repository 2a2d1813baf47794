// Stand-in for Minecraft 1.21.1's ByteBufferBuilder (stubs/, see README): the real one is native vertex
// memory; the stand-in's buffers keep vertices as objects, so this only remembers the asked capacity.
package com.mojang.blaze3d.vertex;

public class ByteBufferBuilder implements AutoCloseable {
    private final int capacity;

    public ByteBufferBuilder(int capacity) {
        this.capacity = capacity;
    }

    /** Stand-in: the capacity asked for. */
    public int capacity() {
        return capacity;
    }

    @Override
    public void close() {
    }
}
