package com.lanbetia.agentsforhire.client;

import com.lanbetia.agentsforhire.compat.Roomba;
import com.lanbetia.agentsforhire.network.ModNetwork;
import com.lanbetia.agentsforhire.network.PacketHire;
import com.lanbetia.agentsforhire.network.PacketRoombaCmd;
import com.lanbetia.agentsforhire.network.PacketSaveComputer;
import com.lanbetia.agentsforhire.shop.ShopStock;
import com.lanbetia.agentsforhire.tile.AgentComputerTile;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;

/**
 * The desktop of an Agent Computer. It holds the shop, the hiring page,
 * a paint program for the wallpaper, and the settings where the machine
 * gets a name and a colour.
 *
 * Edits are made on the screen and sent when you press Save, not one
 * packet per pixel.
 */
public class GuiAgentDesktop extends GuiScreen {

    private static final int WIDTH = 256;
    private static final int HEIGHT = 208;
    private static final int TASKBAR_H = 18;

    private static final int DESKTOP = 0xFF7A2222;
    private static final int TASKBAR = 0xFF3A0E0E;
    private static final int WINDOW = 0xFF1A1A1A;
    private static final int TITLE_BAR = 0xFFB03030;
    private static final int TEXT = 0xFFE8E8E8;
    private static final int DIM_TEXT = 0xFF9A9A9A;
    private static final int ROW = 0xFF202020;
    private static final int ROW_ALT = 0xFF262626;
    private static final int CAN_PAY = 0xFF60DE60;
    private static final int CANNOT_PAY = 0xFFDE6060;
    private static final int BEAR_DARK_ALPHA = 0x66000000;
    private static final int BEAR_BODY_ALPHA = 0x77000000;

    private static final int AGENT_FEE = 24;
    private static final int TURRET_FEE = 32;

    private enum Page { HOME, SHOP, HIRE, PAINT, SETTINGS, ROOMBA }
    private Page page = Page.HOME;

    private final BlockPos computer;
    /** The picture being made, until it is saved. */
    private byte[] canvas;
    /** Which swatch is in the brush, 0..15, or 16 for the rubber. */
    private int brush = 0;
    /**
     * The rubber is one past the 16 palette entries. The swatch loops run 0..ERASER, which gives
     * 17 swatches.
     */
    private static final int ERASER = 16;
    /** Name being typed in settings, until it is saved. */
    private GuiTextField nameBox;
    /** The colour picked in settings, shown at once and sent when you save. */
    private int chosenColour = -1;
    /** Which page of the shop is showing. */
    private int shopPage;

    private int left() { return (field_146294_l - WIDTH) / 2; }
    private int top()  { return (field_146295_m - HEIGHT) / 2; }

    public GuiAgentDesktop(BlockPos pos) {
        this.computer = pos;
    }

    private AgentComputerTile tile() {
        // This is null when there is no client world, or when the block at pos is no
        // AgentComputerTile. Every caller has a fallback for that.
        if (field_146297_k != null && field_146297_k.field_71441_e != null) {
            TileEntity te = field_146297_k.field_71441_e.func_175625_s(computer);
            if (te instanceof AgentComputerTile) return (AgentComputerTile) te;
        }
        return null;
    }

    private String computerName() {
        AgentComputerTile te = tile();
        return te == null ? "AGENT OS" : te.computerName();
    }

    private int desktopColour() {
        int rgb = chosenColour;
        if (rgb == -1) {
            AgentComputerTile te = tile();
            rgb = te == null ? -1 : te.desktopColour();
        }
        // -1 means no colour set, either here or on the tile, so fall back to DESKTOP. A stored
        // colour has no alpha, so full alpha is added.
        return rgb == -1 ? DESKTOP : (0xFF000000 | rgb);
    }

    /** The desktop colour at a fifth of its brightness, mostly opaque, for around the screen. */
    private int surroundColour() {
        int base = desktopColour();
        // Each channel is a fifth of the desktop's, under 0xC0 alpha. DESKTOP 0xFF7A2222 gives
        // 0xC0180606.
        int r = ((base >> 16) & 0xFF) / 5;
        int g = ((base >> 8) & 0xFF) / 5;
        int b = (base & 0xFF) / 5;
        return 0xC0000000 | (r << 16) | (g << 8) | b;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        // go() rebuilds on every page change, so the list is emptied first or buttons would pile
        // up.
        field_146292_n.clear();

        int x = left();
        int y = top();
        // Dock buttons sit at y + 192 and are 14 high, ending at y + 206, inside the 208 high
        // screen.
        int dockY = y + HEIGHT - TASKBAR_H + 2;

        // The dock: one button per application.
        field_146292_n.add(new GuiButton(10, x + 2,  dockY, 14, 14, "B")); // Bearizon
        field_146292_n.add(new GuiButton(11, x + 18, dockY, 14, 14, "A")); // Agents For Hire
        field_146292_n.add(new GuiButton(12, x + 34, dockY, 14, 14, "P")); // Paint
        // The Roomba app is only on the dock when Roomba support is here;
        // Settings moves over to make room for it.
        if (Roomba.here()) {
            field_146292_n.add(new GuiButton(14, x + 50, dockY, 14, 14, "R")); // Roomba
            field_146292_n.add(new GuiButton(13, x + 66, dockY, 14, 14, "S"));
        } else {
            field_146292_n.add(new GuiButton(13, x + 50, dockY, 14, 14, "S")); // Settings
        }

        int bY = y + 176;
        if (page != Page.HOME) {
            field_146292_n.add(new GuiButton(1, x + 6, bY, 40, 16, "Back"));
        }
        if (page == Page.HIRE) {
            field_146292_n.add(new GuiButton(2, x + WIDTH - 62,  bY, 56, 16, "HIRE"));
            field_146292_n.add(new GuiButton(8, x + WIDTH - 124, bY, 56, 16, "BUY"));
        }
        if (page == Page.PAINT) {
            field_146292_n.add(new GuiButton(3, x + WIDTH - 62,  bY, 56, 16, "Save"));
            field_146292_n.add(new GuiButton(4, x + WIDTH - 124, bY, 56, 16, "Clear"));
            // The canvas is loaded only while it is null, and nothing here sets it back. Leaving
            // Paint and coming back keeps unsaved strokes.
            if (canvas == null) {
                AgentComputerTile te = tile();
                // Painting works on a copy, so the tile keeps its picture until Save is pressed.
                // Without a tile, it starts from 256 zero bytes.
                canvas = te == null ? new byte[256] : te.painting().clone();
            }
        }
        if (page == Page.SETTINGS) {
            field_146292_n.add(new GuiButton(5, x + WIDTH - 62, bY, 56, 16, "Save"));
            // The box is recreated on each rebuild, refilled from the saved name, so unsaved
            // typing is replaced.
            nameBox = new GuiTextField(0, field_146289_q, x + 8, y + 40, WIDTH - 16, 14);
            // The name is limited to 16 characters.
            nameBox.func_146203_f(16);
            nameBox.func_146180_a(computerName());
        }
        if (page == Page.ROOMBA) {
            field_146292_n.add(new GuiButton(20, x + 52,          bY, 38, 16, "Normal"));
            field_146292_n.add(new GuiButton(21, x + 92,          bY, 34, 16, "Deep"));
            field_146292_n.add(new GuiButton(22, x + 128,          bY, 34, 16, "Fast"));
            field_146292_n.add(new GuiButton(23, x + WIDTH - 44,  bY, 38, 16, "Stop"));
            // Naming the chosen room. A box, not a screen, so you keep
            // looking at the house while you name it.
            if (desk.chosenRoom() >= 0) {
                roomBox = new GuiTextField(1, field_146289_q, x + 6, y + ROOMBA_NAME_Y, 110, 12);
                // A room name is limited to 24 characters.
                roomBox.func_146203_f(24);
                RoombaDesk.Plan plan = Roomba.plan(field_146297_k.field_71439_g);
                String had = "";
                if (plan != null && plan.names.get(desk.chosenRoom()) != null) {
                    had = plan.names.get(desk.chosenRoom());
                }
                roomBox.func_146180_a(had);
                field_146292_n.add(new GuiButton(24, x + 6 + 110 + 4, y + ROOMBA_NAME_Y - 1, 40, 14, "Name"));
            } else {
                roomBox = null;
            }
        }
        if (page == Page.SHOP) {
            // Page back and forth only if there is another page.
            List<ShopStock.Entry> stock = ShopStock.available();
            // The arrows are added only with more than 6 entries. The handlers clamp either way.
            if (stock.size() > PER_PAGE) {
                field_146292_n.add(new GuiButton(6, x + 60, bY, 20, 16, "<"));
                field_146292_n.add(new GuiButton(7, x + 84, bY, 20, 16, ">"));
            }
        }
    }

    /** Whether the floor plan has been asked for since the app was opened. */
    private boolean askedForPlan;

    // Draws the floor plan and keeps track of the chosen room.
    private final RoombaDesk desk = new RoombaDesk();

    /** The name box for the chosen room, and its row. */
    private GuiTextField roomBox;
    private static final int ROOMBA_NAME_Y = 126;

    private static final int ROOMBA_STATUS_Y = 26;
    private static final int ROOMBA_GAUGE_Y = 38;
    private static final int ROOMBA_MAP_TOP = 64;
    private static final int ROOMBA_MAP_BOTTOM = 120;
    private static final int ROOMBA_LIST_W = 76;

    /** The Roomba app: its state, its dock's gauges and the floor plan. */
    private void drawRoomba(int x, int y) {
        if (field_146297_k == null || field_146297_k.field_71439_g == null) return;

        String status = Roomba.state(field_146297_k.field_71439_g, computer);
        // With no roomba, this returns before the request, so askedForPlan stays false. The
        // request goes out on the first frame a roomba is found.
        if (status.equals("none")) {
            field_146289_q.func_78276_b("No roomba within range.", x + 8, y + ROOMBA_STATUS_Y, DIM_TEXT);
            field_146289_q.func_78276_b("Stand nearer one and open this again.", x + 8, y + ROOMBA_STATUS_Y + 12, DIM_TEXT);
            return;
        }

        // Ask for the plan once each time the app is opened.
        if (!askedForPlan) {
            // Set before sending, so later frames do not repeat the request.
            askedForPlan = true;
            ModNetwork.CHANNEL.sendToServer(new PacketRoombaCmd(computer, PacketRoombaCmd.MAP, 0, 0, ""));
        }

        String label = "Parked on its dock.";
        if (status.equals("cleaning")) label = "Cleaning now.";
        else if (status.equals("home"))  label = "On its way back.";
        else if (status.equals("stuck")) label = "Stuck. Go and get it.";

        field_146289_q.func_78276_b(label, x + 8, y + ROOMBA_STATUS_Y, TEXT);
        drawRoombaGauges(x, y);
        drawRoombaBear(x, y);

        RoombaDesk.Plan plan = Roomba.plan(field_146297_k.field_71439_g);

        // Why it will not run, if it will not.
        RoombaDesk.Gauges gauge = Roomba.gauges(field_146297_k.field_71439_g);
        String why = roombaWhyNot(status, gauge, plan);
        if (why != null) {
            field_146289_q.func_78276_b(why, x + 8, y + 158, 0xFFF8DD72);
        }

        // The plan on the left, the rooms you have named on the right.
        int mapX = x + 8;
        // The map ends at x + 164, and the list runs from x + 172 for 76, to x + 248.
        int mapRight = x + WIDTH - 8 - ROOMBA_LIST_W - 8;
        boolean drawn = desk.draw(field_146289_q, plan, mapX, y + ROOMBA_MAP_TOP, mapRight, y + ROOMBA_MAP_BOTTOM);
        if (!drawn) {
            field_146289_q.func_78276_b("No floor plan yet.", mapX, y + ROOMBA_MAP_TOP + 8, DIM_TEXT);
            field_146289_q.func_78276_b("Let it clean once and the map fills in.", mapX, y + ROOMBA_MAP_TOP + 20, DIM_TEXT);
        } else {
            desk.rooms(field_146289_q, plan, mapRight + 8, y + ROOMBA_MAP_TOP, ROOMBA_LIST_W, y + ROOMBA_MAP_BOTTOM);
            desk.marks(Roomba.botAt(field_146297_k.field_71439_g, computer), Roomba.dockAt());
        }
        if (roomBox != null) roomBox.func_146194_f();
    }

    /** Draw the tanks and bin of the dock in range, and the charge. */
    private void drawRoombaGauges(int x, int y) {
        RoombaDesk.Gauges gauge = Roomba.gauges(field_146297_k.field_71439_g);
        int gy = y + ROOMBA_GAUGE_Y;
        int gx = x + 8;
        int gw = WIDTH - 16;
        if (gauge == null) {
            field_146289_q.func_78276_b("No dock in range, so no readings.", gx, gy + 4, DIM_TEXT);
            return;
        }
        // 240 / 4 = 60 per gauge, each 54 wide with a 6 gap.
        int col = gw / 4;
        roombaGauge(gx, gy, col - 6, "CLEAN",  gauge.cleanWater + "/" + gauge.tankHolds, gauge.cleanWater, gauge.tankHolds, 0xFF5BBCF4);
        roombaGauge(gx + col, gy, col - 6, "DIRTY", gauge.dirtyWater + "/" + gauge.tankHolds, gauge.dirtyWater, gauge.tankHolds,
                gauge.dirtyFull ? 0xFFF48686 : 0xFF8C7A5B);
        roombaGauge(gx + col * 2, gy, col - 6, "BIN", gauge.dust + "/" + gauge.binHolds, gauge.dust, gauge.binHolds,
                gauge.binFull ? 0xFFF48686 : 0xFFB4A17A);
        roombaGauge(gx + col * 3, gy, col - 6, "CHARGE", gauge.charge + "%", gauge.charge, 100, 0xFF43E88D);
        // The mode, spelled out, and a warning when it has no water.
        String mode = gauge.mode == 1 ? "Deep" : gauge.mode == 2 ? "Fast" : "Normal";
        // Mode numbers match the run buttons (0 Normal, 1 Deep, 2 Fast). Any other value reads as
        // Normal.
        String line = "Mode " + mode;
        if (!gauge.hasWater) line += "   NEEDS WATER";
        field_146289_q.func_78276_b(line, x + WIDTH - 8 - field_146289_q.func_78256_a(line), y + ROOMBA_STATUS_Y, DIM_TEXT);
    }

    private void roombaGauge(int x, int y, int w, String label, String reading, int have, int most, int colour) {
        field_146289_q.func_78276_b(label, x, y, DIM_TEXT);
        func_73734_a(x, y + 8, x + w, y + 14, 0xFF15171B);
        // most <= 0 gives an empty bar instead of dividing by zero, and the min stops an over-full
        // reading from drawing past the bar. For example, w = 54, have = 500 and most = 1000 fill
        // 27.
        int filled = most <= 0 ? 0 : Math.min(w, (w * have) / most);
        func_73734_a(x, y + 8, x + filled, y + 14, colour);
        field_146289_q.func_78276_b(reading, x, y + 16, TEXT);
    }

    /**
     * Say why the machine will not run, or return null if it will.
     */
    private String roombaWhyNot(String status, RoombaDesk.Gauges gauge, RoombaDesk.Plan plan) {
        // The first match wins. While it is out cleaning, "stop it first" hides every other
        // problem.
        if (status.equals("cleaning")) return "Already out cleaning. Stop it first.";
        if (gauge == null)             return "No dock in range, so it has nowhere to start from.";
        if (!gauge.hasWater)           return "Not enough clean water. Fill the dock.";
        if (gauge.dirtyFull)           return "Dirty tank is full. Empty it.";
        if (plan == null)              return "No floor plan yet, so it does not know where to go.";
        // Checked last, because a full bin still lets it run.
        if (gauge.binFull)             return "Dust bin is full. It will run, but pick up nothing.";
        return null;
    }

    /**
     * A small bear beside the floor plan, drawn flat from rectangles.
     */
    private void drawRoombaBear(int x, int y) {
        int cx = x + WIDTH - 30;
        int cy = y + ROOMBA_NAME_Y + 6;
        int dark  = 0xFF3A2A1E;
        int light = 0xFF6B4A32;
        func_73734_a(cx - 13, cy - 12, cx - 6,  cy - 5,  dark);   // ears
        func_73734_a(cx + 6,  cy - 12, cx + 13, cy - 5,  dark);
        func_73734_a(cx - 11, cy - 10, cx - 8,  cy - 7,  light);
        func_73734_a(cx + 8,  cy - 10, cx + 11, cy - 7,  light);
        func_73734_a(cx - 12, cy - 8,  cx + 12, cy + 10, dark);   // head
        func_73734_a(cx - 5,  cy + 1,  cx + 5,  cy + 8,  light);  // muzzle
        func_73734_a(cx - 7,  cy - 4,  cx - 4,  cy - 1,  light);  // eyes
        func_73734_a(cx + 4,  cy - 4,  cx + 7,  cy - 1,  light);
        func_73734_a(cx - 2,  cy + 2,  cx + 2,  cy + 4,  dark);   // nose
    }

    /** Send a run, in whatever room is chosen, or none. */
    private void runRoomba(int mode) {
        ModNetwork.CHANNEL.sendToServer(new PacketRoombaCmd(computer, PacketRoombaCmd.RUN, mode, desk.chosenRoom(), ""));
    }

    private void go(Page to) {
        page = to;
        // The page is set before rebuilding, so init lays out the new page.
        func_73866_w_();
    }

    @Override
    protected void func_146284_a(GuiButton b) throws IOException {
        switch (b.field_146127_k) {
            // Dock
            case 10: go(Page.SHOP); break;
            case 11: go(Page.HIRE); break;
            case 12: go(Page.PAINT); break;
            case 13: go(Page.SETTINGS); break;
            // Clearing the flag before switching pages makes each opening of the app request the
            // plan afresh.
            case 14: askedForPlan = false; go(Page.ROOMBA); break;
            // Roomba
            case 20: runRoomba(0); break;
            case 21: runRoomba(1); break;
            case 22: runRoomba(2); break;
            case 23: ModNetwork.CHANNEL.sendToServer(new PacketRoombaCmd(computer, PacketRoombaCmd.STOP, 0, 0, "")); break;
            case 24: ModNetwork.CHANNEL.sendToServer(new PacketRoombaCmd(computer, PacketRoombaCmd.NAME, 0, desk.chosenRoom(),
                        roomBox == null ? "" : roomBox.func_146179_b())); break;
            // Common
            case 1: go(Page.HOME); break;
            case 2: ModNetwork.CHANNEL.sendToServer(new PacketHire(computer, PacketHire.AGENT));
                    field_146297_k.func_147108_a(null); break;
            case 8: ModNetwork.CHANNEL.sendToServer(new PacketHire(computer, PacketHire.SECRET_TURRET));
                    field_146297_k.func_147108_a(null); break;
            case 3: save(); go(Page.HOME); break;
            // Clear makes every pixel transparent. It reaches the tile only on Save.
            case 4: Arrays.fill(canvas, (byte) -1); break;
            case 5: save(); go(Page.HOME); break;
            case 6: shopPage = Math.max(0, shopPage - 1); break;
            // This stays on 0..shopPages()-1, so the slice drawn always starts inside the list.
            case 7: shopPage = Math.min(shopPages() - 1, shopPage + 1); break;
            default: super.func_146284_a(b);
        }
    }

    /**
     * Both Paint and Settings save through here, and everything is sent together. Fields not
     * edited fall back to the tile's current values, so saving one page does not blank the other.
     */
    private void save() {
        AgentComputerTile te = tile();
        // nameBox stays set after Settings is left, so whatever was typed there goes along with a
        // Paint save too.
        String name = nameBox != null ? nameBox.func_146179_b() : computerName();
        byte[] pic = canvas != null ? canvas : (te == null ? new byte[256] : te.painting());
        // -1 is passed on as is when neither a choice nor a tile colour exists.
        int colour = chosenColour != -1 ? chosenColour : (te == null ? -1 : te.desktopColour());
        ModNetwork.CHANNEL.sendToServer(new PacketSaveComputer(computer, name, colour, pic));
    }

    @Override
    protected void func_73864_a(int mx, int my, int button) throws IOException {
        super.func_73864_a(mx, my, button);
        if (page == Page.ROOMBA && button == 0) {
            // The name box gets the click first.
            if (roomBox != null) roomBox.func_146192_a(mx, my, button);
            // A room is chosen on the map or in the list, and held for
            // the next run rather than acted on.
            int named = desk.roomAt(mx, my);
            // The map is checked before the list, so a point on both picks the map's room.
            if (named < 0) named = desk.rowAt(mx, my);
            if (named >= 0) {
                desk.choose(named);
                // Rebuilding adds the name box and its button for the room just chosen.
                func_73866_w_();
                // Returning here keeps a room click from also being sent as a spot.
                return;
            }
            // Anywhere else on the map is a spot: send the machine there.
            BlockPos spot = desk.spotAt(Roomba.plan(field_146297_k.field_71439_g), mx, my);
            if (spot != null) {
                ModNetwork.CHANNEL.sendToServer(new PacketRoombaCmd(computer, PacketRoombaCmd.SPOT_AT, 0, 0,
                        String.valueOf(spot.func_177986_g())));
                return;
            }
        }
        if (page == Page.SETTINGS) {
            if (nameBox != null) nameBox.func_146192_a(mx, my, button);
            int pick = swatchAt(mx, my);
            // Masking to 24 bits keeps a pick off the -1 "nothing chosen" value. PALETTE[0] is -1,
            // so unmasked, picking it would look like no choice at all; masked, it becomes
            // 0xFFFFFF.
            if (pick != -1 && pick != ERASER) chosenColour = PALETTE[pick] & 0xFFFFFF;
        }
        if (page == Page.PAINT) {
            int pick = swatchAt(mx, my);
            // A swatch hit only changes the brush and never paints, even though the swatch row
            // lies outside the canvas anyway.
            if (pick != -1) { brush = pick; return; }
            paintAt(mx, my);
        }
    }

    @Override
    protected void func_73869_a(char ch, int key) throws IOException {
        // A focused box takes keys first. Only keys it does not take reach the default handling.
        if (page == Page.SETTINGS && nameBox != null && nameBox.func_146201_a(ch, key)) return;
        if (page == Page.ROOMBA && roomBox != null && roomBox.func_146201_a(ch, key)) return;
        super.func_73869_a(ch, key);
    }

    @Override
    public void func_73876_c() {
        super.func_73876_c();
        if (nameBox != null) nameBox.func_146178_a();
    }

    @Override
    public void func_73863_a(int mx, int my, float pt) {
        func_73734_a(0, 0, field_146294_l, field_146295_m, surroundColour()); // surround

        int x = left();
        int y = top();
        // The bezel is 3 pixels larger on each side, drawn before the desktop so only its rim
        // shows.
        func_73734_a(x - 3, y - 3, x + WIDTH + 3, y + HEIGHT + 3, TITLE_BAR); // screen bezel
        func_73734_a(x, y, x + WIDTH, y + HEIGHT, desktopColour());

        if (page == Page.HOME) {
            drawWallpaper(x, y);
            AgentComputerTile te = tile();
            // The greeting shows only over the bear, not over a saved picture.
            if (te == null || !te.hasPainting()) {
                // No picture chosen: say what this is and where the apps are.
                field_146289_q.func_78276_b("AGENT OS", x + 10, y + 8, TEXT);
                field_146289_q.func_78276_b("Apps are along the bottom.", x + 10, y + 20, DIM_TEXT);
            }
        } else {
            func_73734_a(x + 4, y + 4, x + WIDTH - 4, y + HEIGHT - TASKBAR_H - 4, WINDOW);
            func_73734_a(x + 4, y + 4, x + WIDTH - 4, y + 4 + 14, TITLE_BAR);
            field_146289_q.func_78276_b(title(), x + 9, y + 8, TEXT);

            switch (page) {
                case SHOP:     drawShop(x, y);     break;
                case HIRE:     drawHire(x, y);     break;
                case PAINT:    drawPaint(x, y);    break;
                case SETTINGS: drawSettings(x, y); break;
                case ROOMBA:   drawRoomba(x, y);   break;
                default: break;
            }
        }

        // The dock and the clock, the same on every page.
        int tb = y + HEIGHT - TASKBAR_H;
        func_73734_a(x, tb, x + WIDTH, y + HEIGHT, TASKBAR);
        // The name goes past the last icon on the dock, which is further
        // along when the Roomba app is there.
        int nameAt = x + (Roomba.here() ? 66 : 50) + 20;
        // The name starts 6 past the last icon: x + 86 with the Roomba icon (which ends at 80), x
        // + 70 without it.
        field_146289_q.func_78276_b(computerName(), nameAt, tb + 5, TEXT);
        String time = clock();
        field_146289_q.func_78276_b(time, x + WIDTH - 6 - field_146289_q.func_78256_a(time), tb + 5, TEXT);

        // Buttons are drawn after the page content, so they sit on top of it.
        super.func_73863_a(mx, my, pt);
        // Over the buttons, so nothing is painted over it afterwards.
        if (page == Page.SETTINGS && nameBox != null) nameBox.func_146194_f();
    }

    private String title() {
        switch (page) {
            case SHOP:     return "Bearizon";
            case HIRE:     return "Agents For Hire";
            case PAINT:    return "Paint";
            case SETTINGS: return "Settings";
            default:       return computerName();
        }
    }

    private String clock() {
        long t = field_146297_k.field_71441_e == null ? 0 : field_146297_k.field_71441_e.func_72820_D() % 24000;
        // The value is taken mod 24000 and read as a thousand per hour, starting at 6:00. For
        // example, 0 shows 6:00, 13500 shows 19:30 ((13 + 6) % 24 = 19, 500 * 60 / 1000 = 30), and
        // 18000 wraps to 0:00.
        int hours = (int) ((t / 1000 + 6) % 24);
        int mins = (int) ((t % 1000) * 60 / 1000);
        return String.format("%d:%02d", hours, mins);
    }

    private int diamonds() {
        return field_146297_k.field_71439_g == null ? 0 : ShopStock.countDiamonds(field_146297_k.field_71439_g);
    }

    private boolean free() {
        return field_146297_k.field_71439_g != null && field_146297_k.field_71439_g.field_71075_bZ.field_75098_d;
    }

    /** Shop rows on one page. */
    private static final int PER_PAGE = 6;

    private int shopPages() {
        // This is ceiling division with a floor of 1. 13 entries make 3 pages, and an empty stock
        // still counts as 1 page, so the ">" clamp never goes below 0.
        return Math.max(1, (ShopStock.available().size() + PER_PAGE - 1) / PER_PAGE);
    }

    private void drawShop(int x, int y) {
        List<ShopStock.Entry> stock = ShopStock.available();
        if (stock.isEmpty()) {
            // Nothing has turned up yet: say so instead of leaving a
            // list of nothing.
            field_146289_q.func_78276_b("Nothing in stock.", x + 12, y + 20 + 8, DIM_TEXT);
            field_146289_q.func_78276_b("Install more mods and they", x + 12, y + 20 + 24, DIM_TEXT);
            field_146289_q.func_78276_b("turn up here on their own.", x + 12, y + 20 + 34, DIM_TEXT);
            return;
        }

        int have = diamonds();
        boolean free = free();

        // For example, page 2 shows entries 12..17, stopping early at the end of the list.
        int first = shopPage * PER_PAGE;
        for (int i = 0; i < PER_PAGE && first + i < stock.size(); i++) {
            ShopStock.Entry e = stock.get(first + i);
            // Rows are 22 apart, so six rows run from y + 26 to y + 154, above the page label at y
            // + 180.
            int rowY = y + 20 + 6 + i * 22;
            func_73734_a(x + 8, rowY - 2, x + WIDTH - 8, rowY + 18, i % 2 == 0 ? ROW : ROW_ALT);

            // The thing itself, drawn the way it looks in an inventory.
            field_146297_k.func_175599_af().func_180450_b(new ItemStack(e.item()), x + 12, rowY);
            field_146289_q.func_78276_b(e.label, x + 34, rowY + 5, TEXT);

            String cost = e.price + " dia";
            // When free() is true, every price shows green whatever is held.
            int ok = free || have >= e.price ? CAN_PAY : CANNOT_PAY;
            field_146289_q.func_78276_b(cost, x + WIDTH - 14 - field_146289_q.func_78256_a(cost), rowY + 5, ok);
        }

        // Which page this is, of how many.
        String more = (shopPage + 1) + "/" + shopPages();
        field_146289_q.func_78276_b(more, x + 12, y + 176 + 4, DIM_TEXT);
    }

    private void drawHire(int x, int y) {
        int have = diamonds();
        boolean free = free();

        field_146289_q.func_78276_b("BEAR SECRET AGENT", x + 12, y + 20 + 6, TEXT);
        field_146289_q.func_78276_b("Follows you with a ray gun and", x + 12, y + 20 + 20, DIM_TEXT);
        field_146289_q.func_78276_b("joins whatever fight you are in.", x + 12, y + 20 + 30, DIM_TEXT);
        String cost = AGENT_FEE + " diamonds";
        field_146289_q.func_78276_b(cost, x + 12, y + 20 + 48, free || have >= AGENT_FEE ? CAN_PAY : CANNOT_PAY);

        field_146289_q.func_78276_b("SECRET TURRET", x + 12, y + 20 + 76, TEXT);
        field_146289_q.func_78276_b("Stands where you put it and shoots", x + 12, y + 20 + 90, DIM_TEXT);
        field_146289_q.func_78276_b("monsters. Runs on Batteries.", x + 12, y + 20 + 100, DIM_TEXT);
        String tcost = TURRET_FEE + " diamonds";
        field_146289_q.func_78276_b(tcost, x + 12, y + 20 + 118, free || have >= TURRET_FEE ? CAN_PAY : CANNOT_PAY);

        // The diamond count is shown only when prices apply.
        if (!free) {
            field_146289_q.func_78276_b("You have " + have, x + 12, y + 20 + 134, DIM_TEXT);
        }
    }

    // ---- Paint ----

    // Side of the picture, in pixels.
    private static final int N = 16;
    private static final int PIXEL = 7;

    /** Where the picture sits: centred across the window, and below
     *  the title bar. */
    private int canvasLeft() { return left() + (WIDTH - N * PIXEL) / 2; }
    /**
     * The canvas sits (256 - 16 * 7) / 2 = 72 across and 30 down. It ends at y + 142, above the
     * Paint swatch row at y + 148.
     */
    private int canvasTop() { return top() + 20 + 10; }

    private void paintAt(int mx, int my) {
        int cx = canvasLeft(), cy = canvasTop();
        // floorDiv, so a click just left of or above the canvas gives -1, not 0.
        int px = Math.floorDiv(mx - cx, PIXEL);
        int py = Math.floorDiv(my - cy, PIXEL);
        // Dropping clicks outside 16 by 16 keeps the index within 0..255.
        if (px < 0 || py < 0 || px >= N || py >= N) return;
        // The rubber writes -1, the same transparent value that Clear and the draw code use.
        canvas[py * N + px] = (byte) (brush == ERASER ? -1 : brush);
    }

    private void drawPaint(int x, int y) {
        int cx = canvasLeft(), cy = canvasTop();
        // A one pixel frame in the title-bar colour.
        int slab = N * PIXEL;
        func_73734_a(cx - 1, cy - 1, cx + slab + 1, cy + slab + 1, TITLE_BAR);
        for (int i = 0; i < N * N; i++) {
            int py = i / N, px = i % N;
            byte px8 = canvas[i];
            // The -1 check must come before the palette lookup, because -1 & 0xF is 15 and would
            // otherwise draw as the last colour.
            int colour;
            if (px8 == (byte) -1) // transparent: show the checker
                colour = ((px + py) % 2 == 0) ? 0xFF1E1E1E : 0xFF262626;
            else
                colour = PALETTE[px8 & 0xF];
            func_73734_a(cx + px * PIXEL, cy + py * PIXEL, cx + px * PIXEL + PIXEL, cy + py * PIXEL + PIXEL, colour);
        }
        drawSwatches(x, y);
    }

    // ---- Settings ----

    private void drawSettings(int x, int y) {
        field_146289_q.func_78276_b("Name", x + 8, y + 20 + 8, DIM_TEXT);
        field_146289_q.func_78276_b("Desktop colour", x + 8, y + 20 + 42, DIM_TEXT);
        drawSwatches(x, y);
    }

    // ---- The colour row, shared by paint and settings ----

    /** Settings has its own fields above the row, Paint draws a canvas,
     *  so the row sits in a different place on each. */
    private int swatchesTop() {
        // Paint puts the row at y + 148, under the canvas. Settings puts it at y + 74, under the
        // name box (y + 40..54) and its label.
        return top() + 20 + (page == Page.PAINT ? 128 : 54);
    }

    private void drawSwatches(int x, int y) {
        int sy = swatchesTop();
        for (int i = 0; i <= ERASER; i++) {
            // There are 17 swatches 14 apart, 12 wide with a 2 gap. The last is the rubber at x +
            // 232..244, still inside the 256 screen.
            int sx = x + 8 + i * 14;
            int colour = i == ERASER ? 0xFF3A3A3A : PALETTE[i];
            func_73734_a(sx, sy, sx + 12, sy + 12, colour);
            boolean held = page == Page.PAINT ? (brush == i)
                : (i != ERASER && chosenColour == (PALETTE[i] & 0xFFFFFF));
            // In Settings, only an explicit pick is outlined. A colour that came from the tile is
            // not, since chosenColour starts at -1.
            if (held) {
                func_73734_a(sx - 1, sy - 1, sx + 13, sy, TEXT);
                func_73734_a(sx - 1, sy + 12, sx + 13, sy + 13, TEXT);
                func_73734_a(sx - 1, sy, sx, sy + 12, TEXT);
                func_73734_a(sx + 12, sy, sx + 13, sy + 12, TEXT);
            }
        }
        if (page == Page.PAINT) field_146289_q.func_78276_b("last one rubs out", x + 8, sy + 16, DIM_TEXT);
    }

    /** Which swatch was clicked, or -1. */
    private int swatchAt(int mx, int my) {
        int sy = swatchesTop();
        if (my < sy || my >= sy + 12) return -1;
        for (int i = 0; i <= ERASER; i++) {
            // This uses left(), the same x that drawSwatches is given, so a hit matches what is
            // drawn. Clicks in the gaps return -1.
            int sx = left() + 8 + i * 14;
            if (mx >= sx && mx < sx + 12) return i;
        }
        return -1;
    }

    // ---- Wallpaper ----

    /**
     * A shade of the desktop colour for the bear, so it shows on a
     * desktop of any colour: darker on a bright desktop, lighter on a
     * dark one, by how much is asked.
     */
    private int bearShade(int alpha, float depth) {
        int base = desktopColour();
        int r = (base >> 16) & 0xFF, g = (base >> 8) & 0xFF, b = base & 0xFF;
        // Brightness uses 299/587/114 weights out of 1000, the usual luma weights. For DESKTOP
        // (122, 34, 34) it gives 60, under 110, so the bear is drawn lighter.
        boolean bright = (r * 299 + g * 587 + b * 114) / 1000 >= 110;
        // On that default desktop, depth 0.55 scales red 122 up to 189, and 0.95 scales it to 237.
        // Results past 255 are clamped below.
        float f = bright ? (1f - depth) : (1f + depth);
        r = Math.max(0, Math.min(255, (int) (r * f)));
        g = Math.max(0, Math.min(255, (int) (g * f)));
        b = Math.max(0, Math.min(255, (int) (b * f)));
        // The alpha constants have zero low bits, so OR-ing in the channels is exact.
        return alpha | (r << 16) | (g << 8) | b;
    }

    private void drawWallpaper(int x, int y) {
        AgentComputerTile te = tile();
        // A saved picture replaces the bear entirely.
        if (te != null && te.hasPainting()) {
            drawPainting(x, y, te.painting());
            return;
        }
        // No picture yet: a bear, in shades of the desktop colour
        // (see bearShade).
        int cx = x + WIDTH / 2;
        int cy = y + HEIGHT / 2 - 4;

        // Ears. Each is an outer shade with a lighter bit inside it.
        func_73734_a(cx - 40, cy - 42, cx - 18, cy - 20, bearShade(BEAR_DARK_ALPHA, 0.55f));
        func_73734_a(cx + 18, cy - 42, cx + 40, cy - 20, bearShade(BEAR_DARK_ALPHA, 0.55f));
        func_73734_a(cx - 35, cy - 37, cx - 23, cy - 25, bearShade(BEAR_BODY_ALPHA, 0.95f));
        func_73734_a(cx + 23, cy - 37, cx + 35, cy - 25, bearShade(BEAR_BODY_ALPHA, 0.95f));

        // Head, a tall piece and a wide piece.
        func_73734_a(cx - 38, cy - 30, cx + 38, cy + 34, bearShade(BEAR_DARK_ALPHA, 0.55f));
        func_73734_a(cx - 42, cy - 22, cx + 42, cy + 26, bearShade(BEAR_DARK_ALPHA, 0.55f));

        // Muzzle, nose and eyes.
        func_73734_a(cx - 18, cy + 4,  cx + 18, cy + 30, bearShade(BEAR_BODY_ALPHA, 0.95f));
        func_73734_a(cx - 7,  cy + 8,  cx + 7,  cy + 18, bearShade(BEAR_DARK_ALPHA, 0.55f));
        func_73734_a(cx - 24, cy - 12, cx - 12, cy - 2,  bearShade(BEAR_DARK_ALPHA, 0.55f));
        func_73734_a(cx + 12, cy - 12, cx + 24, cy - 2,  bearShade(BEAR_DARK_ALPHA, 0.55f));
    }

    private void drawPainting(int x, int y, byte[] pic) {
        int scale = 5; // 16*5 = 80 wide on a 256 wide screen
        int cx = x + (WIDTH - N * scale) / 2;
        // At scale 5 the picture is 80 square, placed at x + 88 and y + 55, centred above the
        // taskbar.
        int cy = y + (HEIGHT - TASKBAR_H - N * scale) / 2;
        for (int py = 0; py < N; py++) {
            for (int px = 0; px < N; px++) {
                // -1 is transparent, and any other byte is masked to 0..15. That keeps a bad byte
                // from the tile inside PALETTE.
                byte index = pic[py * N + px];
                if (index == -1) continue; // transparent, the desktop shows through
                func_73734_a(cx + px * scale, cy + py * scale, cx + px * scale + scale, cy + py * scale + scale,
                        PALETTE[index & 0xF]);
            }
        }
    }

    /** The sixteen colours of the paint box. */
    private static final int[] PALETTE = {0xFFFFFFFF, 0xFFD87F33, 0xFFB24CD8, 0xFF6699D8, 0xFFE5E533, 0xFF7FCC19,
            0xFFF27FA5, 0xFF4C4C4C, 0xFF999999, 0xFF4C7F99, 0xFF7F3FB2, 0xFF334CB2, 0xFF664C33, 0xFF667F33,
            0xFF993333, 0xFF191919};

    @Override
    public boolean func_73868_f() {
        return false;
    }

    public static void open(BlockPos pos) {
        Minecraft.func_71410_x().func_147108_a(new GuiAgentDesktop(pos));
    }
}
