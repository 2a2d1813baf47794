package com.lanbetia.agentsforhire.tile;

import net.minecraft.block.state.IBlockState;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;

/**
 * The TV block's tile entity: the name of whatever video it is currently playing
 * — a stored clip name or an {@code http(s)://} URL of a remote video. The name
 * persists and syncs to clients.
 */
public class TvTile extends TileEntity {

    /** The longest a stored clip name may be. */
    public static final int MAX_NAME = 64;
    /** The longest a remote video URL may be. */
    public static final int MAX_LENGTH = 512;

    /** The stored clip name or remote URL this TV is playing, or empty for nothing. */
    private String showing = "";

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
        func_70296_d();
        // Only the server side pushes the new value, with flag 3 re-sending it to watching
        // clients.
        if (field_145850_b != null && !field_145850_b.field_72995_K) {
            IBlockState state = field_145850_b.func_180495_p(field_174879_c);
            field_145850_b.func_184138_a(field_174879_c, state, state, 3);
        }
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound tag) {
        tag = super.func_189515_b(tag);
        tag.func_74778_a("Showing", showing);
        return tag;
    }

    @Override
    public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        // A missing key reads as "", which shows nothing.
        showing = tag.func_74779_i("Showing");
    }

    // --- client sync, so nearby players see what the TV is playing --

    @Override
    public NBTTagCompound func_189517_E_() {
        return func_189515_b(new NBTTagCompound());
    }

    @Override
    public SPacketUpdateTileEntity func_189518_D_() {
        return new SPacketUpdateTileEntity(field_174879_c, 0, func_189517_E_());
    }

    @Override
    public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity packet) {
        func_145839_a(packet.func_148857_g());
    }

    @Override
    public void handleUpdateTag(NBTTagCompound tag) {
        func_145839_a(tag);
    }
}
