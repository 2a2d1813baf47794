// Stand-in for Minecraft 1.21.1's ByteArrayTag (stubs/, see README): a byte array, also seen as a list of ByteTags.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class ByteArrayTag extends CollectionTag<ByteTag> {
    private byte[] data;

    public ByteArrayTag(byte[] data) { this.data = data; }

    public ByteArrayTag(List<Byte> data) {
        this.data = new byte[data.size()];
        for (int i = 0; i < this.data.length; i++) this.data[i] = data.get(i);
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeInt(data.length);
        output.write(data);
    }

    @Override public byte getId() { return TAG_BYTE_ARRAY; }
    @Override public byte getElementType() { return TAG_BYTE; }
    @Override public ByteArrayTag copy() { return new ByteArrayTag(data.clone()); }
    public byte[] getAsByteArray() { return data; }
    @Override public int size() { return data.length; }
    @Override public ByteTag get(int index) { return ByteTag.valueOf(data[index]); }

    @Override
    public ByteTag set(int index, ByteTag tag) {
        byte old = data[index];
        data[index] = tag.getAsByte();
        return ByteTag.valueOf(old);
    }

    @Override
    public void add(int index, ByteTag tag) {
        byte[] grown = Arrays.copyOf(data, data.length + 1);
        System.arraycopy(data, index, grown, index + 1, data.length - index);
        grown[index] = tag.getAsByte();
        data = grown;
    }

    @Override
    public ByteTag remove(int index) {
        byte old = data[index];
        byte[] shrunk = new byte[data.length - 1];
        System.arraycopy(data, 0, shrunk, 0, index);
        System.arraycopy(data, index + 1, shrunk, index, data.length - index - 1);
        data = shrunk;
        return ByteTag.valueOf(old);
    }

    @Override
    public boolean setTag(int index, Tag tag) {
        if (!(tag instanceof NumericTag n)) return false;
        data[index] = n.getAsByte();
        return true;
    }

    @Override
    public boolean addTag(int index, Tag tag) {
        if (!(tag instanceof NumericTag n)) return false;
        add(index, ByteTag.valueOf(n.getAsByte()));
        return true;
    }

    @Override
    public void clear() { data = new byte[0]; }

    @Override
    public String getAsString() {
        StringBuilder out = new StringBuilder("[B;");
        for (int i = 0; i < data.length; i++) out.append(i == 0 ? "" : ",").append(data[i]).append("B");
        return out.append(']').toString();
    }

    @Override public boolean equals(Object o) { return this == o || o instanceof ByteArrayTag t && Arrays.equals(data, t.data); }
    @Override public int hashCode() { return Arrays.hashCode(data); }
}
