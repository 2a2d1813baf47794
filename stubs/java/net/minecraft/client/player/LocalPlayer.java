// Stand-in for Minecraft 1.21.1's LocalPlayer (stubs/, see README): the client's twin of the local
// server player; it reads the same inventory, abilities and messages, and follows its position.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;

public class LocalPlayer extends net.minecraft.world.entity.player.Player {
    private final ServerPlayer server;

    public LocalPlayer(ClientLevel level, ServerPlayer server) {
        super(level, server.getGameProfile());
        this.server = server;
        setId(server.getId());
        shareWith(server);
        follow();
    }

    /** Stand-in: takes the server player's place and facing. */
    public void follow() {
        moveTo(this.server.getX(), this.server.getY(), this.server.getZ(), this.server.getYRot(), this.server.getXRot());
        setShiftKeyDown(this.server.isShiftKeyDown());
    }
}
