// Stand-in for Minecraft 1.21.1's PlayerTeam (stubs/, see README).
package net.minecraft.world.scores;

public class PlayerTeam {
    private final String name;

    public PlayerTeam(String name) {
        this.name = name;
    }

    public String getName() { return this.name; }
}
