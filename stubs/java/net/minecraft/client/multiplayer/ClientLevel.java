// Stand-in for Minecraft 1.21.1's ClientLevel (stubs/, see README): the client's view onto the
// integrated server's world, sharing its blocks, block entities and entities, so what the server
// sets the client sees at once.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final ServerLevel server;

    public ClientLevel(ServerLevel server) {
        super(true, server.world());
        this.server = server;
    }

    @Override
    protected Level serverView() { return this.server; }

    /** Entities arrive from the server only. */
    @Override
    public boolean addFreshEntity(Entity entity) { return false; }
}
