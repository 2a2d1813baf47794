// Stand-in for Minecraft 1.21.1's Rarity (stubs/, see README).
package net.minecraft.world.item;

public enum Rarity {
    COMMON, UNCOMMON, RARE, EPIC
}
