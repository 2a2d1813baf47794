/*
 * A panel that lets the player choose which other online players a turret shoots on sight, and ask
 * the server to reload the turret. open builds the panel from the server's target list and ammo,
 * and records it in a static field so that updateAmmo can refresh the readout while the panel is
 * shown; onClose clears that field. init rebuilds the paged player rows and buttons. Toggling a
 * row edits a local copy of the targets and rebuilds the widgets, and only Done sends the list
 * with SetTurretTargetsC2S.
 */
package com.lanbetia.agentsforhire.client;

import com.lanbetia.agentsforhire.network.ModNetwork;
import com.lanbetia.agentsforhire.network.ReloadTurretC2S;
import com.lanbetia.agentsforhire.network.SetTurretTargetsC2S;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;

/** Who-to-shoot picker, with a one-click ammo-reload button. */
public class TurretSettingsScreen extends Screen {

    /**
     * Sizes are in pixels, and the Y constants below are offsets from top(). With 5 rows of ROW_H
     * 22 starting at LIST_TOP 34, the last row begins at 122 and its band ends at 138, above
     * AMMO_ROW at 144.
     */
    private static final int WIDTH = 220;
    private static final int HEIGHT = 222;
    private static final int ROW_H = 22;
    private static final int ROWS_SHOWN = 5;
    private static final int TITLE_BAR = 14;
    private static final int ASK_LABEL = 20;
    private static final int LIST_TOP = 34;
    private static final int AMMO_ROW = 144;
    /** "It always shoots hostile mobs…" — two hint lines. */
    private static final int HINT_ONE = 168;
    private static final int HINT_TWO = 178;
    /** The shared baseline for page arrows, page number, and Done. */
    private static final int BOTTOM_ROW = 194;

    /**
     * ARGB colours; the FF top byte makes them opaque.
     */
    private static final int PANEL = 0xFF1A1A1A;
    private static final int PANEL_EDGE = 0xFFB03030;
    private static final int TITLE_BAR_COLOUR = 0xFFB03030;
    private static final int ROW = 0xFF202020;
    private static final int ROW_ALT = 0xFF262626;
    private static final int TEXT = 0xFFE8E8E8;
    private static final int DIM_TEXT = 0xFF9A9A9A;
    private static final int SHOOTING = 0xFFDE6060;
    private static final int LEFT_ALONE = 0xFF60DE60;
    /** Running low — louder than the neutral ammo line, quieter than empty. */
    private static final int LOW = 0xFFE0B040;

    /**
     * Network id of the turret; every request sent from here, and updateAmmo, match on it.
     */
    private final int entityId;
    /**
     * Edited by the row buttons and sent to the server only when Done is pressed.
     */
    private final List<UUID> targets;
    /**
     * ammo and infinite are changed by updateAmmo and read again by render on every frame, so the
     * readout changes on the next frame.
     */
    private int ammo;
    private boolean infinite;

    /** The one open settings screen, so ammo updates from the server can reach it. */
    private static TurretSettingsScreen open;

    /**
     * The other online players, read again on every init; page selects a slice of ROWS_SHOWN
     * entries.
     */
    private final List<PlayerInfo> people = new ArrayList<>();
    private int page;

    private TurretSettingsScreen(int entityId, List<UUID> targets, int ammo, boolean infinite) {
        super(Component.literal("Turret"));
        this.entityId = entityId;
        // Copied, so that toggles change only this panel's list until Done sends it.
        this.targets = new ArrayList<>(targets);
        this.ammo = ammo;
        this.infinite = infinite;
    }

    public static void open(int entityId, List<UUID> targets, int ammo, boolean infinite) {
        TurretSettingsScreen screen = new TurretSettingsScreen(entityId, targets, ammo, infinite);
        // Replaces any earlier panel as the one that updateAmmo writes to.
        open = screen;
        Minecraft.getInstance().setScreen(screen);
    }

    /** Keep an open panel's ammo readout honest. No-op for a panel over a different turret. */
    public static void updateAmmo(int entityId, int ammo, boolean infinite) {
        TurretSettingsScreen screen = open;
        // Both checks must pass: same turret, and this panel is the screen currently shown.
        if (screen == null || screen.entityId != entityId) return;
        // Skip while another screen is shown instead of this one.
        if (Minecraft.getInstance().screen != screen) return;
        screen.ammo = ammo;
        screen.infinite = infinite;
    }

    @Override
    public void onClose() {
        // Clears the field only if it still points here, so closing an older panel does not unhook
        // a newer one.
        if (open == this) open = null;
        super.onClose();
    }

    /**
     * Centres the panel: a screen width of 480 gives a left edge of 130.
     */
    private int left() { return (width - WIDTH) / 2; }

    private int top() { return (height - HEIGHT) / 2; }

    private int pages() {
        // Rounds up, with at least one page: 0 players give 1 page, 5 give 1, and 6 give (6 + 4) /
        // 5 = 2.
        return Math.max(1, (people.size() + ROWS_SHOWN - 1) / ROWS_SHOWN);
    }

    @Override
    protected void init() {
        // init runs again on resize and after each rebuildWidgets, so players who join or leave
        // appear at the next rebuild.
        people.clear();
        if (minecraft != null && minecraft.getConnection() != null && minecraft.player != null) {
            for (PlayerInfo info : minecraft.getConnection().getOnlinePlayers()) {
                // The viewing player is left out of the list.
                if (info.getProfile().getId().equals(minecraft.player.getUUID())) continue;
                people.add(info);
            }
        }
        // Clamps the page when the list has shrunk: page 2 with 7 players (2 pages) becomes page
        // 1.
        if (page >= pages()) page = pages() - 1;
        int x = left();
        int y = top();

        // The same slice that render draws, so each button lines up with its row.
        int first = page * ROWS_SHOWN;
        for (int i = 0; i < ROWS_SHOWN && first + i < people.size(); i++) {
            UUID id = people.get(first + i).getProfile().getId();
            boolean shooting = targets.contains(id);
            int rowY = y + LIST_TOP + i * ROW_H;
            // The label is fixed when the button is built; the click flips membership and rebuilds
            // the widgets so that the label follows.
            addRenderableWidget(Button.builder(Component.literal(shooting ? "SHOOT" : "leave"), b -> {
                if (targets.contains(id)) targets.remove(id); else targets.add(id);
                rebuildWidgets();
            }).bounds(x + WIDTH - 66, rowY, 54, 18).build());
        }

        // One click asks the server to reload the turret.
        if (!infinite) {
            // The button exists only if the turret was finite at the last init; a change to
            // infinite from updateAmmo does not add or remove it until the widgets are rebuilt.
            addRenderableWidget(Button.builder(Component.literal("Reload"),
                            b -> ModNetwork.sendToServer(new ReloadTurretC2S(entityId)))
                    .bounds(x + WIDTH - 76, y + AMMO_ROW, 64, 18).build());
        }

        if (pages() > 1) {
            addRenderableWidget(Button.builder(Component.literal("<"), b -> {
                // Adding pages() keeps the value non-negative before the modulo, so page 0 of 3
                // wraps to 2.
                page = (page - 1 + pages()) % pages();
                rebuildWidgets();
            }).bounds(x + WIDTH / 2 - 28, y + BOTTOM_ROW, 20, 20).build());

            addRenderableWidget(Button.builder(Component.literal(">"), b -> {
                // Going forward from the last page wraps to 0.
                page = (page + 1) % pages();
                rebuildWidgets();
            }).bounds(x + WIDTH / 2 - 4, y + BOTTOM_ROW, 20, 20).build());
        }

        // Sends the whole current list and then closes; leaving the panel any other way sends
        // nothing.
        addRenderableWidget(Button.builder(Component.literal("Done"), b -> {
            ModNetwork.sendToServer(new SetTurretTargetsC2S(entityId, targets));
            onClose();
        }).bounds(x + WIDTH - 76, y + BOTTOM_ROW, 64, 20).build());
    }

    /**
     * Left empty: render dims the world itself before it draws the panel, and super.render, called
     * last, would otherwise lay the game's background over it.
     */
    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Dims the whole screen with a translucent fill (alpha C0).
        g.fill(0, 0, width, height, 0xC0101010);
        int x = left();
        int y = top();
        // Filling 1 px larger in the edge colour and then drawing the panel over it leaves a 1 px
        // frame.
        g.fill(x - 1, y - 1, x + WIDTH + 1, y + HEIGHT + 1, PANEL_EDGE);
        g.fill(x, y, x + WIDTH, y + HEIGHT, PANEL);
        g.fill(x, y, x + WIDTH, y + TITLE_BAR, TITLE_BAR_COLOUR);
        g.drawString(font, "Turret", x + 5, y + 3, TEXT, false);
        g.drawString(font, "Who should it shoot?", x + 8, y + ASK_LABEL, DIM_TEXT, false);

        String ammoLine;
        int ammoColour;
        if (infinite) {
            ammoLine = "Ammo: never runs out";
            ammoColour = LEFT_ALONE;
        } else {
            ammoLine = "Ammo: " + ammo;
            // 0 is shown in SHOOTING red, 1 to 31 in LOW, and 32 or more in TEXT; 20 rounds, for
            // example, shows in LOW.
            ammoColour = ammo == 0 ? SHOOTING : ammo < 32 ? LOW : TEXT;
        }
        g.drawString(font, ammoLine, x + 10, y + AMMO_ROW + 5, ammoColour, false);

        // State the auto-aim rule, wrapped over two lines.
        g.drawString(font, "It always shoots hostile mobs, and", x + 8, y + HINT_ONE, DIM_TEXT, false);
        g.drawString(font, "anything fighting you.", x + 8, y + HINT_TWO, DIM_TEXT, false);

        if (people.isEmpty()) {
            g.drawString(font, "Nobody else is here.", x + 8, y + LIST_TOP + 4, DIM_TEXT, false);
        }

        int first = page * ROWS_SHOWN;
        for (int i = 0; i < ROWS_SHOWN && first + i < people.size(); i++) {
            PlayerInfo info = people.get(first + i);
            UUID id = info.getProfile().getId();
            int rowY = y + LIST_TOP + i * ROW_H;
            // The band runs from rowY - 2 to rowY + 16, an 18 px strip behind the 18 px button,
            // with colours alternating by row.
            g.fill(x + 6, rowY - 2, x + WIDTH - 6, rowY + ROW_H - 6, i % 2 == 0 ? ROW : ROW_ALT);
            g.drawString(font, info.getProfile().getName(), x + 12, rowY + 4, TEXT, false);

            // Say when the turret will shoot this player.
            boolean shooting = targets.contains(id);
            String state = shooting ? "on sight" : "only if fighting you";
            // Right-aligned to end 72 px from the panel's right edge, just left of the toggle
            // button, which starts 66 px from that edge.
            g.drawString(font, state, x + WIDTH - 72 - font.width(state), rowY + 4,
                    shooting ? SHOOTING : LEFT_ALONE, false);
        }

        if (pages() > 1) {
            // Current page out of total.
            String which = (page + 1) + "/" + pages();
            g.drawString(font, which, x + 12, y + BOTTOM_ROW + 6, DIM_TEXT, false);
        }

        // Called last, so the buttons are drawn on top of the panel.
        super.render(g, mouseX, mouseY, partialTick);
    }

    /**
     * The world keeps running while this panel is open.
     */
    @Override
    public boolean isPauseScreen() { return false; }
}
