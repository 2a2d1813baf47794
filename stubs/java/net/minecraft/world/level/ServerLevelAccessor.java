// Stand-in for Minecraft 1.21.1's ServerLevelAccessor (stubs/, see README).
package net.minecraft.world.level;

public interface ServerLevelAccessor extends LevelAccessor {
}
