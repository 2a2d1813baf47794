// Stand-in for Minecraft 1.21.1's EndTag (stubs/, see README): the end marker of a compound; the type of an empty list.
package net.minecraft.nbt;

import java.io.DataOutput;

public class EndTag implements Tag {
    public static final EndTag INSTANCE = new EndTag();

    private EndTag() {}

    @Override public void write(DataOutput output) {}
    @Override public byte getId() { return TAG_END; }
    @Override public EndTag copy() { return this; }
    @Override public String getAsString() { return "END"; }
    @Override public String toString() { return getAsString(); }
}
