// Stand-in game driver (stubs/, see README): starts the one integrated game with the mod loaded
// as Forge loads it, and does what a person does with the real game - items in hand, creative on or
// off, right-clicks on blocks and entities, hits, clicks, drags, typing and keys on the open screen,
// ticks, screenshots, leaving - calling the mod only the way Minecraft and Forge call it.
package net.minecraft.client.main;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;

public final class StandInGame {
    private static StandInGame current;

    public final Minecraft mc;
    public final ServerLevel level;
    public final ClientLevel clientLevel;
    public final ServerPlayer serverPlayer;
    public final LocalPlayer player;
    private double mouseX, mouseY;

    private StandInGame(Minecraft mc) {
        this.mc = mc;
        mc.setScreen(null);
        this.level = new ServerLevel();
        this.clientLevel = new ClientLevel(this.level);
        this.serverPlayer = new ServerPlayer(this.level, new GameProfile(UUID.randomUUID(), "Dev"));
        this.serverPlayer.moveTo(0.5D, 0.0D, 0.5D, 0.0F, 0.0F);
        this.level.addFreshEntity(this.serverPlayer);
        this.player = new LocalPlayer(this.clientLevel, this.serverPlayer);
        this.mc.level = this.clientLevel;
        this.mc.player = this.player;
    }

    /**
     * Starts a new world with the mod loaded. The mods named (roomba, bearsbizarre, shop) are
     * installed beside it; one set of mods per JVM, since Forge's registries are filled once.
     */
    public static StandInGame start(String... otherMods) {
        // The client is made once, before the mods load, as the game makes it.
        Minecraft mc = Minecraft.getInstance();
        if (mc == null) {
            try {
                mc = new Minecraft(Files.createTempDirectory("standin-game").toFile());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        StandInLoader.load(List.of(otherMods));
        current = new StandInGame(mc);
        return current;
    }

    public static StandInGame current() { return current; }

    /** The local player's server side, which client-to-server messages come from. */
    public static ServerPlayer localServerPlayer() { return current == null ? null : current.serverPlayer; }

    // ---- the world and the player ---------------------------------------------------------------

    /** Another player joins the game (they only stand there). */
    public ServerPlayer addPlayer(String name) {
        ServerPlayer other = new ServerPlayer(this.level, new GameProfile(UUID.randomUUID(), name));
        other.moveTo(this.serverPlayer.getX() + 2, this.serverPlayer.getY(), this.serverPlayer.getZ(), 0.0F, 0.0F);
        this.level.addFreshEntity(other);
        return other;
    }

    public void give(ItemStack stack) { this.serverPlayer.getInventory().add(stack); }

    public void hold(ItemStack stack) { this.serverPlayer.setItemInHand(InteractionHand.MAIN_HAND, stack); }

    public void setCreative(boolean creative) { this.serverPlayer.getAbilities().instabuild = creative; }

    /** Moves the player, facing yRot (0 looks south, +Z). */
    public void stand(double x, double y, double z, float yRot) {
        this.serverPlayer.moveTo(x, y, z, yRot, 0.0F);
        this.player.follow();
    }

    public <T extends Entity> T spawn(net.minecraft.world.entity.EntityType<T> type, double x, double y, double z) {
        T entity = type.create(this.level);
        entity.moveTo(x, y, z, 0.0F, 0.0F);
        this.level.addFreshEntity(entity);
        return entity;
    }

    /** Puts a block in the world directly, as the run's setting. */
    public void setBlock(BlockPos pos, BlockState state) { this.level.setBlock(pos, state, 3); }

    /**
     * Right-click on a block face with what is in hand, as the game does on both sides: the client
     * asks the block, then the server asks the block and, if it passes, the item.
     */
    public InteractionResult useItemOn(BlockPos pos, Direction face) {
        Vec3 at = Vec3.atCenterOf(pos).add(face.getStepX() * 0.5D, face.getStepY() * 0.5D, face.getStepZ() * 0.5D);
        BlockHitResult hit = new BlockHitResult(at, face, pos, false);
        useBlock(this.player, this.clientLevel, hit);
        InteractionResult result = useBlock(this.serverPlayer, this.level, hit);
        if (result.consumesAction()) return result;
        ItemStack stack = this.serverPlayer.getMainHandItem();
        if (stack.isEmpty()) return InteractionResult.PASS;
        return stack.useOn(new UseOnContext(this.serverPlayer, InteractionHand.MAIN_HAND, hit));
    }

    private static InteractionResult useBlock(Player player, Level level, BlockHitResult hit) {
        BlockState state = level.getBlockState(hit.getBlockPos());
        if (state.isAir() || player.isShiftKeyDown() && !player.getMainHandItem().isEmpty()) return InteractionResult.PASS;
        ItemInteractionResult withItem = state.useItemOn(player.getMainHandItem(), level, player, InteractionHand.MAIN_HAND, hit);
        if (withItem != ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION) return withItem.result();
        return state.useWithoutItem(level, player, hit);
    }

    /** Places the held block item against the top of the block below pos. */
    public InteractionResult placeBlock(BlockPos pos) {
        if (this.level.getBlockState(pos.below()).isAir()) setBlock(pos.below(), net.minecraft.world.level.block.Blocks.STONE.defaultBlockState());
        return useItemOn(pos.below(), Direction.UP);
    }

    /** Right-click on an entity, sneaking or not: Forge's hook, then the entity, on both sides. */
    public InteractionResult rightClick(Entity target, boolean sneaking) {
        this.serverPlayer.setShiftKeyDown(sneaking);
        this.player.follow();
        try {
            interact(this.player, target);
            return interact(this.serverPlayer, target);
        } finally {
            this.serverPlayer.setShiftKeyDown(false);
            this.player.follow();
        }
    }

    private static InteractionResult interact(Player player, Entity target) {
        PlayerInteractEvent.EntityInteract event =
                new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, target);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        return target.interact(player, InteractionHand.MAIN_HAND);
    }

    /** The player hits an entity. */
    public void hit(Entity target) { this.serverPlayer.attack(target); }

    /** Game ticks: the server level, the client's queued work and the open screen. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            this.level.tick();
            this.player.follow();
            this.mc.runTasks();
            if (this.mc.screen != null) this.mc.screen.tick();
        }
    }

    // ---- the open screen -----------------------------------------------------------------------

    public void click(double x, double y) { click(x, y, 0); }

    public void click(double x, double y, int button) {
        this.mouseX = x;
        this.mouseY = y;
        if (this.mc.screen == null) return;
        this.mc.screen.mouseClicked(x, y, button);
        if (this.mc.screen != null) this.mc.screen.mouseReleased(x, y, button);
    }

    /** Press at (x1, y1), drag to (x2, y2) in small steps, release there. */
    public void drag(double x1, double y1, double x2, double y2, int button) {
        if (this.mc.screen == null) return;
        this.mc.screen.mouseClicked(x1, y1, button);
        int steps = (int) Math.max(1, Math.ceil(Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1))));
        double lastX = x1, lastY = y1;
        for (int i = 1; i <= steps && this.mc.screen != null; i++) {
            double x = x1 + (x2 - x1) * i / steps, y = y1 + (y2 - y1) * i / steps;
            this.mc.screen.mouseDragged(x, y, button, x - lastX, y - lastY);
            lastX = x;
            lastY = y;
        }
        if (this.mc.screen != null) this.mc.screen.mouseReleased(x2, y2, button);
        this.mouseX = x2;
        this.mouseY = y2;
    }

    public void type(String text) {
        for (char c : text.toCharArray()) if (this.mc.screen != null) this.mc.screen.charTyped(c, 0);
    }

    /** A key by its GLFW code: 256 Escape, 257 Enter, 259 Backspace. */
    public void press(int key) {
        if (this.mc.screen != null) this.mc.screen.keyPressed(key, 0, 0);
    }

    /** Draws the open screen into a GUI-sized image; what was drawn can be read from it. */
    public GuiGraphics renderScreen() {
        GuiGraphics graphics = new GuiGraphics(427, 240);
        if (this.mc.screen != null) this.mc.screen.render(graphics, (int) this.mouseX, (int) this.mouseY, 0.0F);
        return graphics;
    }

    public Path saveScreen(Path file) throws IOException {
        renderScreen().saveImage(file);
        return file;
    }

    // ---- drawing the world ---------------------------------------------------------------------

    /** Draws one entity through the entity render dispatcher; the buffers record what was drawn. */
    public MultiBufferSource.BufferSource renderEntity(Entity entity, float partialTick) {
        MultiBufferSource.BufferSource buffers = MultiBufferSource.immediate(new com.mojang.blaze3d.vertex.ByteBufferBuilder(256));
        this.mc.getEntityRenderDispatcher().render(entity, 0.0D, 0.0D, 0.0D, entity.getYRot(), partialTick,
                new PoseStack(), buffers, 0xF000F0);
        return buffers;
    }

    /** Draws the block entity at pos through the block entity render dispatcher. */
    public MultiBufferSource.BufferSource renderBlockEntity(BlockPos pos, float partialTick) {
        MultiBufferSource.BufferSource buffers = MultiBufferSource.immediate(new com.mojang.blaze3d.vertex.ByteBufferBuilder(256));
        this.mc.getBlockEntityRenderDispatcher().render(this.clientLevel.getBlockEntity(pos), partialTick, new PoseStack(), buffers);
        return buffers;
    }

    /** Leaving the world: the client view unloads, then the server stops. */
    public void leave() {
        this.mc.setScreen(null);
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(this.clientLevel));
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent());
        this.mc.level = null;
        this.mc.player = null;
    }
}
