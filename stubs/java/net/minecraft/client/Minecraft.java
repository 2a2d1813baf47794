// Stand-in for Minecraft 1.21.1's Minecraft (stubs/, see README): the client of the one integrated
// game, holding its level view, local player, open screen and the render singletons.
package net.minecraft.client;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.server.packs.resources.ClasspathResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
    private static Minecraft instance;

    public ClientLevel level;
    public LocalPlayer player;
    public Screen screen;
    public final File gameDirectory;
    public final Font font = new Font();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>(); // execute is called from any thread
    private final ResourceManager resourceManager = new ClasspathResourceManager();
    private final TextureManager textureManager = new TextureManager();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final ModelManager modelManager = new ModelManager();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();

    /** Stand-in: made once by the stand-in game, with the run's folder as the game directory. */
    public Minecraft(File gameDirectory) {
        this.gameDirectory = gameDirectory;
        instance = this;
    }

    public static Minecraft getInstance() { return instance; }

    public void setScreen(Screen next) {
        if (this.screen != null) this.screen.removed();
        this.screen = next;
        // Every screen is initialised at a fixed 427 x 240 here, whereas the game passes the
        // window's current GUI-scaled width and height.
        if (next != null) next.init(this, 427, 240);
    }

    /** Queued work runs on the next client tick. */
    public void execute(Runnable task) { this.tasks.add(task); }

    /** Stand-in: the client tick's share, running what execute queued. */
    public void runTasks() {
        Runnable task;
        while ((task = this.tasks.poll()) != null) task.run();
    }

    /**
     * Builds a fresh listener over level on every call, whereas the game returns its one stored
     * connection, or null while not connected.
     */
    public ClientPacketListener getConnection() { return this.level == null ? null : new ClientPacketListener(this.level); }
    public ResourceManager getResourceManager() { return this.resourceManager; }
    public TextureManager getTextureManager() { return this.textureManager; }
    public EntityModelSet getEntityModels() { return this.entityModels; }
    public ModelManager getModelManager() { return this.modelManager; }
    public BlockRenderDispatcher getBlockRenderer() { return this.blockRenderer; }
    public ItemRenderer getItemRenderer() { return this.itemRenderer; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return this.entityRenderDispatcher; }
    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() { return this.blockEntityRenderDispatcher; }
}
