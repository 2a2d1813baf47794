// Stand-in for Minecraft 1.21.1's ClientPacketListener (stubs/, see README): the tab list of the
// players in the integrated server's level.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.world.entity.player.Player;

public class ClientPacketListener {
    private final ClientLevel level;

    public ClientPacketListener(ClientLevel level) {
        this.level = level;
    }

    public Collection<PlayerInfo> getOnlinePlayers() {
        List<PlayerInfo> out = new ArrayList<>();
        for (Player p : this.level.players()) out.add(new PlayerInfo(p.getGameProfile(), false));
        return out;
    }
}
