/*
 * Lists the GIF files GifLibrary offers, five to a page, each with its own Play button, and adds a
 * link box plus Off, Get downloads and Folder buttons. Every choice is sent to the server as a
 * SetTvC2S carrying the TV's position, and the screen then closes. init rebuilds the file list and
 * the failure reason on each rebuild, which page turns and imports trigger, while render reads the
 * TV each frame to choose its status line. page, linkText and brought are fields, so they outlive
 * those rebuilds.
 */
package com.lanbetia.agentsforhire.client;

import com.lanbetia.agentsforhire.block.TvBlockEntity;
import com.lanbetia.agentsforhire.network.ModNetwork;
import com.lanbetia.agentsforhire.network.SetTvC2S;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * The picker for a TV.
 *
 * It shows the files, plays the one you pick, and says why the current one failed.
 */
public class TvScreen extends Screen {
    private static final int WIDTH = 260;
    private static final int HEIGHT = 238;

    private static final int TITLE_BAR = 14;
    private static final int NOW_LABEL = 20;
    private static final int NOW_LINES = 2;
    private static final int LINE_H = 10;
    private static final int LIST_TOP = 46;
    private static final int ROW_H = 20;
    private static final int ROWS_SHOWN = 5;
    /**
     * Works out to 46 + 5 * 20 + 2 = 148. The rows below follow from it: link label 174, link row
     * 186, bottom row 210, whose 20-high buttons end at 230, inside HEIGHT.
     */
    private static final int PAGE_ROW = LIST_TOP + ROWS_SHOWN * ROW_H + 2;
    private static final int LINK_LABEL = PAGE_ROW + 26;
    private static final int LINK_ROW = LINK_LABEL + 12;
    private static final int LINK_H = 18;
    private static final int BOTTOM_ROW = LINK_ROW + LINK_H + 6;

    private static final int PANEL = 0xFF1A1A1A;
    private static final int PANEL_EDGE = 0xFFB03030;
    private static final int ROW = 0xFF202020;
    private static final int ROW_ALT = 0xFF262626;
    private static final int TEXT = 0xFFE8E8E8;
    private static final int DIM_TEXT = 0xFF9A9A9A;
    private static final int BAD_TEXT = 0xFFFF7B6B;

    private final BlockPos tv;
    private final List<String> files = new ArrayList<>();
    private EditBox link;
    private String linkText = "";
    private int page;
    /** Why the TV is not playing, read when the screen was built. */
    private String problem;
    /** What happened when we last went looking in the Downloads folder. */
    private String brought;

    private TvScreen(BlockPos tv) {
        super(Component.translatable("screen.agentsforhire.tv"));
        this.tv = tv;
    }

    public static void open(BlockPos tv) {
        Minecraft.getInstance().setScreen(new TvScreen(tv));
    }

    /**
     * Centres the panel. A window smaller than the panel gives a negative offset.
     */
    private int left() { return (width - WIDTH) / 2; }
    private int top() { return (height - HEIGHT) / 2; }

    private int pages() {
        // Ceiling division with a floor of one page. 0 or 5 files give 1 page, and 6 files give 2.
        return Math.max(1, (files.size() + ROWS_SHOWN - 1) / ROWS_SHOWN);
    }

    private String showing() {
        // Without a level, or when the block at the position is no longer a TV, the screen treats
        // the set as off.
        if (minecraft == null || minecraft.level == null) return "";
        BlockEntity be = minecraft.level.getBlockEntity(tv);
        return be instanceof TvBlockEntity t ? t.showing() : "";
    }

    private void play(String what) {
        // An empty string is what the Off button sends.
        ModNetwork.sendToServer(new SetTvC2S(tv, what));
        onClose();
    }

    @Override
    protected void init() {
        // Read fresh, so a file that just failed to load shows up without restarting.
        String playing = showing();
        // whyNot is asked before forgetFailures runs, so the reason is captured for this screen
        // first.
        problem = playing.isEmpty() ? null : GifLibrary.whyNot(playing);
        GifLibrary.forgetFailures();
        files.clear();
        files.addAll(GifLibrary.available());
        // Keeps page in range when the list shrinks. On page 2 with 7 files there are 2 pages, so
        // page becomes 1. Since pages() is at least 1, page never drops below 0.
        if (page >= pages()) page = pages() - 1;

        int x = left(), y = top();

        // The list. Each row has its own Play button.
        int first = page * ROWS_SHOWN;
        // The last page may hold fewer than five rows.
        for (int i = 0; i < ROWS_SHOWN && first + i < files.size(); i++) {
            // Each button's lambda captures its own name for this row.
            String name = files.get(first + i);
            // With WIDTH 260 the button sits at x + 200, 48 wide and 4 short of the row height.
            addRenderableWidget(Button.builder(Component.literal("Play"), b -> play(name))
                    .bounds(x + WIDTH - 12 - 48, y + LIST_TOP + i * ROW_H, 48, ROW_H - 4).build());
        }
        if (pages() > 1) {
            addRenderableWidget(Button.builder(Component.literal("<"), b -> {
                        // Wraps backwards: from page 0 of 3, (0 - 1 + 3) % 3 gives page 2.
                        page = (page - 1 + pages()) % pages();
                        // rebuildWidgets clears the widgets and runs init again, so the buttons
                        // match the new page.
                        rebuildWidgets();
                    }).bounds(x + WIDTH / 2 - 24, y + PAGE_ROW, 20, 20).build());
            addRenderableWidget(Button.builder(Component.literal(">"), b -> {
                        page = (page + 1) % pages();
                        rebuildWidgets();
                    }).bounds(x + WIDTH / 2 + 4, y + PAGE_ROW, 20, 20).build());
        }

        link = new EditBox(font, x + 10, y + LINK_ROW, WIDTH - 78, LINK_H,
                Component.literal("link"));
        // Input is capped at the longest link the TV keeps.
        link.setMaxLength(TvBlockEntity.MAX_LENGTH);
        // The EditBox is made anew on each rebuild. linkText carries the typed text across.
        link.setValue(linkText);
        link.setResponder(s -> linkText = s);
        addRenderableWidget(link);
        setInitialFocus(link);
        addRenderableWidget(Button.builder(Component.literal("Play"), b -> {
                    String typed = link.getValue().trim();
                    // Blank input is ignored, so this button cannot turn the set off.
                    if (!typed.isEmpty()) play(typed);
                }).bounds(x + WIDTH - 10 - 52, y + LINK_ROW, 52, LINK_H).build());

        addRenderableWidget(Button.builder(Component.literal("Off"), b -> play(""))
                .bounds(x + 10, y + BOTTOM_ROW, 44, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Get downloads"), b -> {
                    // The message is kept and takes the status line from then on.
                    brought = GifLibrary.importFromDownloads();
                    rebuildWidgets();
                }).bounds(x + 10 + 44 + 8, y + BOTTOM_ROW, 96, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Folder"),
                        b -> Util.getPlatform().openFile(GifLibrary.folder()))
                .bounds(x + WIDTH - 10 - 64, y + BOTTOM_ROW, 64, 20).build());
    }

    /**
     * Left empty: render dims the world itself before it draws the picker, and super.render, called
     * last, would otherwise lay the game's background over it.
     */
    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Dims the world behind the panel, since renderBackground draws nothing.
        g.fill(0, 0, width, height, 0xC0101010);
        int x = left(), y = top();
        g.fill(x - 1, y - 1, x + WIDTH + 1, y + HEIGHT + 1, PANEL_EDGE);
        g.fill(x, y, x + WIDTH, y + HEIGHT, PANEL);
        g.fill(x, y, x + WIDTH, y + TITLE_BAR, PANEL_EDGE);
        g.drawString(font, "Television", x + 5, y + 3, TEXT, false);

        String now = showing();
        String status;
        int statusColour = DIM_TEXT;
        // The status comes from the first of these that applies: import result, off, fetching,
        // failure reason, then playing.
        if (brought != null) {
            status = brought;
        } else if (now.isEmpty()) {
            status = "Off. Pick a file, or paste a link below.";
        } else if (GifLibrary.isFetching(now)) {
            status = "Fetching...";
        } else if (problem != null) {
            status = problem;
            statusColour = BAD_TEXT;
        } else {
            status = "Playing: " + now;
        }
        int line = 0;
        // The text is wrapped to 240 pixels, and only the first NOW_LINES lines are drawn.
        for (FormattedCharSequence part : font.split(Component.literal(status), WIDTH - 20)) {
            if (line >= NOW_LINES) break;
            g.drawString(font, part, x + 10, y + NOW_LABEL + line * LINE_H, statusColour, false);
            line++;
        }

        if (files.isEmpty()) {
            g.drawString(font, "Nothing here. Press Folder and drop a .gif in,", x + 10,
                    y + LIST_TOP + 4, DIM_TEXT, false);
            g.drawString(font, "or just paste a link at the bottom.", x + 10,
                    y + LIST_TOP + 16, DIM_TEXT, false);
        }
        int first = page * ROWS_SHOWN;
        for (int i = 0; i < ROWS_SHOWN && first + i < files.size(); i++) {
            String name = files.get(first + i);
            int rowY = y + LIST_TOP + i * ROW_H;
            g.fill(x + 8, rowY - 2, x + WIDTH - 8, rowY + ROW_H - 6,
                    (i % 2 == 0) ? ROW : ROW_ALT);
            // Names get 176 pixels, so they stay clear of the Play button at x + 200.
            g.drawString(font, shorten(name, WIDTH - 24 - 60), x + 14, rowY + 3, TEXT, false);
            if (GifLibrary.isPreset(name)) {
                // Shipped with the mod; mark it as such.
                String mark = "built in";
                // Right-aligned to end at x + 194, just left of the Play button.
                g.drawString(font, mark, x + WIDTH - 8 - 58 - font.width(mark),
                        rowY + 3, DIM_TEXT, false);
            }
        }

        g.drawString(font, "Or paste a link to a GIF", x + 10, y + LINK_LABEL, DIM_TEXT, false);

        // Draws the widgets last, so they sit on top of the panel.
        super.render(g, mouseX, mouseY, partialTick);
    }

    private String shorten(String text, int room) {
        if (font.width(text) <= room) return text;
        // Cuts to room minus the width of the dots, so the text with "..." still fits in room.
        return font.plainSubstrByWidth(text, room - font.width("...")) + "...";
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running while the picker is open.
        return false;
    }
}
