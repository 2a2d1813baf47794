package com.lanbetia.agentsforhire.client;

import com.lanbetia.agentsforhire.block.AgentComputerBlock;
import com.lanbetia.agentsforhire.block.AgentComputerBlockEntity;
import com.lanbetia.agentsforhire.compat.Roomba;
import com.lanbetia.agentsforhire.network.BuyC2S;
import com.lanbetia.agentsforhire.network.HireC2S;
import com.lanbetia.agentsforhire.network.ModNetwork;
import com.lanbetia.agentsforhire.network.PaintC2S;
import com.lanbetia.agentsforhire.network.RoombaCmdC2S;
import com.lanbetia.agentsforhire.network.SaveComputerC2S;
import com.lanbetia.agentsforhire.shop.BearTurret;
import com.lanbetia.agentsforhire.shop.ShopStock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

/**
 * The agent-os "desktop", drawn as a computer: a bezel in the chosen accent colour,
 * a screen with a bear or a painted wallpaper, and a row of app icons along the
 * bottom beside a clock. HOME shows the desktop; the apps open as windows with a
 * back button.
 */
public class AgentDesktopScreen extends Screen {
    private static final int DESKTOP = 0xFF7A2222;
    private static final int TASKBAR = 0xFF3A0E0E;
    private static final int WINDOW = 0xFF1A1A1A; // page panel on the desktop
    private static final int WINDOW_EDGE = 0xFF3C3C3C;
    private static final int TITLE_BAR = 0xFFB03030;
    private static final int ADDRESS_BAR = 0xFF2A2A2A; // fake browser url strip
    private static final int TEXT = 0xFFE8E8E8;
    private static final int DIM_TEXT = 0xFF9A9A9A;
    private static final int CARD = 0xFF242424; // listing panel
    private static final int ROW = 0xFF202020;
    private static final int ROW_ALT = 0xFF262626;
    private static final int ICON_FACE = 0xFF2A2A2A;
    private static final int ICON_EDGE = 0xFFB03030;
    private static final int ICON_HOVER = 0xFF4A1A1A;
    private static final int CAN_PAY = 0xFF60DE60;
    private static final int CANNOT_PAY = 0xFFDE6060;
    private static final int BEZEL_OUTER = 0xFF1A0606;
    private static final int BEZEL = 0xFF8E2626;
    private static final int BEZEL_LIGHT = 0xFFC04040;
    private static final int SCREEN_EDGE = 0xFF120404; // dark rim between bezel and screen
    private static final int BEZEL_W = 5; // shell thickness
    private static final int BEAR_DARK_ALPHA = 0x66000000; // bear wallpaper only
    private static final int BEAR_BODY_ALPHA = 0x77000000;

    private static final int WIDTH = 256, HEIGHT = 208;
    private static final int TASKBAR_H = 18, APP = 14, APP_GAP = 4, APP_LEFT = 4;
    private static final int BUTTON_ROW = 38;
    private static final int WINDOW_BOTTOM_GAP = 50;

    // Settings page rows.
    private static final int CR_NAME_LABEL = 38, CR_NAME_BOX = 48, CR_COLOUR_LABEL = 64, CR_SWATCHES = 74, CR_DESC = 120;
    private static final int CR_APPS_HEADING = 88, CR_APP_ROWS = 98, CR_ROW_H = 11, SECOND_BUTTON = 86;
    private static final int ROW_H = 20, ROWS_SHOWN = 4, FIRST_LINE = 52, SECTION_GAP = 22;

    // The palette the paint app draws with.
    private static final int[] PALETTE = {
        0xFFFFFFFF, 0xFFD87F33, 0xFFB24CD8, 0xFF6699D8,
        0xFFE5E533, 0xFF7FCC19, 0xFFF27FA5, 0xFF4C4C4C,
        0xFF999999, 0xFF4C7F99, 0xFF7F3FB2, 0xFF334CB2,
        0xFF664C33, 0xFF667F33, 0xFF993333, 0xFF191919,
    };
    // The colour wheel grid on the settings page.
    private static final int WHEEL_COLS = 24, WHEEL_ROWS = 5, WHEEL_CELL = 8;
    private static final int TITLE_BUTTON_W = 11, TITLE_BUTTON_H = 10;
    // Close leaves, minimise goes home, maximise grows the window or gives the space back.
    private boolean maximised;
    private Button hire, buySecret;
    private final List<Button> buys = new ArrayList<>();
    private List<ShopStock.Entry> rows = List.of();

    private enum Page { HOME, SECTIONS, ITEMS, AGENT, PAINT, SETTINGS, ROOMBA }

    private final BlockPos computer;
    private Page page = Page.HOME;
    private String section = "";
    private int shelf;
    private List<String> sections = List.of();

    private AgentDesktopScreen(BlockPos computer) {
        super(Component.translatable("screen.agentsforhire.desktop"));
        this.computer = computer;
    }

    public static void open(BlockPos computer) {
        Minecraft.getInstance().setScreen(new AgentDesktopScreen(computer));
    }

    /**
     * Centres the 256 px screen. On a window narrower than that, left() goes negative and the
     * screen is clipped at both edges.
     */
    private int left() { return (width - WIDTH) / 2; }

    private int top() { return (height - HEIGHT) / 2; }

    /**
     * Icons are 18 px apart starting 4 px in, so slot 3 sits at left() + 58.
     */
    private int appX(int slot) { return left() + APP_LEFT + slot * (APP + APP_GAP); }

    /**
     * That is 190 + 2 = 192 px down. A 14 px icon then ends at 206, 2 px above the bottom of the
     * screen.
     */
    private int appY() { return top() + HEIGHT - TASKBAR_H + 2; }

    private boolean overApp(int slot, double mx, double my) {
        int ax = appX(slot), ay = appY();
        return mx >= ax && mx < ax + APP && my >= ay && my < ay + APP;
    }

    /**
     * Any slot other than 0 and 1 maps to PAINT. This is only correct because mouseClicked handles
     * the settings and roomba slots first.
     */
    private Page appPage(int slot) {
        if (slot == 0) return Page.SECTIONS;
        return slot == 1 ? Page.AGENT : Page.PAINT;
    }

    // The taskbar has the built-in apps, then Roomba while that mod is present, then settings.
    private static final int BUILT_IN_APPS = 3;

    /**
     * Slot 3 while Roomba.here() holds, otherwise -1. Settings then moves from slot 3 to slot 4,
     * so there are 4 or 5 taskbar slots.
     */
    private int roombaSlot() { return Roomba.here() ? BUILT_IN_APPS : -1; }

    private int settingsSlot() { return roombaSlot() < 0 ? BUILT_IN_APPS : BUILT_IN_APPS + 1; }

    private int taskbarSlots() { return settingsSlot() + 1; }

    /** The shelves the shop rows are split across: four rows a shelf, at least one shelf. */
    private int shelves() { return Math.max(1, (rows.size() + ROWS_SHOWN - 1) / ROWS_SHOWN); }

    private void go(Page to) {
        page = to;
        rebuildWidgets();
    }

    private void runRoomba(int mode) {
        // The chosen room is sent as it stands, so a negative value, meaning none is chosen, goes
        // out too.
        ModNetwork.sendToServer(new RoombaCmdC2S(computer, RoombaCmdC2S.Cmd.RUN, mode, desk.chosenRoom(), ""));
    }

    protected void init() {
        // rebuildWidgets re-runs init, so these are reset first. Otherwise updateAffordable would
        // keep toggling buttons from a page that is no longer shown.
        buys.clear();
        hire = null;
        buySecret = null;
        int x = left(), y = top();
        if (page != Page.HOME) {
            addRenderableWidget(Button.builder(Component.literal("< Back"), b -> back())
                .bounds(x + 12, y + HEIGHT - BUTTON_ROW, 60, 20).build());
        }
        if (page == Page.SECTIONS) {
            sections = ShopStock.sections();
            // Only the first four sections get buttons, 22 px apart from y + 52.
            for (int i = 0; i < sections.size() && i < ROWS_SHOWN; i++) {
                final String space = sections.get(i);
                int by = y + FIRST_LINE + i * SECTION_GAP;
                // Opening a section always starts on its first shelf.
                addRenderableWidget(Button.builder(Component.literal(ShopStock.sectionName(space)), b -> { section = space; shelf = 0; go(Page.ITEMS); })
                    .bounds(x + 16, by, WIDTH - 32, 20).build());
            }
        } else if (page == Page.ITEMS) {
            rows = ShopStock.inSection(section);
            // Clamps the shelf when the section has shrunk since it was last shown. An empty
            // section still has one shelf, so shelf becomes 0, not -1.
            if (shelf >= shelves()) shelf = shelves() - 1;
            // Four rows a shelf, the whole catalogue in reach across the shelves.
            int first = shelf * ROWS_SHOWN;
            for (int i = 0; i < ROWS_SHOWN && first + i < rows.size(); i++) {
                final ShopStock.Entry e = rows.get(first + i);
                int by = y + FIRST_LINE + i * ROW_H;
                Button buy = Button.builder(Component.literal("BUY"),
                    b -> ModNetwork.sendToServer(new BuyC2S(computer, e.id)))
                    .bounds(x + WIDTH - 62, by, 46, 16).build();
                buys.add(buy);
                addRenderableWidget(buy);
            }
            if (shelves() > 1) {
                // Adding shelves() before the modulo keeps the result non-negative, because Java's
                // % keeps the sign of the left side. With 3 shelves, going back from shelf 0 gives
                // (0 - 1 + 3) % 3 = 2.
                addRenderableWidget(Button.builder(Component.literal("<"), b -> { shelf = (shelf - 1 + shelves()) % shelves(); rebuildWidgets(); })
                    .bounds(x + 84, y + HEIGHT - BUTTON_ROW, 20, 20).build());
                addRenderableWidget(Button.builder(Component.literal(">"), b -> { shelf = (shelf + 1) % shelves(); rebuildWidgets(); })
                    .bounds(x + 108, y + HEIGHT - BUTTON_ROW, 20, 20).build());
            }
        } else if (page == Page.PAINT) {
            addRenderableWidget(Button.builder(Component.literal("Save"),
                b -> { ModNetwork.sendToServer(new PaintC2S(computer, canvas)); go(Page.HOME); })
                .bounds(x + WIDTH - 76, y + HEIGHT - BUTTON_ROW, 60, 20).build());
            // Clearing only empties the local canvas. The computer keeps its painting until Save
            // sends it.
            addRenderableWidget(Button.builder(Component.literal("Clear"), b -> Arrays.fill(canvas, AgentComputerBlockEntity.BLANK))
                .bounds(x + WIDTH - 142, y + HEIGHT - BUTTON_ROW, 60, 20).build());
        } else if (page == Page.ROOMBA) {
            int by = y + HEIGHT - BUTTON_ROW;
            int chosen = desk.chosenRoom();
            // A chosen room gets a box to name it.
            if (chosen >= 0) {
                roomBox = new EditBox(font, x + 12, y + ROOMBA_NAME_Y, 120, 12, Component.literal("room"));
                roomBox.setMaxLength(24);
                RoombaDesk.Plan plan = roombaPlan();
                roomBox.setValue(plan == null ? "" : plan.names.getOrDefault(chosen, ""));
                addRenderableWidget(roomBox);
                naming = chosen;
                // The chosen room is captured when the page is built. The box text is read at
                // click time.
                addRenderableWidget(Button.builder(Component.literal("Name"),
                    b -> ModNetwork.sendToServer(new RoombaCmdC2S(computer, RoombaCmdC2S.Cmd.NAME, 0, chosen,
                        roomBox == null ? "" : roomBox.getValue())))
                    .bounds(x + 136, y + ROOMBA_NAME_Y, 44, 14).build());
            } else {
                roomBox = null;
                naming = -1;
            }
            String[] runs = {"Normal", "Deep", "Fast"};
            for (int i = 0; i < runs.length; i++) {
                final int mode = i;
                // Mode 0, 1 and 2 are Normal, Deep and Fast, the same order drawGauges uses to
                // name gauge.mode.
                addRenderableWidget(Button.builder(Component.literal(runs[i]), b -> runRoomba(mode))
                    .bounds(x + ROOMBA_BTN_X + i * ROOMBA_BTN_STEP, by, ROOMBA_BTN_W, 20).build());
            }
            addRenderableWidget(Button.builder(Component.literal("Stop"),
                b -> ModNetwork.sendToServer(new RoombaCmdC2S(computer, RoombaCmdC2S.Cmd.STOP, 0, 0, "")))
                .bounds(x + ROOMBA_BTN_X + runs.length * ROOMBA_BTN_STEP, by, ROOMBA_BTN_W, 20).build());
        } else if (page == Page.SETTINGS) {
            // A rebuild on this page, as maximising does, keeps the draft; openSettings starts a
            // fresh one.
            String draft = nameBox == null ? computerName() : nameBox.getValue();
            nameBox = new EditBox(font, x + 12, y + CR_NAME_BOX, WIDTH - 24, 12, Component.literal("name"));
            nameBox.setMaxLength(AgentComputerBlockEntity.MAX_NAME);
            nameBox.setValue(draft);
            addRenderableWidget(nameBox);
            // Leaving the page with Back throws the draft away; the computer does not
            // change until Save is pressed.
            addRenderableWidget(Button.builder(Component.literal("Save"), b -> { saveComputer(); go(Page.HOME); })
                .bounds(x + WIDTH - 76, y + HEIGHT - BUTTON_ROW, 64, 20).build());
        } else if (page == Page.AGENT) {
            // Hiring closes the screen straight after the packet is sent.
            hire = Button.builder(Component.literal("HIRE"),
                b -> { ModNetwork.sendToServer(new HireC2S(computer, HireC2S.AGENT)); onClose(); })
                .bounds(x + WIDTH - 62, y + 62, 46, 16).build();
            addRenderableWidget(hire);
            buySecret = Button.builder(Component.literal("BUY"),
                b -> { ModNetwork.sendToServer(new HireC2S(computer, HireC2S.SECRET_TURRET)); onClose(); })
                .bounds(x + WIDTH - 62, y + 106, 46, 16).build();
            addRenderableWidget(buySecret);
        }
        // Runs once here so the buttons are greyed correctly on the first frame, before the first
        // tick.
        updateAffordable();
    }

    private void updateAffordable() {
        if (minecraft == null || minecraft.player == null) return;
        boolean creative = minecraft.player.getAbilities().instabuild;
        int diamonds = ShopStock.countDiamonds(minecraft.player);
        // Creative mode always leaves the buttons active, whatever is in the inventory.
        if (hire != null) hire.active = creative || diamonds >= AgentComputerBlock.fee();
        if (buySecret != null) buySecret.active = creative || diamonds >= AgentComputerBlock.secretFee();
        int first = shelf * ROWS_SHOWN;
        // buys.get(i) pairs with rows.get(shelf * 4 + i) only because init adds the BUY buttons in
        // that same order. Changing one loop means changing the other.
        for (int i = 0; i < buys.size() && first + i < rows.size(); i++) {
            buys.get(i).active = creative || diamonds >= rows.get(first + i).price;
        }
    }

    private void back() {
        // Items go back to the section list. Every other page goes home, and home closes the
        // screen.
        if (page == Page.ITEMS) go(Page.SECTIONS);
        else if (page != Page.HOME) go(Page.HOME);
        else onClose();
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        int x0 = left(), y0 = top();
        // Close, maximise and minimise on the window's title bar.
        if (button == 0 && page != Page.HOME) {
            if (overTitleButton(0, x0, y0, mx, my)) { onClose(); return true; }
            // Maximising changes windowInset(), so the widgets are rebuilt. Index 0 is close, 1 is
            // maximise, 2 is minimise.
            if (overTitleButton(1, x0, y0, mx, my)) { maximised = !maximised; rebuildWidgets(); return true; }
            if (overTitleButton(2, x0, y0, mx, my)) { go(Page.HOME); return true; }
        }
        if (button == 0) {
            // The settings and roomba slots are tested before appPage, which only knows slots
            // 0..2. When Roomba is absent, roombaSlot() is -1 and never matches a slot.
            for (int slot = 0; slot < taskbarSlots(); slot++) if (overApp(slot, mx, my)) {
                if (slot == settingsSlot()) openSettings();
                else if (slot == roombaSlot()) openRoomba();
                // Paint starts from the computer's saved painting, so it opens
                // through openPaint() instead of go().
                else if (appPage(slot) == Page.PAINT) openPaint();
                else go(appPage(slot));
                return true;
            }
        }
        if (page == Page.ROOMBA && button == 0) {
            // A hit on the map takes priority over a hit on the room list. Choosing a room
            // rebuilds the widgets so its name box appears.
            int room = desk.roomAt(mx, my);
            // Every tile lies in its room's box, so a tap in the chosen room's box spot-cleans.
            if (room >= 0 && room == desk.chosenRoom()) room = -1;
            if (room < 0) room = desk.rowAt(mx, my);
            if (room >= 0) { desk.choose(room); rebuildWidgets(); return true; }
            BlockPos spot = desk.spotAt(roombaPlan(), mx, my);
            if (spot != null) {
                // The block position travels packed by BlockPos.asLong as decimal text in the
                // packet's string field.
                ModNetwork.sendToServer(new RoombaCmdC2S(computer,
                    RoombaCmdC2S.Cmd.SPOT_AT, 0, 0, String.valueOf(spot.asLong())));
                return true;
            }
        }
        if (page == Page.SETTINGS && button == 0) {
            int picked = wheelAt(mx, my);
            // wheelAt never returns a negative colour, so -1 safely means "missed the wheel".
            // Nothing is sent until Save.
            if (picked >= 0) { draftColour = picked; return true; }
        }
        if (page == Page.PAINT) {
            int swatch = swatchAt(mx, my);
            if (swatch != NO_SWATCH) { brush = swatch; return true; }
            int pixel = pixelAt(mx, my);
            if (pixel >= 0) {
                painting = true;
                paint(pixel, button);
                return true; // the canvas is ours, not the screen's buttons
            }
        }
        return super.mouseClicked(mx, my, button);
    }

    /** Paints one pixel in the brush colour; the right button or the rubber erases it. */
    private void paint(int pixel, int button) {
        boolean erase = button == 1 || brush == ERASER;
        // The canvas holds palette indexes 0..15, with -1 for unpainted. ERASER is also -1, but
        // the erase test is kept explicit so the right button erases whatever the brush is.
        canvas[pixel] = erase ? AgentComputerBlockEntity.BLANK : (byte) brush;
    }

    @Override
    public boolean mouseDragged(double mx, double my, int button, double dx, double dy) {
        // The painting flag is only set when the press landed on the canvas, so a drag that starts
        // on a swatch or button never paints. A drag off the canvas is still consumed.
        if (page == Page.PAINT && painting) {
            int pixel = pixelAt(mx, my);
            if (pixel >= 0) paint(pixel, button);
            return true;
        }
        return super.mouseDragged(mx, my, button, dx, dy);
    }

    @Override
    public boolean mouseReleased(double mx, double my, int button) {
        // Cleared for any button, so a stroke always ends on release.
        painting = false;
        return super.mouseReleased(mx, my, button);
    }

    /**
     * Left empty: render dims the world itself before it draws the computer, and super.render, called
     * last, would otherwise lay the game's background over it.
     */
    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float partial) {
        cursorX = mx;
        cursorY = my;
        // Dim the world behind the computer.
        g.fill(0, 0, width, height, 0xC0101010);
        int x = left(), y = top();
        drawBezel(g, x, y);
        // The screen face, with the bear or the saved painting as wallpaper.
        g.fill(x, y, x + WIDTH, y + HEIGHT, desktopColour());
        drawBearWallpaper(g, x, y);
        switch (page) {
            case HOME -> drawHome(g, x, y, mx, my);
            case SECTIONS -> drawWindow(g, x, y, "Bearizon", "www.bearizon.bear", "Pick a shop");
            case ITEMS -> drawItems(g, x, y);
            case AGENT -> drawAgent(g, x, y);
            case PAINT -> drawPaint(g, x, y, mx, my);
            case SETTINGS -> drawSettings(g, x, y);
            case ROOMBA -> drawRoomba(g, x, y);
        }
        drawTaskbar(g, x, y, mx, my);
        super.render(g, mx, my, partial);
    }

    private static final int PIXEL = 6, SWATCH = 8;
    // One swatch past the colours is the eraser.
    private static final int ERASER = -1, NO_SWATCH = Integer.MIN_VALUE;
    private static final int PALETTE_SLOTS = PALETTE.length + 1;
    // The page is the sheet: a heading, the canvas, and the palette along the bottom.
    private static final int PAINT_HINT_Y = 36, PAINT_CANVAS_Y = 48, PAINT_PALETTE_Y = 150;
    /** The colour you are drawing with, or the eraser. */
    private int brush = 14;
    private boolean painting;
    /**
     * Null until openPaint runs. The paint page is only ever entered through openPaint, so
     * drawPaint and paint never see it null.
     */
    private byte[] canvas;

    private static final int ROOMBA_STATUS_Y = 38, ROOMBA_GAUGE_Y = 50, ROOMBA_MAP_TOP = 78, ROOMBA_MAP_BOTTOM = 138;
    private static final int ROOMBA_NAME_Y = 143, ROOMBA_LIST_W = 88;
    private static final int ROOMBA_BTN_X = 75, ROOMBA_BTN_W = 40, ROOMBA_BTN_STEP = 43;

    /** The roomba app's floor plan and room list. */
    private final RoombaDesk desk = new RoombaDesk();
    // The server is asked for the plan once per opening, not once per repaint.
    private boolean askedForPlan;
    // The box for naming the chosen room, and which room that is.
    private EditBox roomBox;
    private int naming = -1;
    private EditBox nameBox;
    private int draftColour;
    private double cursorX, cursorY; // so the title buttons can light up under the cursor

    private void openSettings() {
        AgentComputerBlockEntity be = blockEntity();
        // The draft starts from the saved colour. With no block entity it starts at -1, the
        // default.
        draftColour = be == null ? AgentComputerBlockEntity.DEFAULT_DESKTOP : be.desktopColour();
        nameBox = null;
        go(Page.SETTINGS);
    }

    /** What is in the boxes leaves with the Save button, not with each keystroke. */
    private void saveComputer() {
        String name = nameBox == null ? computerName() : nameBox.getValue();
        // -1 is the default colour.
        ModNetwork.sendToServer(new SaveComputerC2S(computer, name, draftColour));
    }

    // The colour wheel: a hue ramp across each row, falling from bright to dark
    // down the way, with a bottom row of greys.
    private int wheelX() { return left() + 12; }

    private int wheelY() { return top() + CR_SWATCHES; }

    private static int wheelColour(int col, int row) {
        // The bottom row is a grey ramp: l = 255 * col / 23, so column 0 is black, column 12 is
        // 133 and column 23 is white.
        if (row == WHEEL_ROWS - 1) { int l = 255 * col / (WHEEL_COLS - 1); return 0xFF000000 | l << 16 | l << 8 | l; }
        // Hue runs col/24, so the last column stops short of wrapping back to the first hue. Value
        // falls 1, 0.82, 0.64, 0.46 over the four colour rows.
        float hue = (float) col / WHEEL_COLS, value = 1f - row * 0.18f;
        return 0xFF000000 | Mth.hsvToRgb(hue, 1f, value) & 0xFFFFFF;
    }

    private int wheelAt(double mx, double my) {
        int wx = wheelX(), wy = wheelY();
        // The early return matters because the cast truncates toward zero: a point 3 px left of
        // the wheel would give (-3)/8 = -0.375, which becomes column 0 and picks a colour.
        if (mx < wx || my < wy) return -1;
        int col = (int) ((mx - wx) / WHEEL_CELL), row = (int) ((my - wy) / WHEEL_CELL);
        // The alpha is stripped so the result stays a positive 24-bit RGB. With alpha 0xFF the int
        // would be negative and read as -1-style "default colour", both here and in draftColour.
        return col < WHEEL_COLS && row < WHEEL_ROWS ? wheelColour(col, row) & 0xFFFFFF : -1;
    }

    private void drawSettings(GuiGraphics g, int x, int y) {
        drawWindow(g, x, y, "Settings", "settings", "");
        g.drawString(font, "Computer name", x + 12, y + CR_NAME_LABEL, DIM_TEXT, false);
        g.drawString(font, "Colour", x + 12, y + CR_COLOUR_LABEL, DIM_TEXT, false);

        int wx = wheelX(), wy = wheelY();
        g.fill(wx - 1, wy - 1, wx + WHEEL_COLS * WHEEL_CELL + 1, wy + WHEEL_ROWS * WHEEL_CELL + 1, 0xFF141414);
        for (int row = 0; row < WHEEL_ROWS; row++) for (int col = 0; col < WHEEL_COLS; col++)
            g.fill(wx + col * WHEEL_CELL, wy + row * WHEEL_CELL,
                wx + col * WHEEL_CELL + WHEEL_CELL, wy + row * WHEEL_CELL + WHEEL_CELL, wheelColour(col, row));
        // The chosen colour sits to the right of the wheel.
        int chosen = draftColour < 0 ? ICON_EDGE : 0xFF000000 | draftColour;
        // The preview starts 6 px right of the 192 px wheel at x + 210, leaving pw = 256 - 18 -
        // 210 = 28 px.
        int px = wx + WHEEL_COLS * WHEEL_CELL + 6, pw = WIDTH - 18 - (px - x);
        g.fill(px - 1, wy - 1, px + pw + 1, wy + WHEEL_ROWS * WHEEL_CELL + 1, TEXT);
        g.fill(px, wy, px + pw, wy + WHEEL_ROWS * WHEEL_CELL, chosen);
        g.drawString(font, "Used for every border on this computer:", x + 12, y + CR_DESC, DIM_TEXT, false);
        g.drawString(font, "its frame, its windows and its taskbar.", x + 12, y + CR_DESC + 11, DIM_TEXT, false);
    }

    private AgentComputerBlockEntity blockEntity() {
        if (minecraft == null || minecraft.level == null) return null;
        return minecraft.level.getBlockEntity(computer) instanceof AgentComputerBlockEntity be ? be : null;
    }

    private int canvasLeft() { return left() + (WIDTH - AgentComputerBlockEntity.CANVAS * PIXEL) / 2; }

    private int canvasTop() { return top() + PAINT_CANVAS_Y; }

    private int paletteLeft() { return left() + (WIDTH - PALETTE_SLOTS * SWATCH) / 2; }

    private int paletteTop() { return top() + PAINT_PALETTE_Y; }

    /** The pixel under the cursor, or -1 if the cursor is off the canvas. */
    private int pixelAt(double mx, double my) {
        int ox = canvasLeft(), oy = canvasTop(), size = AgentComputerBlockEntity.CANVAS;
        // The cast truncates toward zero, so without this check a cursor up to 5 px left of or
        // above the canvas would land in column or row 0 and paint it.
        if (mx < ox || my < oy) return -1;
        int x = (int) ((mx - ox) / PIXEL), y = (int) ((my - oy) / PIXEL);
        return x < size && y < size ? y * size + x : -1;
    }

    private void drawPaint(GuiGraphics g, int x, int y, int mx, int my) {
        drawWindow(g, x, y, "Paint", "paint.bear/wallpaper", "");
        g.drawString(font, "Click to paint, drag for a line", x + 14, y + PAINT_HINT_Y, DIM_TEXT, false);

        int size = AgentComputerBlockEntity.CANVAS, ox = canvasLeft(), oy = canvasTop();
        g.fill(ox - 1, oy - 1, ox + size * PIXEL + 1, oy + size * PIXEL + 1, TITLE_BAR);
        // Unpainted shows as a faint checker, so a black pixel can be told from no pixel.
        for (int py = 0; py < size; py++) for (int px = 0; px < size; px++) {
            byte pixel = canvas[py * size + px];
            int sx = ox + px * PIXEL, sy = oy + py * PIXEL;
            int color = pixel == AgentComputerBlockEntity.BLANK
                ? (px + py) % 2 == 0 ? 0xFF1E1E1E : 0xFF262626
                : PALETTE[pixel & 15];
            g.fill(sx, sy, sx + PIXEL, sy + PIXEL, color);
        }

        int sx = paletteLeft(), sy = paletteTop(), strip = PALETTE_SLOTS * SWATCH;
        g.fill(sx - 3, sy - 3, sx + strip + 2, sy + SWATCH + 3, 0xFF6A6A6A);
        g.fill(sx - 2, sy - 2, sx + strip + 1, sy + SWATCH + 2, 0xFF2E2E2E);
        for (int i = 0; i < PALETTE.length; i++) {
            int cx = sx + i * SWATCH;
            g.fill(cx - 1, sy - 1, cx + SWATCH, sy + SWATCH + 1, i == brush ? TEXT : 0xFF141414);
            g.fill(cx, sy, cx + SWATCH - 1, sy + SWATCH, PALETTE[i]);
        }
        // The eraser: white paper with a red slash, so it reads.
        int ex = sx + PALETTE.length * SWATCH;
        g.fill(ex - 1, sy - 1, ex + SWATCH, sy + SWATCH + 1, brush == ERASER ? TEXT : 0xFF141414);
        g.fill(ex, sy, ex + SWATCH - 1, sy + SWATCH, TEXT);
        for (int i = 1; i < SWATCH - 2; i++) g.fill(ex + i, sy + i, ex + i + 1, sy + i + 1, 0xFFCC2222);
        // Say what is in the hand. Without this, a rubber and a white brush look identical.
        String holding = brush == ERASER ? "Rubber" : "Colour";
        g.drawString(font, holding, sx + strip + 6, sy + 1, DIM_TEXT, false);
    }

    /** The palette swatch under the cursor: -1 is the eraser, NO_SWATCH is none. */
    private int swatchAt(double mx, double my) {
        int sx = paletteLeft(), sy = paletteTop();
        if (my < sy || my >= sy + SWATCH) return NO_SWATCH;
        // Same guard as the canvas: a cursor just left of the strip would otherwise truncate to
        // swatch 0.
        if (mx < sx) return NO_SWATCH;
        int i = (int) ((mx - sx) / SWATCH);
        // Slots 0..15 are colours, slot 16 (PALETTE.length) is the eraser, and anything from 17 on
        // is past the strip. For example, a cursor 130 px into the strip gives 130/8 = 16, the
        // eraser.
        return i >= PALETTE_SLOTS ? NO_SWATCH : i == PALETTE.length ? ERASER : i;
    }

    private void openRoomba() {
        askedForPlan = false;
        naming = -1;
        go(Page.ROOMBA);
    }

    private RoombaDesk.Plan roombaPlan() {
        return minecraft == null || minecraft.player == null ? null : Roomba.plan(minecraft.player);
    }

    private void drawRoomba(GuiGraphics g, int x, int y) {
        int wx = drawWindow(g, x, y, "Roomba", "www.roomba.bear", "");
        if (minecraft == null || minecraft.player == null) return;
        String state = Roomba.state(minecraft.player, computer);
        boolean here = !state.equals("none");
        // askedForPlan is reset only by openRoomba, so the MAP request goes out once per opening.
        // It goes out only after a roomba reports a state other than "none".
        if (here && !askedForPlan) {
            askedForPlan = true;
            ModNetwork.sendToServer(new RoombaCmdC2S(computer, RoombaCmdC2S.Cmd.MAP, 0, 0, ""));
        }
        if (!here) {
            g.drawString(font, "No roomba within range.", wx + 9, y + 40, DIM_TEXT, false);
            g.drawString(font, "Stand nearer one and open this again.", wx + 9, y + 52, DIM_TEXT, false);
            return;
        }
        g.drawString(font, switch (state) {
            case "home" -> "On its way back.";
            case "cleaning" -> "Cleaning now.";
            case "stuck" -> "Stuck. Go and get it.";
            default -> "Parked on its dock.";
        }, wx + 9, y + ROOMBA_STATUS_Y, TEXT, false);
        // Tank, bin and charge readings from the dock.
        drawGauges(g, x, y);
        drawRoombaBear(g, x, y);

        RoombaDesk.Plan plan = roombaPlan();
        String why = roombaWhyNot(state, Roomba.gauges(minecraft.player), plan);
        if (why != null) g.drawString(font, why, wx + 9, y + 160, 0xFFF8DD72, false);

        // The map on the left; rooms file down the right.
        int ls = wx + 9, rs = x + WIDTH - windowInset() - 9;
        int mt = y + ROOMBA_MAP_TOP, mb = y + ROOMBA_MAP_BOTTOM;
        int map = rs - ROOMBA_LIST_W - 8;
        boolean drawn = desk.draw(g, font, plan, ls, mt, map, mb);
        if (!drawn) {
            g.drawString(font, "No floor plan yet.", ls, mt + 8, DIM_TEXT, false);
            g.drawString(font, "Let it clean once and the map fills in.", ls, mt + 20, DIM_TEXT, false);
        } else {
            desk.rooms(g, font, plan, map + 8, mt, ROOMBA_LIST_W, mb);
            desk.marks(g, Roomba.botAt(minecraft.player, computer), Roomba.dockAt());
        }
    }

    private void drawGauges(GuiGraphics g, int x, int y) {
        RoombaDesk.Gauges gauge = minecraft == null || minecraft.player == null
            ? null : Roomba.gauges(minecraft.player);
        // Unmaximised, span = 256 - 16 - 18 = 222, so each of the four gauges gets a 55 px slot
        // and a 49 px bar.
        int gy = y + ROOMBA_GAUGE_Y, gx = x + windowInset() + 9, span = WIDTH - 2 * windowInset() - 18, part = span / 4;
        if (gauge == null) {
            g.drawString(font, "No dock in range, so no readings.", gx, gy + 4, DIM_TEXT, false);
            return;
        }

        gauge(g, gx, gy, part - 6, "CLEAN", gauge.cleanWater + "/" + gauge.tankHolds,
            gauge.cleanWater, gauge.tankHolds, 0xFF5BBCF4);
        // A full dirty tank or dust bin shows in red.
        gauge(g, gx + part, gy, part - 6, "DIRTY", gauge.dirtyWater + "/" + gauge.tankHolds,
            gauge.dirtyWater, gauge.tankHolds, gauge.dirtyFull ? 0xFFF48686 : 0xFF8C7A5B);
        gauge(g, gx + part * 2, gy, part - 6, "BIN", gauge.dust + "/" + gauge.binHolds,
            gauge.dust, gauge.binHolds, gauge.binFull ? 0xFFF48686 : 0xFFB4A17A);
        gauge(g, gx + part * 3, gy, part - 6, "CHARGE", gauge.charge + "%",
            gauge.charge, 100, 0xFF43E88D);

        String mode = switch (gauge.mode) { case 1 -> "Deep"; case 2 -> "Fast"; default -> "Normal"; };
        String line = "Mode " + mode;
        if (gauge.automatic) line += "   Daily " + gauge.startTime + ":00-" + gauge.endTime + ":00";
        if (!gauge.hasWater) line += "   NEEDS WATER";
        g.drawString(font, line, x + WIDTH - windowInset() - 9 - font.width(line), y + ROOMBA_STATUS_Y, DIM_TEXT, false);
    }

    /** Why a run cannot start, or null when it can. */
    private String roombaWhyNot(String state, RoombaDesk.Gauges gauge, RoombaDesk.Plan plan) {
        if (state.equals("cleaning")) return "Already out cleaning. Stop it first.";
        if (gauge == null) return "No dock in range, so it has nowhere to start from.";
        if (!gauge.hasWater) return "Not enough clean water. Fill the dock.";
        if (gauge.dirtyFull) return "Dirty tank is full. Empty it.";
        if (plan == null) return "No floor plan yet, so it does not know where to go.";
        if (gauge.binFull) return "Dust bin is full. It will run, but pick up nothing.";
        return null;
    }

    private void drawRoombaBear(GuiGraphics g, int x, int y) {
        int cx = x + WIDTH - 34, cy = y + ROOMBA_NAME_Y + 8;
        int dark = bearShade(0xFF000000, 0.55f), body = bearShade(0xFF000000, 0.95f);
        // Just the head: ears, face, muzzle, eyes and nose.
        g.fill(cx - 13, cy - 12, cx - 6, cy - 5, dark);
        g.fill(cx + 6, cy - 12, cx + 13, cy - 5, dark);
        g.fill(cx - 11, cy - 10, cx - 8, cy - 7, body);
        g.fill(cx + 8, cy - 10, cx + 11, cy - 7, body);
        g.fill(cx - 12, cy - 8, cx + 12, cy + 10, dark);
        g.fill(cx - 5, cy + 1, cx + 5, cy + 8, body);
        g.fill(cx - 7, cy - 4, cx - 4, cy - 1, body);
        g.fill(cx + 4, cy - 4, cx + 7, cy - 1, body);
        g.fill(cx - 2, cy + 2, cx + 2, cy + 4, dark);
    }

    private void gauge(GuiGraphics g, int x, int y, int w, String label,
                       String reading, int have, int most, int fill) {
        g.drawString(font, label, x, y, DIM_TEXT, false);
        g.fill(x, y + 8, x + w, y + 14, 0xFF15171B);
        // The guard avoids dividing by zero, and min caps an overfull reading. For example, w =
        // 49, have = 3 and most = 4 give a 36 px bar.
        int part = most <= 0 ? 0 : Math.min(w, w * have / most);
        g.fill(x, y + 8, x + part, y + 14, fill);
        g.drawString(font, reading, x, y + 16, TEXT, false);
    }

    private void openPaint() {
        canvas = new byte[AgentComputerBlockEntity.CANVAS * AgentComputerBlockEntity.CANVAS];
        Arrays.fill(canvas, AgentComputerBlockEntity.BLANK);
        AgentComputerBlockEntity be = blockEntity();
        // be.painting() must hold at least 256 bytes, or arraycopy throws. With no block entity
        // the -1 fill above leaves a blank canvas.
        if (be != null) System.arraycopy(be.painting(), 0, canvas, 0, canvas.length);
        go(Page.PAINT);
    }

    /** The saved painting as the desktop wallpaper, above the taskbar. */
    private void drawPainting(GuiGraphics g, int x, int y, byte[] pixels) {
        // room is 190 px above the taskbar, so dot = min(256 / 16, 190 / 16) = 11. The painting is
        // 176 px square at x + 40, y + 7.
        int size = AgentComputerBlockEntity.CANVAS, room = HEIGHT - TASKBAR_H;
        // Dots as big as the desk allows.
        int dot = Math.max(1, Math.min(WIDTH / size, room / size));
        int ox = x + (WIDTH - dot * size) / 2, oy = y + (room - dot * size) / 2;
        for (int py = 0; py < size; py++) for (int px = 0; px < size; px++) {
            byte pixel = pixels[py * size + px];
            if (pixel == AgentComputerBlockEntity.BLANK) continue;
            int sx = ox + px * dot, sy = oy + py * dot;
            g.fill(sx, sy, sx + dot, sy + dot, PALETTE[pixel & 15]);
        }
    }

    /** The home page: a greeting, unless a painting covers the desktop. */
    private void drawHome(GuiGraphics g, int x, int y, int mx, int my) {
        AgentComputerBlockEntity be = blockEntity();
        if (be == null || !be.hasPainting()) {
            g.drawString(font, "AGENT OS", x + 10, y + 8, TEXT, false);
            g.drawString(font, "Apps are along the bottom.", x + 10, y + 20, DIM_TEXT, false);
        }
    }

    /** The desktop colour pushed away from itself: lighter on a dark desktop, darker on a light one. */
    private int bearShade(int alpha, float amount) {
        int base = desktopColour();
        int r = base >> 16 & 255, g2 = base >> 8 & 255, b = base & 255;
        // These are luma weights, so the brightness test follows perceived lightness. The default
        // desktop 0x691C1C scores 51, counts as dark, and the bear is lightened.
        boolean dark = (r * 299 + g2 * 587 + b * 114) / 1000 < 110;
        // An amount of 0.55 scales each channel by 1.55 on a dark desktop or 0.45 on a light one.
        // The results are clamped to 0..255.
        float f = dark ? 1f + amount : 1f - amount;
        r = Math.max(0, Math.min(255, (int) (r * f)));
        g2 = Math.max(0, Math.min(255, (int) (g2 * f)));
        b = Math.max(0, Math.min(255, (int) (b * f)));
        // alpha must have zero low 24 bits, or it would bleed into the colour.
        return alpha | r << 16 | g2 << 8 | b;
    }

    /** The saved painting if there is one, otherwise a faint bear head. */
    private void drawBearWallpaper(GuiGraphics g, int x, int y) {
        AgentComputerBlockEntity be = blockEntity();
        if (be != null && be.hasPainting()) {
            drawPainting(g, x, y, be.painting());
            return;
        }
        int cx = x + WIDTH / 2, cy = y + HEIGHT / 2 - 4;
        int dark = bearShade(BEAR_DARK_ALPHA, 0.55f), body = bearShade(BEAR_BODY_ALPHA, 0.95f);
        g.fill(cx - 40, cy - 42, cx - 18, cy - 20, dark);
        g.fill(cx + 18, cy - 42, cx + 40, cy - 20, dark);
        g.fill(cx - 35, cy - 37, cx - 23, cy - 25, body);
        g.fill(cx + 23, cy - 37, cx + 35, cy - 25, body);
        g.fill(cx - 38, cy - 30, cx + 38, cy + 34, dark);
        g.fill(cx - 42, cy - 22, cx + 42, cy + 26, dark);
        g.fill(cx - 18, cy + 4, cx + 18, cy + 30, body);
        g.fill(cx - 7, cy + 8, cx + 7, cy + 18, dark);
        g.fill(cx - 24, cy - 12, cx - 12, cy - 2, dark);
        g.fill(cx + 12, cy - 12, cx + 24, cy - 2, dark);
    }

    /** The geometry of the window at whatever size the buttons have made it. */
    private int windowInset() { return maximised ? 2 : 8; }

    /** Where a titlebar button sits, indexed right to left: close, maximise, minimise. */
    private int titleButtonX(int which) { return WIDTH - windowInset() - 12 - which * TITLE_BUTTON_W; }

    private int titleButtonY() { return windowInset() + 2; }

    private boolean overTitleButton(int which, int x, int y, double mx, double my) {
        int bx = x + titleButtonX(which), by = y + titleButtonY();
        // The hit box is 11 by 10, starting 2 px left of and 1 px above the glyph origin, so it
        // surrounds the drawn character.
        return mx >= bx - 2 && mx < bx + TITLE_BUTTON_W - 2 && my >= by - 1 && my < by + TITLE_BUTTON_H - 1;
    }

    private int drawWindow(GuiGraphics g, int x, int y, String title, String url, String heading) {
        // The window is the page: a panel on the desktop, with a title bar and a
        // fake address strip for the web feel.
        int inset = windowInset();
        // Unmaximised, the window runs from y + 8 to y + 168, clear of the taskbar at y + 190.
        // Callers use the returned wx to line up their contents.
        int wx = x + inset, wy = y + inset, ww = WIDTH - inset * 2, wh = HEIGHT - 40 - inset;

        // 1. Outer border (Accent color)
        g.fill(wx - 1, wy - 1, wx + ww + 1, wy + wh + 1, accent());
        // 2. Main window background (Dark)
        g.fill(wx, wy, wx + ww, wy + wh, WINDOW);
        // 3. Titlebar (Accent color)
        g.fill(wx, wy, wx + ww, wy + 12, accent());
        g.drawString(font, title, wx + 4, wy + 2, TEXT, false); // Title text
        titleButton(g, x, y, 2, "_", 0xFF80C0FF);
        titleButton(g, x, y, 1, maximised ? "o" : "[]", 0xFF80C0FF);
        titleButton(g, x, y, 0, "X", 0xFFFF8080);
        // 4. Address bar
        g.fill(wx + 3, wy + 15, wx + ww - 3, wy + 27, ADDRESS_BAR);
        g.drawString(font, url, wx + 7, wy + 18, DIM_TEXT, false);
        if (!heading.isEmpty()) g.drawString(font, heading, wx + 7, wy + 31, DIM_TEXT, false);
        return wx;
    }

    /** What the computer is called, shown in the taskbar on the home page. */
    private String computerName() {
        AgentComputerBlockEntity be = blockEntity();
        return be == null ? AgentComputerBlockEntity.DEFAULT_NAME : be.computerName();
    }

    /** The chosen colour, used for the whole of the computer's frame-work. */
    private int accent() {
        AgentComputerBlockEntity be = blockEntity();
        int pick = be == null ? AgentComputerBlockEntity.DEFAULT_DESKTOP : be.desktopColour();
        // The stored colour is plain RGB with -1 meaning the default, so alpha is added here.
        return pick < 0 ? ICON_EDGE : 0xFF000000 | pick;
    }

    /** Darker than the accent, for the bezel shadow and the taskbar. */
    private int accentDark() {
        int c = accent();
        // Each channel is scaled to 2/5, so the default accent 0xB03030 gives 0x461313.
        int r = (c >> 16 & 255) * 2 / 5, g = (c >> 8 & 255) * 2 / 5, b = (c & 255) * 2 / 5;
        return 0xFF000000 | r << 16 | g << 8 | b;
    }

    /** The desktop stays in the same family, the accent knocked dark. */
    private int desktopColour() {
        // Each channel is scaled to 3/5, lighter than accentDark's 2/5. The default accent gives
        // 0x691C1C.
        int c = accent(), r = (c >> 16 & 255) * 3 / 5, g = (c >> 8 & 255) * 3 / 5, b = (c & 255) * 3 / 5;
        return 0xFF000000 | r << 16 | g << 8 | b;
    }

    private void drawBezel(GuiGraphics g, int x, int y) {
        int b = BEZEL_W;
        // Layers go from outermost to innermost. Each fill is overdrawn by the next, leaving a 2
        // px dark rim, the accent shell, then a 1 px screen edge.
        g.fill(x - b - 2, y - b - 2, x + WIDTH + b + 2, y + HEIGHT + b + 2, accentDark());
        g.fill(x - b, y - b, x + WIDTH + b, y + HEIGHT + b, accent());
        // Light top and left edges, dark bottom and right, for a bevel.
        g.fill(x - b, y - b, x + WIDTH + b, y - b + 1, 0x66FFFFFF);
        g.fill(x - b, y - b, x - b + 1, y + HEIGHT + b, 0x66FFFFFF);
        g.fill(x - b, y + HEIGHT + b - 1, x + WIDTH + b, y + HEIGHT + b, accentDark());
        g.fill(x + WIDTH + b - 1, y - b, x + WIDTH + b, y + HEIGHT + b, accentDark());
        g.fill(x - 1, y - 1, x + WIDTH + 1, y + HEIGHT + 1, SCREEN_EDGE);
    }

    private void drawTaskbar(GuiGraphics g, int x, int y, int mx, int my) {
        int top = y + HEIGHT - TASKBAR_H;
        g.fill(x, top, x + WIDTH, y + HEIGHT, accentDark());
        g.fill(x, top, x + WIDTH, top + 1, accent());
        app(g, 0, "B", mx, my, page == Page.SECTIONS || page == Page.ITEMS, ICON_FACE);
        app(g, 1, "A", mx, my, page == Page.AGENT, ICON_FACE);
        app(g, 2, "P", mx, my, page == Page.PAINT, ICON_FACE);
        if (roombaSlot() >= 0) app(g, roombaSlot(), "R", mx, my, page == Page.ROOMBA, ICON_FACE);
        app(g, settingsSlot(), "S", mx, my, page == Page.SETTINGS, ICON_FACE);
        String where = switch (page) {
            case HOME -> computerName();
            case SECTIONS -> "Bearizon";
            case ITEMS -> ShopStock.sectionName(section) + "  " + (shelf + 1) + "/" + shelves();
            case AGENT -> "Agents For Hire";
            case PAINT -> "Paint";
            case SETTINGS -> "Settings";
            case ROOMBA -> "Roomba";
        };
        String clock = worldClock();
        int clockX = x + WIDTH - font.width(clock) - 5;
        // The label starts after the last slot, so it moves right when the Roomba icon appears.
        int labelX = appX(taskbarSlots()) + 6;
        // The page label only shows when it fits left of the clock.
        if (clockX - labelX - 6 >= font.width(where)) g.drawString(font, where, labelX, top + 6, DIM_TEXT, false);
        g.drawString(font, clock, clockX, top + 6, TEXT, false);
    }

    private void app(GuiGraphics g, int slot, String glyph, int mx, int my, boolean current, int face) {
        int ax = appX(slot), ay = appY();
        boolean over = overApp(slot, mx, my);
        g.fill(ax - 1, ay - 1, ax + APP + 1, ay + APP + 1, current ? TEXT : accent());
        g.fill(ax, ay, ax + APP, ay + APP, over ? ICON_HOVER : face);
        g.drawCenteredString(font, glyph, ax + APP / 2, ay + 3, TEXT);
    }

    /** The world's time of day as h:mm, with tick 0 at six in the morning. */
    private String worldClock() {
        // getDayTime keeps counting across days, hence the % 24000.
        long time = minecraft == null || minecraft.level == null ? 0L : minecraft.level.getDayTime() % 24000L;
        // Tick 0 is 6:00, so tick 1500 reads 7:30 and tick 18000 wraps to 0:00.
        int hours = (int) ((time / 1000L + 6L) % 24L);
        int minutes = (int) (time % 1000L * 60L / 1000L);
        return String.format("%d:%02d", hours, minutes);
    }

    private void titleButton(GuiGraphics g, int x, int y, int which, String glyph, int hover) {
        boolean over = overTitleButton(which, x, y, cursorX, cursorY);
        g.drawString(font, glyph, x + titleButtonX(which), y + titleButtonY(), over ? hover : TEXT, false);
    }

    private void drawItems(GuiGraphics g, int x, int y) {
        String name = ShopStock.sectionName(section);
        // 240 is the unmaximised window width, 256 - 2 * 8. The rows keep that width when
        // maximised.
        int ww = 240, wx = drawWindow(g, x, y, "Bearizon", "www.bearizon.bear/" + section, "");
        // The section is a title above the listing, the shelves below.
        g.drawString(font, name, wx + 7, y + BUTTON_ROW + 1, TEXT, false);

        boolean creative = minecraft != null && minecraft.player != null
            && minecraft.player.getAbilities().instabuild;
        int diamonds = minecraft == null || minecraft.player == null ? 0
            : ShopStock.countDiamonds(minecraft.player);
        // Four rows a shelf, the rest reached by the arrows.
        int first = shelf * ROWS_SHOWN;
        for (int i = 0; i < ROWS_SHOWN && first + i < rows.size(); i++) {
            ShopStock.Entry e = rows.get(first + i);
            int by = y + FIRST_LINE + i * ROW_H;
            g.fill(wx + 3, by - 2, wx + ww - 3, by + ROW_H - 4, i % 2 == 0 ? ROW : ROW_ALT);
            ItemStack stack = new ItemStack(e.item());
            g.renderItem(stack, wx + 7, by - 1);
            g.drawString(font, stack.getHoverName().getString(), wx + 28, by + 3, TEXT, false);
            // The listing tells you what the thing costs before the button is pressed.
            String price = creative ? "free" : e.price + "d";
            // The price is right-aligned 68 px in from the row's right edge, left of the 46 px BUY
            // button.
            int shown = wx + ww - 68 - font.width(price);
            g.drawString(font, price, shown, by + 3,
                creative || diamonds >= e.price ? CAN_PAY : CANNOT_PAY, false);
        }
        // In creative everything is free, so there is no wallet to show.
        if (!creative) {
            String mine = "You have " + diamonds + " diamonds";
            g.drawString(font, mine, wx + 7, y + HEIGHT - 52, DIM_TEXT, false);
        }
    }

    private void drawAgent(GuiGraphics g, int x, int y) {
        int ww = 240, wx = drawWindow(g, x, y, "Agents For Hire", "www.agentsforhire.bear", "");
        int ix = wx + 9;

        boolean creative = minecraft != null && minecraft.player != null
            && minecraft.player.getAbilities().instabuild;
        int diamonds = minecraft == null || minecraft.player == null ? 0
            : ShopStock.countDiamonds(minecraft.player);
        // The cards sit at y + 38 and y + 82. The HIRE and BUY buttons in init sit 24 px below
        // each card top.
        listing(g, wx, ww, y + BUTTON_ROW, creative, diamonds, AgentComputerBlock.fee(),
            "BEAR SECRET AGENT", "Follows you with a ray gun and", "shoots from behind for triple.");
        listing(g, wx, ww, y + 82, creative, diamonds, AgentComputerBlock.secretFee(),
            "SECRET TURRET",
            BearTurret.available()
                ? "The real one out of the boss" : "Guards your base and shoots",
            BearTurret.available()
                ? "arena. It will not shoot you." : "mobs. It will not shoot you.");
        // The wallet says why a button is greyed out.
        if (!creative) {
            String mine = "You have " + diamonds + " diamonds";
            g.drawString(font, mine, ix, y + HEIGHT - 52, DIM_TEXT, false);
        }
    }

    /** One hireable listing: a card with its name, price and two lines of blurb. */
    private void listing(GuiGraphics g, int wx, int ww, int cy,
            boolean creative, int diamonds, int price, String name, String lineOne, String lineTwo) {
        final int PRICE_X = 70;
        // Prices end 70 px short of the card's right edge, leaving room for the HIRE and BUY
        // buttons.
        int rightEdge = ww - PRICE_X;
        g.fill(wx + 3, cy, wx + ww - 3, cy + 40, CARD);
        g.drawString(font, name, wx + 9, cy + 4, TEXT, false);
        String cost = creative ? "free" : price + " diamonds";
        g.drawString(font, cost, wx + rightEdge - font.width(cost), cy + 4,
            creative || diamonds >= price ? CAN_PAY : CANNOT_PAY, false);
        g.drawString(font, lineOne, wx + 9, cy + 17, DIM_TEXT, false);
        g.drawString(font, lineTwo, wx + 9, cy + 28, DIM_TEXT, false);
    }

    @Override
    public void tick() {
        super.tick();
        // The diamond count can change while the screen is open, so the BUY and HIRE buttons are
        // rechecked every tick.
        updateAffordable();
    }

    @Override
    public boolean keyPressed(int key, int scan, int modifiers) {
        // 256 is GLFW's Escape key. Escape steps back one page instead of closing the whole
        // screen.
        if (key == 256) {
            back();
            return true;
        }
        return super.keyPressed(key, scan, modifiers);
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running behind the computer, so the clock, the roomba readings and the
        // wallet stay live.
        return false;
    }
}
