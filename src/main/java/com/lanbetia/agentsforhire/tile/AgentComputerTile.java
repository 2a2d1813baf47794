package com.lanbetia.agentsforhire.tile;

import java.util.Arrays;

import net.minecraft.block.state.IBlockState;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;

/**
 * The agent-computer block's tile entity: a saved 16x16 painting, the computer's
 * name and its desktop colour.
 * <p>
 * The painting is stored as one byte per pixel and synced to clients on load and
 * whenever it is rewritten.
 */
public class AgentComputerTile extends TileEntity {

    /** The painting is a fixed 16x16 canvas. */
    public static final int CANVAS = 16;

    /** -1 marks a pixel that has not been painted. */
    public static final byte BLANK = -1;

    /** The default name shown on a brand-new computer. */
    public static final String DEFAULT_NAME = "AGENT OS";

    /** The longest a computer name may be. */
    public static final int MAX_NAME = 16;

    /** The desktop colour until one is set; -1 = never yet. */
    public static final int DEFAULT_DESKTOP = -1;

    /** CANVAS*CANVAS pixel indices, row-major; all blank by default. */
    private byte[] painting = blank();

    /** The in-world name of this computer. */
    private String computerName = DEFAULT_NAME;

    /** The colour this computer's desktop was last set to. */
    private int desktopColour = DEFAULT_DESKTOP;

    /**
     * Every pixel starts at BLANK, so a fresh canvas reads as unpainted; zero would count as
     * painted.
     */
    private static byte[] blank() {
        byte[] out = new byte[CANVAS * CANVAS];
        Arrays.fill(out, BLANK);
        return out;
    }

    /**
     * This is the stored array itself, not a copy, so writes through it skip changed() and are not
     * synced.
     */
    public byte[] painting() {
        return painting;
    }

    /** True once any pixel has been painted; false = still all blank (default). */
    public boolean hasPainting() {
        // Any value other than -1 counts as painted, including 0.
        for (byte b : painting) {
            if (b != BLANK) return true;
        }
        return false;
    }

    /** The computer's in-world name; the default for a brand-new one. */
    public String computerName() {
        return computerName;
    }

    /** The desktop colour as last set, or {@link #DEFAULT_DESKTOP} if never. */
    public int desktopColour() {
        return desktopColour;
    }

    /** Replaces the painting with an exact CANVAS*CANVAS pixel array. */
    public void setPainting(byte[] pixels) {
        if (pixels == null || pixels.length != CANVAS * CANVAS) return;
        // Cloned so the caller's later edits cannot alter the stored painting without changed().
        painting = pixels.clone();
        changed();
    }

    /** Sets this computer's in-world name (trimmed to MAX_NAME characters). */
    public void setComputerName(String name) {
        if (name == null || name.isEmpty()) {
            computerName = DEFAULT_NAME;
        } else {
            // Length counts UTF-16 chars; a 20-char name keeps its first 16.
            computerName = name.length() <= MAX_NAME ? name : name.substring(0, MAX_NAME);
        }
        changed();
    }

    /** Records the desktop colour. */
    public void setDesktopColour(int colour) {
        desktopColour = colour;
        changed();
    }

    private void changed() {
        func_70296_d();
        // Only the server side pushes updates; flag 3 re-renders the block and re-sends this
        // tile's data to watching clients.
        if (field_145850_b != null && !field_145850_b.field_72995_K) {
            IBlockState state = field_145850_b.func_180495_p(field_174879_c);
            field_145850_b.func_184138_a(field_174879_c, state, state, 3);
        }
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound tag) {
        tag = super.func_189515_b(tag);
        tag.func_74773_a("Painting", painting);
        tag.func_74778_a("Name", computerName);
        tag.func_74768_a("Desktop", desktopColour);
        return tag;
    }

    @Override
    public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        byte[] saved = tag.func_74770_j("Painting");
        // An absent key reads as an empty array, so old or damaged saves fall back to a blank
        // canvas.
        painting = saved.length == CANVAS * CANVAS ? saved : blank();
        computerName = tag.func_74764_b("Name") ? tag.func_74779_i("Name") : DEFAULT_NAME;
        desktopColour = tag.func_74764_b("Desktop") ? tag.func_74762_e("Desktop") : DEFAULT_DESKTOP;
    }

    // --- client sync --

    @Override
    public NBTTagCompound func_189517_E_() {
        // The update tag is the full save, so clients get painting, name and colour together.
        return func_189515_b(new NBTTagCompound());
    }

    @Override
    public SPacketUpdateTileEntity func_189518_D_() {
        return new SPacketUpdateTileEntity(field_174879_c, 0, func_189517_E_());
    }

    @Override
    public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity packet) {
        // Clients load the packet through the same path as a saved world.
        func_145839_a(packet.func_148857_g());
    }

    @Override
    public void handleUpdateTag(NBTTagCompound tag) {
        func_145839_a(tag);
    }
}
