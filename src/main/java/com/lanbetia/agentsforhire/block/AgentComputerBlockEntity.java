package com.lanbetia.agentsforhire.block;

import com.lanbetia.agentsforhire.registry.ModBlockEntities;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The agent-computer block's tile entity: a saved 16x16 painting, the computer's
 * name and its desktop colour.
 * <p>
 * The painting is stored as one byte per pixel and synced to clients on load and
 * whenever it is rewritten.
 */
public class AgentComputerBlockEntity extends BlockEntity {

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

    public AgentComputerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.AGENT_COMPUTER.get(), pos, state);
    }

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
        setChanged();
        // Only the server side pushes updates; flag 3 re-renders the block and re-sends this
        // tile's data to watching clients.
        if (level != null && !level.isClientSide) {
            BlockState state = level.getBlockState(worldPosition);
            level.sendBlockUpdated(worldPosition, state, state, 3);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putByteArray("Painting", painting);
        tag.putString("Name", computerName);
        tag.putInt("Desktop", desktopColour);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        byte[] saved = tag.getByteArray("Painting");
        // An absent key reads as an empty array, so old or damaged saves fall back to a blank
        // canvas.
        painting = saved.length == CANVAS * CANVAS ? saved : blank();
        computerName = tag.contains("Name") ? tag.getString("Name") : DEFAULT_NAME;
        desktopColour = tag.contains("Desktop") ? tag.getInt("Desktop") : DEFAULT_DESKTOP;
    }

    // --- client sync --

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The update tag is the full save, so clients get painting, name and colour together.
        return saveWithoutMetadata(registries);
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public void onDataPacket(Connection net, ClientboundBlockEntityDataPacket packet,
            HolderLookup.Provider registries) {
        // Clients load the packet through the same path as a saved world.
        loadAdditional(packet.getTag(), registries);
    }

    @Override
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider registries) {
        loadAdditional(tag, registries);
    }
}
