// Stand-in for Minecraft 1.21.1's Scoreboard (stubs/, see README): teams by member name.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard {
    private final Map<String, PlayerTeam> teams = new HashMap<>();
    private final Map<String, PlayerTeam> teamsByMember = new HashMap<>();

    public PlayerTeam addPlayerTeam(String name) {
        return this.teams.computeIfAbsent(name, PlayerTeam::new);
    }

    public boolean addPlayerToTeam(String member, PlayerTeam team) {
        // Unlike Minecraft, which first takes the member off any earlier team and adds the name to
        // the team's player set, this stub only overwrites the member's entry.
        this.teamsByMember.put(member, team);
        return true;
    }

    public PlayerTeam getPlayersTeam(String member) {
        return this.teamsByMember.get(member);
    }
}
