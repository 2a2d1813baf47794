// Stand-in for Minecraft 1.21.1's ServerPlayer (stubs/, see README): a player in the server level.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;


public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    public ServerPlayer(ServerLevel level, GameProfile profile) {
        super(level, profile);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }
}
