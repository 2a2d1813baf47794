// Stand-in for Minecraft 1.21.1's Connection (stubs/, see README): there is no real network here.
package net.minecraft.network;

public class Connection {
}
