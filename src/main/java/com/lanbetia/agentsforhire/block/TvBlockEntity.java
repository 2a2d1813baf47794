package com.lanbetia.agentsforhire.block;

import com.lanbetia.agentsforhire.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The TV block's tile entity: the name of whatever video it is currently playing
 * — a stored clip name or an {@code http(s)://} URL of a remote video. The name
 * persists and syncs to clients.
 */
public class TvBlockEntity extends BlockEntity {

    /** The longest a stored clip name may be. */
    public static final int MAX_NAME = 64;
    /** The longest a remote video URL may be. */
    public static final int MAX_LENGTH = 512;

    /** The stored clip name or remote URL this TV is playing, or empty for nothing. */
    private String showing = "";

    public TvBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.TV.get(), pos, state);
    }

    public String showing() {
        return showing;
    }

    /** True if the given value is a remote URL rather than a stored clip name. */
    public static boolean isUrl(String value) {
        String v = value.toLowerCase();
        return v.startsWith("http://") || v.startsWith("https://");
    }

    /**
     * Sets what this TV plays — a clip name (trimmed of everything but letters, digits
     * and {@code -_.}, {@code ..} stripped away) or a {@code http(s)://} URL (with
     * unsafe characters dropped). Empty or unusable input clears it.
     */
    public void setShowing(String raw) {
        // Null or empty clears the TV to show nothing.
        if (raw == null || raw.isEmpty()) {
            showing = "";
        } else if (isUrl(raw)) {
            // A URL: drop whitespace, control and non-ASCII characters, quotes,
            // backslashes, angle brackets and backticks.
            StringBuilder s = new StringBuilder();
            // The cap counts kept characters, so a longer raw URL full of dropped characters can
            // still yield 512.
            for (int i = 0; i < raw.length() && s.length() < MAX_LENGTH; i++) {
                char c = raw.charAt(i);
                if (c <= ' ' || c >= 127 || c == '"' || c == '\'' || c == '\\'
                        || c == '<' || c == '>' || c == '`') continue;
                s.append(c);
            }
            String url = s.toString();
            showing = isUrl(url) ? url : "";
        } else {
            // A clip name: a whole name, never traversal.
            StringBuilder s = new StringBuilder();
            // The 64 cap applies before ".." removal, so the final name can be shorter.
            for (int i = 0; i < raw.length() && s.length() < MAX_NAME; i++) {
                char c = raw.charAt(i);
                boolean safe = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
                        || (c >= '0' && c <= '9') || c == '-' || c == '_' || c == '.';
                if (safe) s.append(c);
            }
            // This is a single left-to-right pass: "a..b" becomes "ab", "..." becomes "." and
            // "...." becomes "".
            showing = s.toString().replace("..", "");
        }
        setChanged();
        // Only the server side pushes the new value, with flag 3 re-sending it to watching
        // clients.
        if (level != null && !level.isClientSide) {
            BlockState state = level.getBlockState(worldPosition);
            level.sendBlockUpdated(worldPosition, state, state, 3);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putString("Showing", showing);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A missing key reads as "", which shows nothing.
        showing = tag.getString("Showing");
    }

    // --- client sync, so nearby players see what the TV is playing --

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return saveWithoutMetadata(registries);
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket packet,
            HolderLookup.Provider registries) {
        loadAdditional(packet.getTag(), registries);
    }

    @Override
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider registries) {
        loadAdditional(tag, registries);
    }
}
