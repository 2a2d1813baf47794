// Stand-in for Minecraft 1.21.1's DifficultyInstance (stubs/, see README): normal difficulty.
package net.minecraft.world;

public class DifficultyInstance {
    public float getEffectiveDifficulty() { return 2.0F; }
}
