// Stand-in for Minecraft 1.21.1's FriendlyByteBuf (stubs/, see README): a netty ByteBuf (every ByteBuf method
// delegates to the wrapped buffer, as in the game) plus the game's own encodings: VarInts, UTF-8 strings, UUIDs,
// block positions as longs, ids, enum ordinals, byte arrays and NBT.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.EndTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class FriendlyByteBuf extends ByteBuf {
    public static final int DEFAULT_NBT_QUOTA = 2097152;
    public static final int MAX_STRING_LENGTH = 32767;
    private static final int MAX_VARINT_SIZE = 5;
    private static final int MAX_VARLONG_SIZE = 10;

    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public static int getVarIntSize(int value) {
        for (int i = 1; i < MAX_VARINT_SIZE; i++) {
            if ((value & -1 << i * 7) == 0) return i;
        }
        return MAX_VARINT_SIZE;
    }

    public static int getVarLongSize(long value) {
        for (int i = 1; i < MAX_VARLONG_SIZE; i++) {
            if ((value & -1L << i * 7) == 0L) return i;
        }
        return MAX_VARLONG_SIZE;
    }

    /** Seven bits a byte, low first; the top bit says more follow. */
    public int readVarInt() {
        int value = 0;
        int size = 0;
        byte b;
        do {
            b = readByte();
            value |= (b & 0x7F) << size++ * 7;
            if (size > MAX_VARINT_SIZE) throw new RuntimeException("VarInt too big");
        } while ((b & 0x80) != 0);
        return value;
    }

    public FriendlyByteBuf writeVarInt(int value) {
        while ((value & -128) != 0) {
            writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        writeByte(value);
        return this;
    }

    public long readVarLong() {
        long value = 0L;
        int size = 0;
        byte b;
        do {
            b = readByte();
            value |= (long) (b & 0x7F) << size++ * 7;
            if (size > MAX_VARLONG_SIZE) throw new RuntimeException("VarLong too big");
        } while ((b & 0x80) != 0);
        return value;
    }

    public FriendlyByteBuf writeVarLong(long value) {
        while ((value & -128L) != 0L) {
            writeByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeByte((int) value);
        return this;
    }

    public String readUtf() { return readUtf(MAX_STRING_LENGTH); }

    /** A VarInt byte count, then UTF-8; refuses more than maxLength characters (or 3 bytes per character). */
    public String readUtf(int maxLength) {
        // This stub signals a bad length with IllegalStateException, and a short buffer with
        // IndexOutOfBoundsException, while the game's readUtf throws netty's DecoderException in
        // all three checks, so callers that catch DecoderException miss these failures here.
        int maxBytes = maxLength * 3;
        int length = readVarInt();
        if (length > maxBytes) {
            throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed (" + length + " > " + maxBytes + ")");
        }
        if (length < 0) throw new IllegalStateException("The received encoded string buffer length is less than zero! Weird string!");
        if (length > readableBytes()) {
            throw new IndexOutOfBoundsException("Not enough bytes in buffer, expected " + length + ", but got " + readableBytes());
        }
        String text = toString(readerIndex(), length, StandardCharsets.UTF_8);
        readerIndex(readerIndex() + length);
        if (text.length() > maxLength) {
            throw new IllegalStateException("The received string length is longer than maximum allowed (" + text.length() + " > " + maxLength + ")");
        }
        return text;
    }

    public FriendlyByteBuf writeUtf(String text) { return writeUtf(text, MAX_STRING_LENGTH); }

    public FriendlyByteBuf writeUtf(String text, int maxLength) {
        // Where this stub throws IllegalStateException for a string that is too long in characters
        // or in encoded bytes, the game throws netty's EncoderException.
        if (text.length() > maxLength) {
            throw new IllegalStateException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        int maxBytes = maxLength * 3;
        if (bytes.length > maxBytes) {
            throw new IllegalStateException("String too big (was " + bytes.length + " bytes encoded, max " + maxBytes + ")");
        }
        writeVarInt(bytes.length);
        writeBytes(bytes);
        return this;
    }

    public UUID readUUID() { return new UUID(readLong(), readLong()); }

    public FriendlyByteBuf writeUUID(UUID uuid) {
        writeLong(uuid.getMostSignificantBits());
        writeLong(uuid.getLeastSignificantBits());
        return this;
    }

    public BlockPos readBlockPos() { return BlockPos.of(readLong()); }

    public FriendlyByteBuf writeBlockPos(BlockPos pos) {
        writeLong(pos.asLong());
        return this;
    }

    public ResourceLocation readResourceLocation() { return ResourceLocation.parse(readUtf(MAX_STRING_LENGTH)); }

    public FriendlyByteBuf writeResourceLocation(ResourceLocation id) {
        writeUtf(id.toString());
        return this;
    }

    public <T> ResourceKey<T> readResourceKey(ResourceKey<? extends Registry<T>> registryKey) {
        return ResourceKey.create(registryKey, readResourceLocation());
    }

    public void writeResourceKey(ResourceKey<?> key) { writeResourceLocation(key.location()); }

    public <T extends Enum<T>> T readEnum(Class<T> type) { return type.getEnumConstants()[readVarInt()]; }

    public FriendlyByteBuf writeEnum(Enum<?> value) { return writeVarInt(value.ordinal()); }

    public byte[] readByteArray() { return readByteArray(readableBytes()); }

    public byte[] readByteArray(int maxLength) {
        int length = readVarInt();
        // An oversized length gives IllegalStateException in this stub, while the game throws
        // DecoderException.
        if (length > maxLength) {
            throw new IllegalStateException("ByteArray with size " + length + " is bigger than allowed " + maxLength);
        }
        byte[] bytes = new byte[length];
        readBytes(bytes);
        return bytes;
    }

    public FriendlyByteBuf writeByteArray(byte[] bytes) {
        writeVarInt(bytes.length);
        writeBytes(bytes);
        return this;
    }

    public int[] readVarIntArray() { return readVarIntArray(readableBytes()); }

    public int[] readVarIntArray(int maxLength) {
        int length = readVarInt();
        // An oversized length gives IllegalStateException here, unlike the game, which throws
        // DecoderException.
        if (length > maxLength) throw new IllegalStateException("VarIntArray with size " + length + " is bigger than allowed " + maxLength);
        int[] values = new int[length];
        for (int i = 0; i < length; i++) values[i] = readVarInt();
        return values;
    }

    public FriendlyByteBuf writeVarIntArray(int[] values) {
        writeVarInt(values.length);
        for (int v : values) writeVarInt(v);
        return this;
    }

    public long[] readLongArray() { return readLongArray(null, readableBytes() / 8); }

    public long[] readLongArray(long[] into, int maxLength) {
        int length = readVarInt();
        if (into == null || into.length != length) {
            // An oversized length gives IllegalStateException here, where the game throws
            // DecoderException.
            if (length > maxLength) throw new IllegalStateException("LongArray with size " + length + " is bigger than allowed " + maxLength);
            into = new long[length];
        }
        for (int i = 0; i < into.length; i++) into[i] = readLong();
        return into;
    }

    public FriendlyByteBuf writeLongArray(long[] values) {
        writeVarInt(values.length);
        for (long v : values) writeLong(v);
        return this;
    }

    /** The network form: a type byte then the payload, no name; null is written as an end tag. */
    public FriendlyByteBuf writeNbt(Tag tag) {
        try {
            NbtIo.writeAnyTag(tag == null ? EndTag.INSTANCE : tag, new ByteBufOutputStream(this));
        } catch (IOException e) {
            // This stub wraps a write failure in UncheckedIOException, while the game wraps it in
            // netty's EncoderException.
            throw new UncheckedIOException(e);
        }
        return this;
    }

    /** The compound written by writeNbt, or null if it wrote null. */
    public CompoundTag readNbt() {
        try {
            // No NbtAccounter limit applies in this stub, so DEFAULT_NBT_QUOTA is never used and a
            // tag of any size is read. The game's readNbt() caps the read at 2097152 bytes and
            // throws DecoderException, not IllegalStateException, for a tag that is not a
            // compound.
            Tag tag = NbtIo.readAnyTag(new ByteBufInputStream(this));
            if (tag == EndTag.INSTANCE) return null;
            if (tag instanceof CompoundTag compound) return compound;
            throw new IllegalStateException("Not a compound tag: " + tag);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Vec3 readVec3() { return new Vec3(readDouble(), readDouble(), readDouble()); }

    public void writeVec3(Vec3 v) {
        writeDouble(v.x);
        writeDouble(v.y);
        writeDouble(v.z);
    }

    public BlockHitResult readBlockHitResult() {
        BlockPos pos = readBlockPos();
        Direction face = readEnum(Direction.class);
        float x = readFloat(), y = readFloat(), z = readFloat();
        boolean inside = readBoolean();
        return new BlockHitResult(new Vec3(pos.getX() + (double) x, pos.getY() + (double) y, pos.getZ() + (double) z), face, pos, inside);
    }

    public void writeBlockHitResult(BlockHitResult hit) {
        BlockPos pos = hit.getBlockPos();
        writeBlockPos(pos);
        writeEnum(hit.getDirection());
        Vec3 at = hit.getLocation();
        writeFloat((float) (at.x - pos.getX()));
        writeFloat((float) (at.y - pos.getY()));
        writeFloat((float) (at.z - pos.getZ()));
        writeBoolean(hit.isInside());
    }

    // Everything below hands the ByteBuf API to the wrapped buffer.
    @Override public int refCnt() { return source.refCnt(); }
    @Override public boolean release() { return source.release(); }
    @Override public boolean release(int a0) { return source.release(a0); }
    @Override public io.netty.buffer.ByteBufAllocator alloc() { return source.alloc(); }
    @Override public byte[] array() { return source.array(); }
    @Override public int arrayOffset() { return source.arrayOffset(); }
    @Override public io.netty.buffer.ByteBuf asReadOnly() { return source.asReadOnly(); }
    @Override public int bytesBefore(byte a0) { return source.bytesBefore(a0); }
    @Override public int bytesBefore(int a0, byte a1) { return source.bytesBefore(a0, a1); }
    @Override public int bytesBefore(int a0, int a1, byte a2) { return source.bytesBefore(a0, a1, a2); }
    @Override public FriendlyByteBuf capacity(int a0) { source.capacity(a0); return this; }
    @Override public int capacity() { return source.capacity(); }
    @Override public FriendlyByteBuf clear() { source.clear(); return this; }
    @Override public int compareTo(io.netty.buffer.ByteBuf a0) { return source.compareTo(a0); }
    @Override public io.netty.buffer.ByteBuf copy() { return source.copy(); }
    @Override public io.netty.buffer.ByteBuf copy(int a0, int a1) { return source.copy(a0, a1); }
    @Override public FriendlyByteBuf discardReadBytes() { source.discardReadBytes(); return this; }
    @Override public FriendlyByteBuf discardSomeReadBytes() { source.discardSomeReadBytes(); return this; }
    @Override public io.netty.buffer.ByteBuf duplicate() { return source.duplicate(); }
    @Override public FriendlyByteBuf ensureWritable(int a0) { source.ensureWritable(a0); return this; }
    @Override public int ensureWritable(int a0, boolean a1) { return source.ensureWritable(a0, a1); }
    @Override public boolean equals(Object a0) { return source.equals(a0); }
    @Override public int forEachByte(int a0, int a1, io.netty.util.ByteProcessor a2) { return source.forEachByte(a0, a1, a2); }
    @Override public int forEachByte(io.netty.util.ByteProcessor a0) { return source.forEachByte(a0); }
    @Override public int forEachByteDesc(int a0, int a1, io.netty.util.ByteProcessor a2) { return source.forEachByteDesc(a0, a1, a2); }
    @Override public int forEachByteDesc(io.netty.util.ByteProcessor a0) { return source.forEachByteDesc(a0); }
    @Override public boolean getBoolean(int a0) { return source.getBoolean(a0); }
    @Override public byte getByte(int a0) { return source.getByte(a0); }
    @Override public FriendlyByteBuf getBytes(int a0, byte[] a1) { source.getBytes(a0, a1); return this; }
    @Override public FriendlyByteBuf getBytes(int a0, byte[] a1, int a2, int a3) { source.getBytes(a0, a1, a2, a3); return this; }
    @Override public FriendlyByteBuf getBytes(int a0, io.netty.buffer.ByteBuf a1) { source.getBytes(a0, a1); return this; }
    @Override public FriendlyByteBuf getBytes(int a0, io.netty.buffer.ByteBuf a1, int a2) { source.getBytes(a0, a1, a2); return this; }
    @Override public FriendlyByteBuf getBytes(int a0, io.netty.buffer.ByteBuf a1, int a2, int a3) { source.getBytes(a0, a1, a2, a3); return this; }
    @Override public FriendlyByteBuf getBytes(int a0, java.io.OutputStream a1, int a2) throws java.io.IOException { source.getBytes(a0, a1, a2); return this; }
    @Override public FriendlyByteBuf getBytes(int a0, java.nio.ByteBuffer a1) { source.getBytes(a0, a1); return this; }
    @Override public int getBytes(int a0, java.nio.channels.FileChannel a1, long a2, int a3) throws java.io.IOException { return source.getBytes(a0, a1, a2, a3); }
    @Override public int getBytes(int a0, java.nio.channels.GatheringByteChannel a1, int a2) throws java.io.IOException { return source.getBytes(a0, a1, a2); }
    @Override public char getChar(int a0) { return source.getChar(a0); }
    @Override public CharSequence getCharSequence(int a0, int a1, java.nio.charset.Charset a2) { return source.getCharSequence(a0, a1, a2); }
    @Override public double getDouble(int a0) { return source.getDouble(a0); }
    @Override public float getFloat(int a0) { return source.getFloat(a0); }
    @Override public int getInt(int a0) { return source.getInt(a0); }
    @Override public int getIntLE(int a0) { return source.getIntLE(a0); }
    @Override public long getLong(int a0) { return source.getLong(a0); }
    @Override public long getLongLE(int a0) { return source.getLongLE(a0); }
    @Override public int getMedium(int a0) { return source.getMedium(a0); }
    @Override public int getMediumLE(int a0) { return source.getMediumLE(a0); }
    @Override public short getShort(int a0) { return source.getShort(a0); }
    @Override public short getShortLE(int a0) { return source.getShortLE(a0); }
    @Override public short getUnsignedByte(int a0) { return source.getUnsignedByte(a0); }
    @Override public long getUnsignedInt(int a0) { return source.getUnsignedInt(a0); }
    @Override public long getUnsignedIntLE(int a0) { return source.getUnsignedIntLE(a0); }
    @Override public int getUnsignedMedium(int a0) { return source.getUnsignedMedium(a0); }
    @Override public int getUnsignedMediumLE(int a0) { return source.getUnsignedMediumLE(a0); }
    @Override public int getUnsignedShort(int a0) { return source.getUnsignedShort(a0); }
    @Override public int getUnsignedShortLE(int a0) { return source.getUnsignedShortLE(a0); }
    @Override public boolean hasArray() { return source.hasArray(); }
    @Override public boolean hasMemoryAddress() { return source.hasMemoryAddress(); }
    @Override public int hashCode() { return source.hashCode(); }
    @Override public int indexOf(int a0, int a1, byte a2) { return source.indexOf(a0, a1, a2); }
    @Override public java.nio.ByteBuffer internalNioBuffer(int a0, int a1) { return source.internalNioBuffer(a0, a1); }
    @Override public boolean isDirect() { return source.isDirect(); }
    @Override public boolean isReadOnly() { return source.isReadOnly(); }
    @Override public boolean isReadable() { return source.isReadable(); }
    @Override public boolean isReadable(int a0) { return source.isReadable(a0); }
    @Override public boolean isWritable() { return source.isWritable(); }
    @Override public boolean isWritable(int a0) { return source.isWritable(a0); }
    @Override public FriendlyByteBuf markReaderIndex() { source.markReaderIndex(); return this; }
    @Override public FriendlyByteBuf markWriterIndex() { source.markWriterIndex(); return this; }
    @Override public int maxCapacity() { return source.maxCapacity(); }
    @Override public int maxWritableBytes() { return source.maxWritableBytes(); }
    @Override public long memoryAddress() { return source.memoryAddress(); }
    @Override public java.nio.ByteBuffer nioBuffer() { return source.nioBuffer(); }
    @Override public java.nio.ByteBuffer nioBuffer(int a0, int a1) { return source.nioBuffer(a0, a1); }
    @Override public int nioBufferCount() { return source.nioBufferCount(); }
    @Override public java.nio.ByteBuffer[] nioBuffers() { return source.nioBuffers(); }
    @Override public java.nio.ByteBuffer[] nioBuffers(int a0, int a1) { return source.nioBuffers(a0, a1); }
    @Override public io.netty.buffer.ByteBuf order(java.nio.ByteOrder a0) { return source.order(a0); }
    @Override public java.nio.ByteOrder order() { return source.order(); }
    @Override public boolean readBoolean() { return source.readBoolean(); }
    @Override public byte readByte() { return source.readByte(); }
    @Override public FriendlyByteBuf readBytes(byte[] a0) { source.readBytes(a0); return this; }
    @Override public FriendlyByteBuf readBytes(byte[] a0, int a1, int a2) { source.readBytes(a0, a1, a2); return this; }
    @Override public io.netty.buffer.ByteBuf readBytes(int a0) { return source.readBytes(a0); }
    @Override public FriendlyByteBuf readBytes(io.netty.buffer.ByteBuf a0) { source.readBytes(a0); return this; }
    @Override public FriendlyByteBuf readBytes(io.netty.buffer.ByteBuf a0, int a1) { source.readBytes(a0, a1); return this; }
    @Override public FriendlyByteBuf readBytes(io.netty.buffer.ByteBuf a0, int a1, int a2) { source.readBytes(a0, a1, a2); return this; }
    @Override public FriendlyByteBuf readBytes(java.io.OutputStream a0, int a1) throws java.io.IOException { source.readBytes(a0, a1); return this; }
    @Override public FriendlyByteBuf readBytes(java.nio.ByteBuffer a0) { source.readBytes(a0); return this; }
    @Override public int readBytes(java.nio.channels.FileChannel a0, long a1, int a2) throws java.io.IOException { return source.readBytes(a0, a1, a2); }
    @Override public int readBytes(java.nio.channels.GatheringByteChannel a0, int a1) throws java.io.IOException { return source.readBytes(a0, a1); }
    @Override public char readChar() { return source.readChar(); }
    @Override public CharSequence readCharSequence(int a0, java.nio.charset.Charset a1) { return source.readCharSequence(a0, a1); }
    @Override public double readDouble() { return source.readDouble(); }
    @Override public float readFloat() { return source.readFloat(); }
    @Override public int readInt() { return source.readInt(); }
    @Override public int readIntLE() { return source.readIntLE(); }
    @Override public long readLong() { return source.readLong(); }
    @Override public long readLongLE() { return source.readLongLE(); }
    @Override public int readMedium() { return source.readMedium(); }
    @Override public int readMediumLE() { return source.readMediumLE(); }
    @Override public io.netty.buffer.ByteBuf readRetainedSlice(int a0) { return source.readRetainedSlice(a0); }
    @Override public short readShort() { return source.readShort(); }
    @Override public short readShortLE() { return source.readShortLE(); }
    @Override public io.netty.buffer.ByteBuf readSlice(int a0) { return source.readSlice(a0); }
    @Override public short readUnsignedByte() { return source.readUnsignedByte(); }
    @Override public long readUnsignedInt() { return source.readUnsignedInt(); }
    @Override public long readUnsignedIntLE() { return source.readUnsignedIntLE(); }
    @Override public int readUnsignedMedium() { return source.readUnsignedMedium(); }
    @Override public int readUnsignedMediumLE() { return source.readUnsignedMediumLE(); }
    @Override public int readUnsignedShort() { return source.readUnsignedShort(); }
    @Override public int readUnsignedShortLE() { return source.readUnsignedShortLE(); }
    @Override public int readableBytes() { return source.readableBytes(); }
    @Override public FriendlyByteBuf readerIndex(int a0) { source.readerIndex(a0); return this; }
    @Override public int readerIndex() { return source.readerIndex(); }
    @Override public FriendlyByteBuf resetReaderIndex() { source.resetReaderIndex(); return this; }
    @Override public FriendlyByteBuf resetWriterIndex() { source.resetWriterIndex(); return this; }
    @Override public FriendlyByteBuf retain() { source.retain(); return this; }
    @Override public FriendlyByteBuf retain(int a0) { source.retain(a0); return this; }
    @Override public io.netty.buffer.ByteBuf retainedDuplicate() { return source.retainedDuplicate(); }
    @Override public io.netty.buffer.ByteBuf retainedSlice() { return source.retainedSlice(); }
    @Override public io.netty.buffer.ByteBuf retainedSlice(int a0, int a1) { return source.retainedSlice(a0, a1); }
    @Override public FriendlyByteBuf setBoolean(int a0, boolean a1) { source.setBoolean(a0, a1); return this; }
    @Override public FriendlyByteBuf setByte(int a0, int a1) { source.setByte(a0, a1); return this; }
    @Override public FriendlyByteBuf setBytes(int a0, byte[] a1) { source.setBytes(a0, a1); return this; }
    @Override public FriendlyByteBuf setBytes(int a0, byte[] a1, int a2, int a3) { source.setBytes(a0, a1, a2, a3); return this; }
    @Override public FriendlyByteBuf setBytes(int a0, io.netty.buffer.ByteBuf a1) { source.setBytes(a0, a1); return this; }
    @Override public FriendlyByteBuf setBytes(int a0, io.netty.buffer.ByteBuf a1, int a2) { source.setBytes(a0, a1, a2); return this; }
    @Override public FriendlyByteBuf setBytes(int a0, io.netty.buffer.ByteBuf a1, int a2, int a3) { source.setBytes(a0, a1, a2, a3); return this; }
    @Override public FriendlyByteBuf setBytes(int a0, java.nio.ByteBuffer a1) { source.setBytes(a0, a1); return this; }
    @Override public int setBytes(int a0, java.io.InputStream a1, int a2) throws java.io.IOException { return source.setBytes(a0, a1, a2); }
    @Override public int setBytes(int a0, java.nio.channels.FileChannel a1, long a2, int a3) throws java.io.IOException { return source.setBytes(a0, a1, a2, a3); }
    @Override public int setBytes(int a0, java.nio.channels.ScatteringByteChannel a1, int a2) throws java.io.IOException { return source.setBytes(a0, a1, a2); }
    @Override public FriendlyByteBuf setChar(int a0, int a1) { source.setChar(a0, a1); return this; }
    @Override public int setCharSequence(int a0, CharSequence a1, java.nio.charset.Charset a2) { return source.setCharSequence(a0, a1, a2); }
    @Override public FriendlyByteBuf setDouble(int a0, double a1) { source.setDouble(a0, a1); return this; }
    @Override public FriendlyByteBuf setFloat(int a0, float a1) { source.setFloat(a0, a1); return this; }
    @Override public FriendlyByteBuf setIndex(int a0, int a1) { source.setIndex(a0, a1); return this; }
    @Override public FriendlyByteBuf setInt(int a0, int a1) { source.setInt(a0, a1); return this; }
    @Override public FriendlyByteBuf setIntLE(int a0, int a1) { source.setIntLE(a0, a1); return this; }
    @Override public FriendlyByteBuf setLong(int a0, long a1) { source.setLong(a0, a1); return this; }
    @Override public FriendlyByteBuf setLongLE(int a0, long a1) { source.setLongLE(a0, a1); return this; }
    @Override public FriendlyByteBuf setMedium(int a0, int a1) { source.setMedium(a0, a1); return this; }
    @Override public FriendlyByteBuf setMediumLE(int a0, int a1) { source.setMediumLE(a0, a1); return this; }
    @Override public FriendlyByteBuf setShort(int a0, int a1) { source.setShort(a0, a1); return this; }
    @Override public FriendlyByteBuf setShortLE(int a0, int a1) { source.setShortLE(a0, a1); return this; }
    @Override public FriendlyByteBuf setZero(int a0, int a1) { source.setZero(a0, a1); return this; }
    @Override public FriendlyByteBuf skipBytes(int a0) { source.skipBytes(a0); return this; }
    @Override public io.netty.buffer.ByteBuf slice() { return source.slice(); }
    @Override public io.netty.buffer.ByteBuf slice(int a0, int a1) { return source.slice(a0, a1); }
    @Override public String toString() { return source.toString(); }
    @Override public String toString(int a0, int a1, java.nio.charset.Charset a2) { return source.toString(a0, a1, a2); }
    @Override public String toString(java.nio.charset.Charset a0) { return source.toString(a0); }
    @Override public FriendlyByteBuf touch() { source.touch(); return this; }
    @Override public FriendlyByteBuf touch(Object a0) { source.touch(a0); return this; }
    @Override public io.netty.buffer.ByteBuf unwrap() { return source.unwrap(); }
    @Override public int writableBytes() { return source.writableBytes(); }
    @Override public FriendlyByteBuf writeBoolean(boolean a0) { source.writeBoolean(a0); return this; }
    @Override public FriendlyByteBuf writeByte(int a0) { source.writeByte(a0); return this; }
    @Override public FriendlyByteBuf writeBytes(byte[] a0) { source.writeBytes(a0); return this; }
    @Override public FriendlyByteBuf writeBytes(byte[] a0, int a1, int a2) { source.writeBytes(a0, a1, a2); return this; }
    @Override public FriendlyByteBuf writeBytes(io.netty.buffer.ByteBuf a0) { source.writeBytes(a0); return this; }
    @Override public FriendlyByteBuf writeBytes(io.netty.buffer.ByteBuf a0, int a1) { source.writeBytes(a0, a1); return this; }
    @Override public FriendlyByteBuf writeBytes(io.netty.buffer.ByteBuf a0, int a1, int a2) { source.writeBytes(a0, a1, a2); return this; }
    @Override public FriendlyByteBuf writeBytes(java.nio.ByteBuffer a0) { source.writeBytes(a0); return this; }
    @Override public int writeBytes(java.io.InputStream a0, int a1) throws java.io.IOException { return source.writeBytes(a0, a1); }
    @Override public int writeBytes(java.nio.channels.FileChannel a0, long a1, int a2) throws java.io.IOException { return source.writeBytes(a0, a1, a2); }
    @Override public int writeBytes(java.nio.channels.ScatteringByteChannel a0, int a1) throws java.io.IOException { return source.writeBytes(a0, a1); }
    @Override public FriendlyByteBuf writeChar(int a0) { source.writeChar(a0); return this; }
    @Override public int writeCharSequence(CharSequence a0, java.nio.charset.Charset a1) { return source.writeCharSequence(a0, a1); }
    @Override public FriendlyByteBuf writeDouble(double a0) { source.writeDouble(a0); return this; }
    @Override public FriendlyByteBuf writeFloat(float a0) { source.writeFloat(a0); return this; }
    @Override public FriendlyByteBuf writeInt(int a0) { source.writeInt(a0); return this; }
    @Override public FriendlyByteBuf writeIntLE(int a0) { source.writeIntLE(a0); return this; }
    @Override public FriendlyByteBuf writeLong(long a0) { source.writeLong(a0); return this; }
    @Override public FriendlyByteBuf writeLongLE(long a0) { source.writeLongLE(a0); return this; }
    @Override public FriendlyByteBuf writeMedium(int a0) { source.writeMedium(a0); return this; }
    @Override public FriendlyByteBuf writeMediumLE(int a0) { source.writeMediumLE(a0); return this; }
    @Override public FriendlyByteBuf writeShort(int a0) { source.writeShort(a0); return this; }
    @Override public FriendlyByteBuf writeShortLE(int a0) { source.writeShortLE(a0); return this; }
    @Override public FriendlyByteBuf writeZero(int a0) { source.writeZero(a0); return this; }
    @Override public FriendlyByteBuf writerIndex(int a0) { source.writerIndex(a0); return this; }
    @Override public int writerIndex() { return source.writerIndex(); }
}
