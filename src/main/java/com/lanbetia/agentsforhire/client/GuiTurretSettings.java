/*
 * Settings screen for one turret, keyed by entity id: it lists every player the client connection
 * reports except your own, five rows to a page, and toggles each in or out of a local copy of the
 * target list. Toggling sends nothing; Done sends the whole list in one PacketSetTurretTargets and
 * closes, while Reload sends a PacketReloadTurret at once. show records the new screen in the
 * static open field so updateAmmo can push ammo counts in, and func_146281_b clears it.
 * func_73866_w_ rebuilds the list and every button, and is rerun after each toggle or page change.
 */
package com.lanbetia.agentsforhire.client;

import com.lanbetia.agentsforhire.network.ModNetwork;
import com.lanbetia.agentsforhire.network.PacketReloadTurret;
import com.lanbetia.agentsforhire.network.PacketSetTurretTargets;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.network.NetworkPlayerInfo;

/**
 * Who can the turret shoot?
 * <p>
 * Everyone else online is listed with a SHOOT/leave button, and you press one to add
 * or remove them. Hostile mobs and anything fighting you are shot anyway, so they
 * never need to be listed here.
 */
public class GuiTurretSettings extends GuiScreen {

    private static final int WIDTH = 220;
    private static final int HEIGHT = 222;

    private static final int ROW_H = 22;
    private static final int ROWS_SHOWN = 5;

    private static final int TITLE_BAR = 14;
    private static final int ASK_LABEL = 20;
    private static final int LIST_TOP = 34;
    /**
     * Worked out, AMMO_ROW is 144, HINT_ONE 168, HINT_TWO 178 and BOTTOM_ROW 194, so the 20-high
     * bottom buttons end at 214, inside the 222 panel.
     */
    private static final int AMMO_ROW = LIST_TOP + ROWS_SHOWN * ROW_H;
    private static final int HINT_ONE = AMMO_ROW + 24;
    private static final int HINT_TWO = HINT_ONE + 10;
    private static final int BOTTOM_ROW = HINT_TWO + 16;

    private static final int PANEL = 0xFF1A1A1A;
    private static final int PANEL_EDGE = 0xFFB03030;
    private static final int TITLE_BAR_COLOUR = 0xFFB03030;

    private static final int ROW = 0xFF202020;
    private static final int ROW_ALT = 0xFF262626;

    private static final int TEXT = 0xFFE8E8E8;
    private static final int DIM_TEXT = 0xFF9A9A9A;

    private static final int SHOOTING = 0xFFDE6060;
    private static final int LEFT_ALONE = 0xFF60DE60;

    private static final int LOW = 0xFFE0B040;

    /** Below this many shots the ammo count is shown in the low colour. */
    private static final int LOW_AMMO = 32;

    /**
     * These ids stay below ID_ROW_BASE so the row check in func_146284_a never catches them. Row
     * buttons only ever take 100 to 104.
     */
    private static final int ID_RELOAD = 1;
    private static final int ID_PREV = 2;
    private static final int ID_NEXT = 3;
    private static final int ID_DONE = 4;
    //One button per row, numbered from here.
    private static final int ID_ROW_BASE = 100;

    private final int entityId;
    //Who it's shooting on sight.
    private final List<UUID> targets;

    /**
     * Not final because updateAmmo rewrites both after the screen is built.
     */
    private int ammo;
    private boolean infinite;

    //The one you have open, so ammo updates can reach it.
    private static GuiTurretSettings open;

    /**
     * Rebuilt on every func_73866_w_, so an index into it only holds until the next rebuild.
     */
    private final List<NetworkPlayerInfo> people = new ArrayList<NetworkPlayerInfo>();

    /**
     * Zero-based, and kept below pages() by func_73866_w_.
     */
    private int page;

    private GuiTurretSettings(int entityId, List<UUID> targets, int ammo, boolean infinite) {
        this.entityId = entityId;
        // Copied so toggles leave the caller's list alone until Done sends this one.
        this.targets = new ArrayList<UUID>(targets);
        this.ammo = ammo;
        this.infinite = infinite;
    }

    public static void show(int entityId, List<UUID> targets, int ammo, boolean infinite) {
        GuiTurretSettings screen = new GuiTurretSettings(entityId, targets, ammo, infinite);
        open = screen;
        Minecraft.func_71410_x().func_147108_a(screen);
    }

    /**
     * Updates the ammo shown, but only while this turret's screen is the one open.
     */
    public static void updateAmmo(int entityId, int ammo, boolean infinite) {
        GuiTurretSettings screen = open;
        // Skips it when no screen was recorded or the one recorded is for a different turret.
        if (screen == null || screen.entityId != entityId) {
            return;
        }

        // A recorded screen that is no longer the displayed one gets no updates either.
        if (Minecraft.func_71410_x().field_71462_r != screen) {
            return;
        }

        // Read on the next draw. The Reload button only appears or goes on the next rebuild, since
        // infinite is only checked there.
        screen.ammo = ammo;
        screen.infinite = infinite;
    }

    @Override
    public void func_146281_b() {
        // Only clears the field if it still points here, so closing an older screen leaves a newer
        // one's reference in place.
        if (open == this) {
            open = null;
        }
        super.func_146281_b();
    }

    /** Left edge of the centred panel. */
    private int left() {
        // Integer division, so a 480 wide window gives (480 - 220) / 2 = 130.
        return (field_146294_l - WIDTH) / 2;
    }

    private int top() {
        return (field_146295_m - HEIGHT) / 2;
    }

    private int pages() {
        // Ceiling division with a floor of one: 11 people give (11 + 4) / 5 = 3 pages, and nobody
        // still gives 1.
        return Math.max(1, (people.size() + ROWS_SHOWN - 1) / ROWS_SHOWN);
    }

    @Override
    public void func_73866_w_() {
        field_146292_n.clear();
        people.clear();

        // Without a connection or a player the list just stays empty.
        if (field_146297_k != null && field_146297_k.func_147114_u() != null && field_146297_k.field_71439_g != null) {
            for (NetworkPlayerInfo info : field_146297_k.func_147114_u().func_175106_d()) {
                // Drops your own entry by comparing UUIDs.
                if (!info.func_178845_a().getId().equals(field_146297_k.field_71439_g.func_110124_au())) {
                    people.add(info);
                }
            }
        }

        //Keep the page in range if the list got shorter.
        if (page >= pages()) {
            // For example, on the third page with 11 people, if the list drops to 6 there are 2
            // pages and page becomes 1.
            page = pages() - 1;
        }

        int x = left();
        int y = top();

        int first = page * ROWS_SHOWN;
        for (int i = 0; i < ROWS_SHOWN && first + i < people.size(); i++) {
            UUID id = people.get(first + i).func_178845_a().getId();
            boolean shooting = targets.contains(id);

            int rowY = y + LIST_TOP + i * ROW_H;

            // The id holds the position on this page, not in people, so the click handler adds the
            // page offset back.
            field_146292_n.add(new GuiButton(ID_ROW_BASE + i, x + WIDTH - 6 - 60, rowY, 54, 18,
                    shooting ? "SHOOT" : "leave"));
        }

        //A turret that never runs out needs no reload button.
        if (!infinite) {
            field_146292_n.add(new GuiButton(ID_RELOAD, x + WIDTH - 6 - 70, y + AMMO_ROW,
                    64, 18, "Reload"));
        }

        if (pages() > 1) {
            field_146292_n.add(new GuiButton(ID_PREV, x + 82, y + BOTTOM_ROW, 20, 20, "<"));
            field_146292_n.add(new GuiButton(ID_NEXT, x + 106, y + BOTTOM_ROW, 20, 20, ">"));
        }

        field_146292_n.add(new GuiButton(ID_DONE, x + WIDTH - 6 - 70, y + BOTTOM_ROW, 64, 20, "Done"));
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        if (button.field_146127_k >= ID_ROW_BASE) {
            //The row is read off the button id.
            int which = page * ROWS_SHOWN + (button.field_146127_k - ID_ROW_BASE);
            // For example, page 1 with button 102 gives 5 + 2 = 7. Anything outside the current
            // list is ignored.
            if (which < 0 || which >= people.size()) {
                return;
            }

            UUID id = people.get(which).func_178845_a().getId();

            // Removing when present and adding only when absent keeps each UUID in the list at
            // most once.
            if (targets.contains(id)) {
                targets.remove(id);
            } else {
                targets.add(id);
            }

            //Rebuild so the button labels follow the change.
            func_73866_w_();
            return;
        }

        switch (button.field_146127_k) {
            case ID_RELOAD:
                // Sent straight away, not held for Done. The count shown only changes once
                // updateAmmo is called.
                ModNetwork.CHANNEL.sendToServer(new PacketReloadTurret(entityId));
                break;

            case ID_PREV:
                // Wraps round: from page 0 of 3, (0 - 1 + 3) % 3 = 2.
                page = (page - 1 + pages()) % pages();
                func_73866_w_();
                break;

            case ID_NEXT:
                // Wraps forward, so from the last of 3 pages (2 + 1) % 3 = 0.
                page = (page + 1) % pages();
                func_73866_w_();
                break;

            case ID_DONE:
                // Only this button sends the targets, so toggles made before leaving any other way
                // are not sent.
                ModNetwork.CHANNEL.sendToServer(new PacketSetTurretTargets(entityId, targets));
                field_146297_k.func_147108_a(null);
                break;

            default:
                super.func_146284_a(button);
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_146276_q_();

        int x = left();
        int y = top();

        //Border, panel and title bar.
        func_73734_a(x - 1, y - 1, x + WIDTH + 1, y + HEIGHT + 1, PANEL_EDGE);
        func_73734_a(x, y, x + WIDTH, y + HEIGHT, PANEL);
        func_73734_a(x, y, x + WIDTH, y + TITLE_BAR, TITLE_BAR_COLOUR);
        field_146289_q.func_78276_b("Turret", x + 5, y + 3, TEXT);

        field_146289_q.func_78276_b("Who should it shoot?", x + 8, y + ASK_LABEL, DIM_TEXT);

        String rounds;
        int roundsColour;
        if (infinite) {
            rounds = "Ammo: never runs out";
            roundsColour = LEFT_ALONE;
        } else {
            rounds = "Ammo: " + ammo;
            // Zero draws in the shooting red, 1 to 31 in the low colour (ammo 20 shows low), and
            // 32 or more in plain text.
            roundsColour = ammo == 0 ? SHOOTING : ammo < LOW_AMMO ? LOW : TEXT;
        }
        field_146289_q.func_78276_b(rounds, x + 10, y + AMMO_ROW + 5, roundsColour);

        field_146289_q.func_78276_b("It always shoots hostile mobs, and", x + 8, y + HINT_ONE, DIM_TEXT);
        field_146289_q.func_78276_b("anything fighting you.", x + 8, y + HINT_TWO, DIM_TEXT);

        if (people.isEmpty()) {
            field_146289_q.func_78276_b("Nobody else is here.", x + 8, y + LIST_TOP + 4, DIM_TEXT);
        }

        // Takes the same page slice as func_73866_w_, so each name lines up with its button.
        int first = page * ROWS_SHOWN;
        for (int i = 0; i < ROWS_SHOWN && first + i < people.size(); i++) {
            NetworkPlayerInfo info = people.get(first + i);
            UUID id = info.func_178845_a().getId();

            int rowY = y + LIST_TOP + i * ROW_H;

            //Alternating row stripes.
            func_73734_a(x + 6, rowY - 2, x + WIDTH - 6, rowY + ROW_H - 6, (i % 2 == 0) ? ROW : ROW_ALT);

            field_146289_q.func_78276_b(info.func_178845_a().getName(), x + 12, rowY + 4, TEXT);

            boolean shooting = targets.contains(id);

            String state = shooting ? "on sight" : "only if fighting you";

            // Right-aligns the state 6 pixels short of the row button, which starts at x + WIDTH -
            // 66.
            field_146289_q.func_78276_b(state, x + WIDTH - 6 - 60 - 6 - field_146289_q.func_78256_a(state), rowY + 4,
                    shooting ? SHOOTING : LEFT_ALONE);
        }

        if (pages() > 1) {
            // Shown one-based, so page 0 of 3 reads 1/3.
            String which = (page + 1) + "/" + pages();
            field_146289_q.func_78276_b(which, x + 12, y + BOTTOM_ROW + 6, DIM_TEXT);
        }

        // Called last so the buttons draw over the panel and rows.
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }
}
