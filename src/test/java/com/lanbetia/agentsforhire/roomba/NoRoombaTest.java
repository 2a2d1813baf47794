/*
 * Checks the agent computer's desktop when the game starts without the roomba mod. The player
 * places the computer and opens it with an empty hand. The rendered screen must show the B, A, P
 * and S icons but no R, and a click on the taskbar slot that R takes when the mod is present must
 * open Settings.
 */
package com.lanbetia.agentsforhire.roomba;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.lanbetia.agentsforhire.registry.ModItems;

import net.minecraft.client.main.StandInGame;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** Job 27 without the roomba mod: no R icon, settings takes its slot. */
class NoRoombaTest {
    @Test
    void desktopHasNoRIconAndSettingsSitsInItsPlace() {
        StandInGame game = StandInGame.start();
        BlockPos pc = new BlockPos(0, 0, 2);
        game.hold(new ItemStack(ModItems.AGENT_COMPUTER.get()));
        game.placeBlock(pc);
        // The hand is emptied so the next use on the block is made with nothing held.
        game.hold(ItemStack.EMPTY);
        game.useItemOn(pc, Direction.NORTH);
        List<String> shown = game.renderScreen().drawnText;
        assertTrue(shown.containsAll(List.of("B", "A", "P", "S")), shown.toString());
        assertFalse(shown.contains("R"));
        game.click(150, 215); // taskbar slot 3
        assertTrue(game.renderScreen().drawnText.contains("Settings"));
    }
}
