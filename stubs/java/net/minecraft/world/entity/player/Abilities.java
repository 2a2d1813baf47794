// Stand-in for Minecraft 1.21.1's Abilities (stubs/, see README).
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable;
    public boolean flying;
    public boolean mayfly;
    /** Creative mode: blocks and items are not used up. */
    public boolean instabuild;
    public boolean mayBuild = true;
}
