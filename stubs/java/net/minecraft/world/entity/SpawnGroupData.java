// Stand-in for Minecraft 1.21.1's SpawnGroupData (stubs/, see README).
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
