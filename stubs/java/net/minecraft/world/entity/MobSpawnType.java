// Stand-in for Minecraft 1.21.1's MobSpawnType (stubs/, see README).
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL, SPAWNER, STRUCTURE, BREEDING, COMMAND, SPAWN_EGG, MOB_SUMMONED, EVENT
}
