// Stand-in for Minecraft 1.21.1's Packet (stubs/, see README).
package net.minecraft.network.protocol;

public interface Packet<T> {
}
