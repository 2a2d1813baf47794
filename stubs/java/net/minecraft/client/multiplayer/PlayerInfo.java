// Stand-in for Minecraft 1.21.1's PlayerInfo (stubs/, see README): a tab-list entry, here just the
// player's profile.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

public class PlayerInfo {
    private final GameProfile profile;

    public PlayerInfo(GameProfile profile, boolean enforcesSecureChat) {
        this.profile = profile;
    }

    public GameProfile getProfile() {
        return profile;
    }
}
