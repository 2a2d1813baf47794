package com.lanbetia.agentsforhire.computer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.lanbetia.agentsforhire.block.AgentComputerBlock;
import com.lanbetia.agentsforhire.block.AgentComputerBlockEntity;
import com.lanbetia.agentsforhire.entity.AgentEntity;
import com.lanbetia.agentsforhire.network.BuyC2S;
import com.lanbetia.agentsforhire.network.HireC2S;
import com.lanbetia.agentsforhire.network.ModNetwork;
import com.lanbetia.agentsforhire.network.PaintC2S;
import com.lanbetia.agentsforhire.network.SaveComputerC2S;
import com.lanbetia.agentsforhire.registry.ModItems;
import com.lanbetia.agentsforhire.shop.ShopStock;

import net.minecraft.client.main.StandInGame;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/**
 * Jobs 3 to 9 and the rules under them: the Agent OS desktop, driven with clicks at the screen's own coordinates. The GUI is
 * 427x240, so the 256x208 desktop sits at (85, 16); the taskbar icons are 18 px apart from x 89.
 */
class DesktopJobsTest {
    static final int L = 85, T = 16, ICON_Y = 215, BOTTOM_ROW = 196;
    static final BlockPos PC = new BlockPos(0, 0, 2);
    StandInGame game;

    /** Places a computer two blocks south of the player (who faces it) and right-clicks it. */
    AgentComputerBlockEntity openComputer() {
        game = StandInGame.start("shop");
        game.hold(new ItemStack(ModItems.AGENT_COMPUTER.get()));
        game.placeBlock(PC);
        game.hold(ItemStack.EMPTY);
        game.useItemOn(PC, Direction.NORTH);
        return (AgentComputerBlockEntity) game.level.getBlockEntity(PC);
    }

    void app(int slot) { game.click(L + 4 + slot * 18 + 7, ICON_Y); }

    List<String> text() { return game.renderScreen().drawnText; }

    int pixel(int x, int y) { return game.renderScreen().image().getRGB(x, y); }

    int diamonds() { return ShopStock.countDiamonds(game.serverPlayer); }

    int count(Item item) {
        int n = 0;
        for (int i = 0; i < game.serverPlayer.getInventory().getContainerSize(); i++) {
            ItemStack s = game.serverPlayer.getInventory().getItem(i);
            if (s.getItem() == item) n += s.getCount();
        }
        return n;
    }

    @Test
    void job3PlacedComputerFacesPlayerAndOpensOnHome() {
        openComputer();
        assertEquals(Direction.NORTH, game.level.getBlockState(PC).getValue(AgentComputerBlock.FACING));
        assertTrue(game.mc.screen != null);
        List<String> shown = text();
        // The greeting and the taskbar's name, the clock at tick 0 (six in the morning), the icons.
        assertEquals(2, shown.stream().filter("AGENT OS"::equals).count(), shown.toString());
        assertTrue(shown.containsAll(List.of("6:00", "B", "A", "P", "S")), shown.toString());
        assertFalse(shown.contains("R"), "no roomba, no R icon");
    }

    @Test
    void job4ShopSectionsShelvesAndBuying() {
        openComputer();
        app(0);
        assertTrue(text().containsAll(List.of("Ray Gun", "bearphone", "Exosuit")), text().toString());
        game.click(L + 100, T + 62); // first section: Ray Gun, six items
        List<String> shelf = text();
        assertTrue(shelf.containsAll(List.of("Ray Gun  1/2", "20d", "3d", "14d", "30d", "You have 0 diamonds")), shelf.toString());
        assertFalse(shelf.contains("26d"));
        game.click(L + 118, BOTTOM_ROW); // ">"
        assertTrue(text().containsAll(List.of("Ray Gun  2/2", "26d", "6d")), text().toString());
        // Too few diamonds: the BUY is greyed out and takes nothing.
        game.give(new ItemStack(Items.DIAMOND, 20));
        game.tick(1);
        game.click(L + 217, T + 60); // BUY Juggernog Machine, 26
        assertEquals(20, diamonds());
        assertTrue(game.player.messages.isEmpty());
        game.click(L + 217, T + 80); // BUY Juggernog, 6
        assertEquals(14, diamonds());
        assertEquals("Bought item.raygun.jug_bottle", game.player.messages.get(0).getString());
        assertEquals(1, count(ForgeRegistries.ITEMS.getValue(id("raygun", "jug_bottle"))));
        // Creative: prices read "free" and the 26-diamond machine costs nothing.
        game.setCreative(true);
        game.tick(1);
        assertTrue(text().contains("free"));
        game.click(L + 217, T + 60);
        assertEquals(14, diamonds());
        assertEquals("Bought item.raygun.juggernog", game.player.messages.get(1).getString());
    }

    @Test
    void job5HireAnAgentOneBlockOutOnTheFacingSide() {
        openComputer();
        game.give(new ItemStack(Items.DIAMOND, 30));
        app(1);
        game.click(L + 217, T + 70); // HIRE
        assertNull(game.mc.screen, "hiring closes the screen");
        assertEquals(6, diamonds());
        List<AgentEntity> agents = game.level.getEntitiesOfClass(AgentEntity.class, new AABB(-20, -20, -20, 20, 20, 20));
        assertEquals(1, agents.size());
        AgentEntity agent = agents.get(0);
        assertEquals(game.serverPlayer.getUUID(), agent.getOwnerUUID());
        assertEquals(0.5, agent.getX());
        assertEquals(1.5, agent.getZ());
        assertEquals("Your agent is on the way.", game.player.messages.get(0).getString());
    }

    @Test
    void job6BuyASecretTurret() {
        openComputer();
        game.give(new ItemStack(Items.DIAMOND, 40));
        app(1);
        assertTrue(text().containsAll(List.of("24 diamonds", "32 diamonds", "You have 40 diamonds")), text().toString());
        game.click(L + 217, T + 114); // BUY
        assertEquals(8, diamonds());
        assertEquals(1, count(ModItems.SECRET_TURRET.get()));
        assertEquals("Secret Turret bought.", game.player.messages.get(0).getString());
    }

    static int px(int col) { return 165 + col * 6 + 3; }

    static int py(int row) { return 64 + row * 6 + 3; }

    @Test
    void job7PaintSaveAndWallpaper() {
        AgentComputerBlockEntity pc = openComputer();
        app(2);
        game.click(px(0), py(0)); // default brush: palette 14
        game.click(145 + 4, 170); // white swatch
        game.drag(px(0), py(1), px(5), py(1), 0);
        game.click(px(2), py(1), 1); // right button rubs out
        game.click(145 + 16 * 8 + 4, 170); // the rubber
        game.click(px(3), py(1));
        game.click(L + 210, BOTTOM_ROW); // Save, back home
        byte[] saved = pc.painting();
        assertEquals(14, saved[0]);
        assertEquals(List.of(0, 0, -1, -1, 0, 0, -1), List.of((int) saved[16], (int) saved[17], (int) saved[18],
                (int) saved[19], (int) saved[20], (int) saved[21], (int) saved[22]));
        // HOME: the painting is the wallpaper at 11 px a dot from (125, 23), the greeting gone.
        assertEquals(0xFF993333, pixel(130, 28));
        assertEquals(0xFFFFFFFF, pixel(130, 39));
        assertFalse(text().contains("Apps are along the bottom."));
        // Paint starts from the saved painting; Clear empties it and Save stores the blank.
        app(2);
        assertEquals(0xFF993333, pixel(px(0), py(0)));
        game.click(L + 144, BOTTOM_ROW); // Clear
        game.click(L + 210, BOTTOM_ROW);
        assertFalse(pc.hasPainting());
    }

    @Test
    void job8SettingsNameAndColour() {
        AgentComputerBlockEntity pc = openComputer();
        app(3);
        game.click(L + 200, T + 54); // the name box, cursor at the end
        for (int i = 0; i < 8; i++) game.press(259);
        game.type("Bear HQ Computer Room");
        game.click(97 + 8 * 8 + 4, 90 + 4); // wheel, column 8 of the top row: pure green
        game.click(L + 210, BOTTOM_ROW); // Save
        assertEquals("Bear HQ Computer", pc.computerName());
        assertEquals(0x00FF00, pc.desktopColour());
        assertTrue(text().contains("Bear HQ Computer"));
        assertEquals(0xFF00FF00, pixel(L - 3, T + 100)); // the bezel
        assertEquals(0xFF00FF00, pixel(L + 200, T + 190)); // the taskbar's edge
        // Back throws a draft away.
        app(3);
        game.click(L + 200, T + 54);
        game.press(259);
        game.type("X");
        game.click(97 + 4, 90 + 4);
        game.click(L + 40, BOTTOM_ROW); // Back
        assertEquals("Bear HQ Computer", pc.computerName());
        assertEquals(0x00FF00, pc.desktopColour());
    }

    @Test
    void job9WindowControlsEscapeAndClock() {
        openComputer();
        game.level.setDayTime(24000 + 1500);
        assertTrue(text().contains("7:30"));
        app(0);
        game.click(L + 100, T + 62);
        game.press(256); // Escape: items back to sections, then home
        assertTrue(text().contains("Pick a shop"));
        game.press(256);
        assertTrue(text().contains("Apps are along the bottom."));
        app(1);
        game.click(L + 228, T + 13); // maximise: the title bar moves out to inset 2
        assertEquals(0xFF1A1A1A, pixel(L + 4, T + 140));
        game.click(L + 222, T + 7); // minimise goes home
        assertTrue(text().contains("Apps are along the bottom."));
        app(1);
        game.click(L + 245, T + 7); // close (maximised)
        assertNull(game.mc.screen);
        game.useItemOn(PC, Direction.NORTH);
        game.press(256); // Escape on HOME closes
        assertNull(game.mc.screen);
    }

    // ---- the rules the jobs rest on, through the messages the screen sends ----

    static ResourceLocation id(String ns, String path) { return ResourceLocation.fromNamespaceAndPath(ns, path); }

    int agents() { return game.level.getEntitiesOfClass(AgentEntity.class, new AABB(-20, -20, -20, 20, 20, 20)).size(); }

    @Test
    void paymentIsAllOrNothingAndCreativePaysNothing() {
        openComputer();
        Inventory inv = game.serverPlayer.getInventory();
        inv.setItem(0, new ItemStack(Items.DIAMOND, 4));
        inv.setItem(5, new ItemStack(Items.DIAMOND, 19));
        ModNetwork.sendToServer(new HireC2S(PC, HireC2S.AGENT));
        ModNetwork.sendToServer(new HireC2S(PC, HireC2S.SECRET_TURRET));
        ModNetwork.sendToServer(new BuyC2S(PC, id("raygun", "pack_a_punch")));
        ModNetwork.sendToServer(new HireC2S(PC, (byte) 1)); // no such kind
        assertEquals(23, diamonds());
        assertEquals(0, agents());
        assertEquals(List.of("You need 24 diamonds.", "You need 32 diamonds.", "You need 30 diamonds."),
                game.player.messages.stream().map(c -> c.getString()).toList());
        // Paid from the lowest slots first.
        inv.setItem(9, new ItemStack(Items.DIAMOND, 5));
        ModNetwork.sendToServer(new HireC2S(PC, HireC2S.AGENT));
        assertEquals(List.of(0, 0, 4), List.of(inv.getItem(0).getCount(), inv.getItem(5).getCount(), inv.getItem(9).getCount()));
        assertEquals(1, agents());
        game.setCreative(true);
        ModNetwork.sendToServer(new HireC2S(PC, HireC2S.SECRET_TURRET));
        ModNetwork.sendToServer(new BuyC2S(PC, id("raygun", "pack_a_punch")));
        ModNetwork.sendToServer(new BuyC2S(PC, id("bearsbizarre", "bear_gun"))); // stocked, not installed
        assertEquals(4, diamonds());
        assertEquals(1, count(ModItems.SECRET_TURRET.get()));
        assertEquals(1, count(ForgeRegistries.ITEMS.getValue(id("raygun", "pack_a_punch"))));
        assertEquals(6, game.player.messages.size());
    }

    @Test
    void shelvesWrapRoundBothWays() {
        openComputer();
        app(0);
        game.click(L + 100, T + 62 + 44); // Exosuit: seven items
        game.click(L + 94, BOTTOM_ROW); // "<" on the first shelf goes to the last
        List<String> last = text();
        assertTrue(last.containsAll(List.of("Exosuit  2/2", "18d", "22d", "4d")), last.toString());
        assertEquals(3, last.stream().filter("BUY"::equals).count());
        game.click(L + 118, BOTTOM_ROW); // ">" on the last goes to the first
        assertTrue(text().containsAll(List.of("Exosuit  1/2", "28d")));
        game.press(256);
        game.click(L + 100, T + 62 + 22); // bearphone: one shelf, no arrows
        assertTrue(text().contains("bearphone  1/1"));
        assertFalse(text().contains("<"));
    }

    @Test
    void nameIsTrimmedAndPaintingMustBe256Pixels() {
        AgentComputerBlockEntity pc = openComputer();
        ModNetwork.sendToServer(new SaveComputerC2S(PC, "ABCDEFGHIJKLMNOPQRST", 0x123456));
        assertEquals("ABCDEFGHIJKLMNOP", pc.computerName());
        ModNetwork.sendToServer(new SaveComputerC2S(PC, "", 0x123456));
        assertEquals("AGENT OS", pc.computerName());
        ModNetwork.sendToServer(new PaintC2S(PC, new byte[255]));
        assertFalse(pc.hasPainting());
        ModNetwork.sendToServer(new PaintC2S(PC, new byte[256])); // colour 0 counts as painted
        assertTrue(pc.hasPainting());
    }

    @Test
    void messagesNeedAComputerWithinEightBlocks() {
        AgentComputerBlockEntity pc = openComputer();
        game.give(new ItemStack(Items.DIAMOND, 64));
        game.stand(0.5, 0.5, 10.6, 0); // just over 8 from the computer's centre
        ModNetwork.sendToServer(new HireC2S(PC, HireC2S.AGENT));
        ModNetwork.sendToServer(new BuyC2S(PC, id("raygun", "raygun")));
        ModNetwork.sendToServer(new SaveComputerC2S(PC, "Far", 1));
        ModNetwork.sendToServer(new PaintC2S(PC, new byte[256]));
        assertEquals(64, diamonds());
        assertEquals(0, agents());
        assertEquals("AGENT OS", pc.computerName());
        assertFalse(pc.hasPainting());
        game.stand(0.5, 0.5, 1.5, 0); // near, but the stone under it is no computer
        ModNetwork.sendToServer(new HireC2S(PC.below(), HireC2S.AGENT));
        ModNetwork.sendToServer(new BuyC2S(PC.below(), id("raygun", "raygun")));
        assertEquals(64, diamonds());
        game.stand(0.5, 0.5, 10.5, 0); // exactly 8
        ModNetwork.sendToServer(new SaveComputerC2S(PC, "Near", 1));
        assertEquals("Near", pc.computerName());
    }
}
