/*
 * Drives the roomba mod's R app on the agent computer's desktop through StandInGame. setUp places
 * the computer and a dock, and may map two rooms onto the dock. It spawns a bot bound to that
 * dock, opens the desktop and clicks R. Tests then click the drawn map and buttons, or send
 * RoombaCmdC2S packets straight to the server, and check the bot's state, the dock's floor states
 * and the rendered text. The game, dock and bot fields are only filled by setUp, so every test
 * calls it first.
 */
package com.lanbetia.agentsforhire.roomba;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.lanbetia.agentsforhire.network.ModNetwork;
import com.lanbetia.agentsforhire.network.RoombaCmdC2S;
import com.lanbetia.agentsforhire.registry.ModItems;
import com.lanbetia.roomba.RoombaMod;
import com.lanbetia.roomba.block.DockBlockEntity;
import com.lanbetia.roomba.entity.RoombaEntity;
import com.lanbetia.roomba.entity.RoombaEntity.State;
import com.lanbetia.roomba.floor.CleanMode;
import com.lanbetia.roomba.floor.FloorState;

import net.minecraft.client.main.StandInGame;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Job 27 with the roomba mod installed: the desktop's R app drives a bot and its dock. */
class RoombaAppTest {
    static final BlockPos PC = new BlockPos(0, 0, 2), DOCK = new BlockPos(1, 0, 3);
    // Screen 427x240: the desktop sits at (85, 16); R is taskbar slot 3, Deep/Normal/Stop along y 196.
    static final int R_X = 150, BAR_Y = 215, BTN_Y = 196, NORMAL_X = 180, DEEP_X = 223, STOP_X = 309;

    /**
     * Set by setUp and replaced on each call; null until then.
     */
    StandInGame game;
    DockBlockEntity dock;
    RoombaEntity bot;

    /** Room 0 is x 2..5, z 2..4; room 1 is x 6..9, z 2..3, so (7, 4) is a gap on the drawn map. */
    void setUp(boolean mapped) {
        game = StandInGame.start("roomba");
        game.hold(new ItemStack(ModItems.AGENT_COMPUTER.get()));
        game.placeBlock(PC);
        game.hold(ItemStack.EMPTY);
        game.setBlock(DOCK, RoombaMod.DOCK.get().defaultBlockState());
        dock = (DockBlockEntity) game.level.getBlockEntity(DOCK);
        if (mapped) {
            // The last argument is the room index. Room 0 covers 4 by 3 = 12 tiles and room 1
            // covers 4 by 2 = 8 tiles.
            dock.mapRect(2, 2, 5, 4, 0, 0);
            dock.mapRect(6, 2, 9, 3, 0, 1);
        }
        bot = RoombaMod.ROOMBA.get().create(game.level);
        bot.setDock(DOCK);
        // The bot starts at the centre of the dock block (1, 3), which is why the first screen
        // reports it as parked.
        bot.moveTo(1.5, 0, 3.5, 0, 0);
        game.level.addFreshEntity(bot);
        game.useItemOn(PC, Direction.NORTH);
        game.click(R_X, BAR_Y);
    }

    /** The map is drawn 15 px a block from (105, 101), tile (2, 2) at its corner. */
    static int sx(int x) { return 105 + (x - 2) * 15 + 7; }
    /**
     * Same for rows, so sy(2) = 108 and sy(4) = 101 + 30 + 7 = 138.
     */
    static int sy(int z) { return 101 + (z - 2) * 15 + 7; }

    List<String> screen() { return game.renderScreen().drawnText; }

    void tickUntil(BooleanSupplier done) {
        // Checks the condition before each single tick for at most 3000 ticks, so a run that never
        // finishes fails with "timed out" instead of hanging.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) game.tick(1);
        assertTrue(done.getAsBoolean(), "timed out");
    }

    /**
     * Reads the dock's floor state for the tile at (x, z), always at y 0.
     */
    FloorState at(int x, int z) { return dock.stateAt(new BlockPos(x, 0, z)); }

    @Test
    void rAppRunsChosenRoomDeepStopsAndSpotCleans() {
        setUp(true);
        List<String> shown = screen();
        assertTrue(shown.containsAll(List.of("Roomba", "Parked on its dock.", "Mode Normal", "CLEAN", "16/16",
                "DIRTY", "0/16", "BIN", "0/64", "CHARGE", "100%", "Room 1", "Room 2", "0%")), shown.toString());
        // Samples the pixel 5 px above the centre of room 1's first tile; the same point is read
        // again after the deep clean and must have changed.
        assertEquals(0xFF1E3A24, game.renderScreen().image().getRGB(sx(7), sy(2) - 5));

        game.click(sx(7), sy(2)); // room 1 on the map
        game.click(150, 165); // its name box
        game.type("Kitchen");
        game.click(243, 166); // Name
        // The desk labels rooms from 1, but names are keyed by the dock's 0-based index, so the
        // room shown as Room 2 is stored under 1.
        assertEquals("Kitchen", dock.names().get(1));
        assertTrue(screen().contains("Kitchen"));

        // Deep runs only the chosen room, room 1, which was picked by the map click above.
        game.click(DEEP_X, BTN_Y);
        assertEquals(State.CLEANING, bot.state());
        assertTrue(screen().contains("Cleaning now."));
        tickUntil(() -> bot.state() == State.DOCKED);
        assertEquals(CleanMode.DEEP, dock.mode());
        assertEquals(1, dock.chosenRoom());
        // All 8 tiles of room 1 end clean while room 0 stays dirty.
        for (int x = 6; x <= 9; x++) for (int z = 2; z <= 3; z++) assertEquals(FloorState.CLEAN, at(x, z));
        assertEquals(FloorState.DIRTY, at(2, 2));
        shown = screen();
        // Worked numbers for 8 tiles: clean water falls from 16 to 4 and dirty water rises from 0
        // to 12, and the bin goes from 0 to 8.
        assertTrue(shown.containsAll(List.of("Mode Deep", "4/16", "12/16", "8/64", "100%", "0%")), shown.toString());
        assertEquals(0xFF6FE39A, game.renderScreen().image().getRGB(sx(7), sy(2) - 5));

        game.click(280, 99); // room 0 heads the list, the dirtiest first
        // A Normal run of room 0 is cut short after 5 ticks, so Stop finds it out and sends it
        // home instead of docking it at once.
        game.click(NORMAL_X, BTN_Y);
        game.tick(5);
        game.click(STOP_X, BTN_Y);
        assertEquals(State.HOME, bot.state());
        assertTrue(screen().contains("On its way back."));
        tickUntil(() -> bot.state() == State.DOCKED);
        // (3, 3) is still dirty after the stopped run, which leaves a dirty tile for the spot
        // clean.
        assertEquals(FloorState.DIRTY, at(3, 3));

        // A tap on a tile of the chosen room starts a spot clean of just that tile, hence one tile
        // left.
        game.click(sx(3), sy(3)); // a tile of the chosen room
        assertEquals(State.CLEANING, bot.state());
        assertEquals(1, bot.tilesLeft());
        tickUntil(() -> bot.state() == State.DOCKED);
        assertEquals(FloorState.CLEAN, at(3, 3));
        // The neighbouring tiles stay dirty, so the spot clean touched nothing but (3, 3).
        assertEquals(FloorState.DIRTY, at(2, 2));
        assertEquals(FloorState.DIRTY, at(3, 4));
    }

    @Test
    void tapOffTheMappedFloorIsIgnored() {
        setUp(true);
        screen();
        game.click(sx(3), sy(3)); // choose room 0
        // Room 1 only reaches z 3, so row 4 at x 7 lies off the mapped floor.
        game.click(sx(7), sy(4)); // the gap beside room 1
        // Sends the same spot command straight to the server, with a position packed by
        // BlockPos.asLong and sent as a decimal string, far off both rooms.
        ModNetwork.sendToServer(new RoombaCmdC2S(PC, RoombaCmdC2S.Cmd.SPOT_AT, 0, 0,
                String.valueOf(new BlockPos(20, 0, 20).asLong())));
        game.tick(3);
        // Neither the tap nor the packet starts the bot, and no tiles are queued.
        assertEquals(State.DOCKED, bot.state());
        assertEquals(0, bot.tilesLeft());
    }

    @Test
    void roomNumbersOutOfRangeAreRefused() {
        setUp(true);
        screen();
        dock.names().put(0, "Hall"); // on the dock, not yet sent to the desk
        for (int room : new int[]{-1, 2}) {
            // With two rooms only 0 and 1 are valid, so both -1 and 2 are out of range.
            ModNetwork.sendToServer(new RoombaCmdC2S(PC, RoombaCmdC2S.Cmd.NAME, 0, room, "Attic"));
        }
        assertEquals(Map.of(0, "Hall"), dock.names());
        assertFalse(screen().contains("Hall")); // refused before the map is sent back
        // A valid index is accepted, and the map sent back also carries the name that was put
        // straight on the dock.
        ModNetwork.sendToServer(new RoombaCmdC2S(PC, RoombaCmdC2S.Cmd.NAME, 0, 1, "Attic"));
        assertTrue(screen().containsAll(List.of("Hall", "Attic")));
        // An unknown mode falls back to Normal.
        dock.setMode(CleanMode.DEEP);
        ModNetwork.sendToServer(new RoombaCmdC2S(PC, RoombaCmdC2S.Cmd.RUN, 7, 0, ""));
        assertEquals(State.CLEANING, bot.state());
        assertEquals(CleanMode.NORMAL, dock.mode());
    }

    @Test
    void whyNotHintsComeInOrder() {
        setUp(false);
        // Both the water is empty and the bin is full, yet only the water hint is shown: hints are
        // checked in a fixed order and the first cause found wins.
        dock.setWater(0, 16);
        dock.setDust(64);
        assertTrue(screen().contains("Not enough clean water. Fill the dock."));
        dock.setWater(16, 16);
        assertTrue(screen().contains("Dirty tank is full. Empty it."));
        dock.setWater(16, 0);
        // With both tanks usable, the missing floor plan is the next cause reported.
        assertTrue(screen().contains("No floor plan yet, so it does not know where to go."));
        dock.mapRect(2, 2, 5, 4, 0, 0);
        game.click(R_X, BAR_Y); // open it again for a fresh plan
        // The full bin comes last and does not stop a run.
        assertTrue(screen().contains("Dust bin is full. It will run, but pick up nothing."));
        dock.setDust(0);
        List<String> shown = screen();
        // With every cause cleared, the only full-stop sentence left is the parked status.
        assertTrue(shown.stream().noneMatch(s -> s.endsWith(".") && !s.equals("Parked on its dock.")), shown.toString());
        game.click(NORMAL_X, BTN_Y);
        dock.setWater(0, 16);
        // Once the bot is out, "Already out" is shown in place of the water hint.
        assertTrue(screen().contains("Already out cleaning. Stop it first."));
        game.setBlock(DOCK, Blocks.AIR.defaultBlockState());
        game.tick(1);
        // Removing the dock block makes "No dock in range" the hint after one tick.
        assertTrue(screen().contains("No dock in range, so it has nowhere to start from."));
    }
}
