// Stand-in for Minecraft 1.21.1's StringRepresentable (stubs/, see README): the name a value saves under.
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
