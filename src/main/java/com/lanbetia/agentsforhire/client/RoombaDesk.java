/*
 * Draws a scanned floor plan and a room roster into a GUI and maps mouse clicks back to rooms,
 * list rows or floor blocks. draw lays the tiles out at a whole-number scale, centred in the given
 * box, and records the offset, the scale and each room's screen rectangle. marks, roomAt and
 * spotAt reuse those values, so they reflect the most recent draw call. rooms records row
 * rectangles in the same way, and rowAt searches them. Tile colours are a linear blend from a dark
 * dirty shade to a bright clean one, and Plan supplies the tiles, per-room cleanliness, labels,
 * and lazily built bounds and tile lookups.
 */
package com.lanbetia.agentsforhire.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;

/** Roomba's dashboard geometry: drawing the floor plan and room list, and hit testing clicks. */
public final class RoombaDesk {
    private static final int SOILED = 0xFF1E3A24;
    private static final int SPOTLESS = 0xFF6FE39A;
    private static final int UNKNOWN = 0xFF15171B;
    private static final int INK = 0xFFF2EFE8;
    private static final int DIM = 0xFF8C8A84;
    private static final int PICKED = 0xFFF8DD72;
    private static final int BOT_MARK = 0xFFFFFFFF;
    private static final int DOCK_MARK = 0xFF5BBCF4;

    /**
     * Screen rectangles stored as {x, y, width, height}, paired by index with the id list below
     * them; draw rebuilds the room pair and rooms rebuilds the row pair.
     */
    private final List<int[]> roomBoxes = new ArrayList<>();
    private final List<Integer> roomIds = new ArrayList<>();
    private final List<int[]> rowBoxes = new ArrayList<>();
    private final List<Integer> rowIds = new ArrayList<>();
    /**
     * Layout from the last draw call, in screen pixels; drawW and drawH stay 0 until then, so
     * onMap and screenOf reject every point.
     */
    private int originX, originZ, scale = 1, drawX, drawY, drawW, drawH;
    /**
     * -1 means no room is selected.
     */
    private int chosen = -1;

    public int chosenRoom() {
        return chosen;
    }

    public void choose(int room) {
        // Choosing the selected room again clears the selection, so a second click on the same
        // room toggles it off.
        chosen = chosen == room ? -1 : room;
    }

    /** Draws the snapshot's floor plan and returns false when there is no map to show yet. */
    public boolean draw(GuiGraphics g, Font font, Plan plan, int x0, int y0, int x1, int y1) {
        if (plan == null || plan.tiles.isEmpty()) return false;
        int spanX = plan.maxX - plan.minX + 1, spanZ = plan.maxZ - plan.minZ + 1;
        int boxW = x1 - x0, boxH = y1 - y0;
        // Picks the largest whole number of pixels per block that fits both ways, never below 1;
        // for example, a 200x120 box and a 50x20 plan give min(4, 6) = 4.
        scale = Math.max(1, Math.min(boxW / spanX, boxH / spanZ));
        drawW = spanX * scale;
        drawH = spanZ * scale;
        // Splits the leftover space evenly; in that example the map is 200x80, so drawX is x0 and
        // drawY is y0 + 20.
        drawX = x0 + (boxW - drawW) / 2;
        drawY = y0 + (boxH - drawH) / 2;
        originX = plan.minX;
        originZ = plan.minZ;
        g.fill(x0, y0, x1, y1, UNKNOWN);
        for (Plan.Tile tile : plan.tiles) {
            int px = drawX + (tile.x - plan.minX) * scale;
            int py = drawY + (tile.z - plan.minZ) * scale;
            // Each tile takes its colour from its room's cleanliness, not from anything per tile.
            g.fill(px, py, px + scale, py + scale, shade(plan.cleanliness(tile.room)));
        }
        roomBoxes.clear();
        roomIds.clear();
        // A room with no tiles has no bounds, so it gets no hit box and no label.
        for (int room = 0; room < plan.rooms; room++) {
            int[] box = plan.boundsOf(room);
            if (box == null) continue;
            int bx0 = drawX + (box[0] - plan.minX) * scale;
            int by0 = drawY + (box[1] - plan.minZ) * scale;
            // The +1 is needed because box[2] and box[3] are inclusive maximum tiles, and the last
            // tile still covers a full scale of pixels.
            int bx1 = drawX + (box[2] - plan.minX + 1) * scale;
            int by1 = drawY + (box[3] - plan.minZ + 1) * scale;
            roomBoxes.add(new int[]{ bx0, by0, bx1 - bx0, by1 - by0 });
            roomIds.add(room);
            // Only the chosen room gets an outline.
            if (room == chosen) g.renderOutline(bx0, by0, bx1 - bx0, by1 - by0, PICKED);
            String label = plan.label(room);
            int roomW = bx1 - bx0;
            // Trims the label to the room's width minus 2 pixels of padding.
            if (font.width(label) > roomW - 2)
                label = font.plainSubstrByWidth(label, roomW - 2);
            int lw = font.width(label);
            // Draws the label only if the room is wider than the label plus 1 pixel and taller
            // than 9 pixels, so tiny rooms stay unlabelled.
            if (roomW > lw + 1 && by1 - by0 > 9)
                g.drawString(font, label, (bx0 + bx1) / 2 - lw / 2, (by0 + by1) / 2 - 4,
                        INK, false);
        }
        return true;
    }

    /** The room roster, sorted with the dirtiest room first. */
    public void rooms(GuiGraphics g, Font font, Plan plan, int x, int y, int w, int bottom) {
        // Row boxes are cleared before the null check, so rowAt finds nothing when there is no
        // plan.
        rowBoxes.clear();
        rowIds.clear();
        if (plan == null) return;
        List<Integer> order = new ArrayList<>();
        for (int room = 0; room < plan.rooms; room++)
            if (plan.boundsOf(room) != null) order.add(room);
        // Sorts in ascending order of cleanliness; a room with no stored value counts as 0 and
        // lands at the top.
        order.sort((a, b) -> Float.compare(plan.cleanliness(a), plan.cleanliness(b)));
        int row = y;
        for (int room : order) {
            // Each row is 11 pixels tall with a 2 pixel gap; the list stops at the first row that
            // would pass bottom, so later rooms get no hit box.
            if (row + 12 > bottom) break;
            boolean picked = room == chosen;
            g.fill(x, row, x + w, row + 11, picked ? 0xFF2A2E34 : 0xFF1B1E23);
            if (picked) g.renderOutline(x, row, w, 11, PICKED);
            float clean = plan.cleanliness(room);
            String name = plan.label(room);
            // Leaves 30 pixels on the right for the percentage.
            int nameW = w - 30;
            if (font.width(name) > nameW)
                name = font.plainSubstrByWidth(name, nameW);
            g.drawString(font, name, x + 3, row + 2, picked ? PICKED : INK, false);
            // For example, 0.456 becomes 46%.
            String pct = Math.round(clean * 100) + "%";
            g.drawString(font, pct, x + w - 3 - font.width(pct), row + 2, DIM, false);
            rowBoxes.add(new int[]{ x, row, w, 11 });
            rowIds.add(room);
            row += 13;
        }
    }

    /** Marks the dock and the bot on the rectangle the floor plan was drawn in. */
    public void marks(GuiGraphics g, BlockPos bot, BlockPos dock) {
        if (dock != null) {
            // The dock gets a 5x5 outline centred on its tile's screen point.
            int[] at = screenOf(dock);
            if (at != null) g.renderOutline(at[0] - 2, at[1] - 2, 5, 5, DOCK_MARK);
        }
        if (bot != null) {
            int[] at = screenOf(bot);
            if (at != null) {
                g.fill(at[0] - 1, at[1] - 1, at[0] + 2, at[1] + 2, BOT_MARK);
                // Extend the dot into a plus-shaped mark.
                g.fill(at[0] - 2, at[1], at[0] + 3, at[1] + 1, BOT_MARK);
                g.fill(at[0], at[1] - 2, at[0] + 1, at[1] + 3, BOT_MARK);
            }
        }
    }

    /** The screen point for a world block, or null when it falls outside the drawn map. */
    private int[] screenOf(BlockPos pos) {
        // Adds scale / 2 to reach the tile's centre; at scale 4 the point sits 2 pixels into the
        // tile.
        int px = drawX + (pos.getX() - originX) * scale + scale / 2;
        int py = drawY + (pos.getZ() - originZ) * scale + scale / 2;
        // Blocks outside the drawn area return null, so marks skips them and never draws beyond
        // the map.
        if (px < drawX || px >= drawX + drawW || py < drawY || py >= drawY + drawH) return null;
        return new int[]{ px, py };
    }

    /** Draws the dirty-to-clean key. */
    public void legend(GuiGraphics g, Font font, int x0, int y, int x1) {
        String dirty = "DIRTY", clean = "CLEAN";
        int leftW = font.width(dirty), rightW = font.width(clean);
        g.drawString(font, dirty, x0, y, DIM, false);
        g.drawString(font, clean, x1 - rightW, y, DIM, false);
        // The bar sits between the two words with a 4 pixel gap on each side.
        int barX0 = x0 + leftW + 4, barX1 = x1 - rightW - 4;
        // Uses steps of about 4 pixels; a 100 pixel bar gives 25 steps of width 4, and the
        // remainder of the integer division is left unfilled.
        int steps = Math.max(1, (barX1 - barX0) / 4);
        int w = (barX1 - barX0) / steps;
        for (int i = 0; i < steps; i++)
            g.fill(barX0 + i * w, y + 2, barX0 + (i + 1) * w, y + 6,
                    shade((float) i / Math.max(1, steps - 1)));
    }

    /**
     * Hit tests against the rectangles from the last draw; where bounding rectangles overlap, the
     * lower room index wins because it is checked first.
     */
    public int roomAt(double mouseX, double mouseY) {
        if (!onMap(mouseX, mouseY)) return -1;
        for (int i = 0; i < roomBoxes.size(); i++) {
            int[] b = roomBoxes.get(i);
            if (inside(b, mouseX, mouseY)) return roomIds.get(i);
        }
        return -1;
    }

    /**
     * Searches the rows recorded by the last rooms call.
     */
    public int rowAt(double mouseX, double mouseY) {
        for (int i = 0; i < rowBoxes.size(); i++)
            if (inside(rowBoxes.get(i), mouseX, mouseY)) return rowIds.get(i);
        return -1;
    }

    /** Converts a click on the map back to the floor block under it, or null. */
    public BlockPos spotAt(Plan plan, double mouseX, double mouseY) {
        if (plan == null || !onMap(mouseX, mouseY)) return null;
        // The cast truncates toward zero, which equals a floor here because onMap guarantees a
        // non-negative offset; at scale 4, an offset of 9.5 gives tile originX + 2.
        int tx = (int) ((mouseX - drawX) / scale) + originX;
        int tz = (int) ((mouseY - drawY) / scale) + originZ;
        // Returns null where the scan has no tile, even inside the map's rectangle.
        return plan.at(tx, tz);
    }

    private static boolean inside(int[] b, double mx, double my) {
        // The edges are half-open, so adjoining boxes never both claim a point.
        return mx >= b[0] && mx < b[0] + b[2] && my >= b[1] && my < b[1] + b[3];
    }

    private boolean onMap(double mouseX, double mouseY) {
        return mouseX >= drawX && mouseX < drawX + drawW
                && mouseY >= drawY && mouseY < drawY + drawH;
    }

    private static int shade(float clean) {
        // Clamps input outside 0..1 so the colour never goes past either end.
        return blend(SOILED, SPOTLESS, Math.max(0f, Math.min(1f, clean)));
    }

    private static int blend(int from, int to, float t) {
        // Interpolates each channel separately; a channel going from 0x20 to 0x60 at t = 0.5 gives
        // 0x40, and alpha is always forced opaque.
        int r = (int) (((from >> 16) & 0xFF) + (((to >> 16) & 0xFF) - ((from >> 16) & 0xFF)) * t);
        int g = (int) (((from >> 8) & 0xFF) + (((to >> 8) & 0xFF) - ((from >> 8) & 0xFF)) * t);
        int b = (int) ((from & 0xFF) + ((to & 0xFF) - (from & 0xFF)) * t);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    /** The resource levels on the dashboard, apart from the map's own data. */
    public static final class Gauges {
        public int cleanWater, dirtyWater, tankHolds = 1, dust, binHolds = 1, charge, mode,
                chosenRoom = -1, startTime, endTime;
        public boolean automatic, binFull, dirtyFull, hasWater;
    }

    /** A snapshot of the floor plan Roomba scanned. */
    public static final class Plan {
        public static final class Tile {
            public final int x, z, room;
            public Tile(int x, int z, int room) {
                this.x = x;
                this.z = z;
                this.room = room;
            }
        }

        public final List<Tile> tiles = new ArrayList<>();
        public int rooms;
        /**
         * Min starts at MAX_VALUE and max at MIN_VALUE, and Plan never updates them itself, so
         * whoever adds tiles must also widen these; draw reads them only once tiles is non-empty.
         */
        public int minX = Integer.MAX_VALUE, minZ = Integer.MAX_VALUE;
        public int maxX = Integer.MIN_VALUE, maxZ = Integer.MIN_VALUE;
        public int y;
        /**
         * Maps each room index to its cleanliness fraction and to its tile count.
         */
        private final Map<Integer, Float> clean = new HashMap<>();
        private final Map<Integer, Integer> size = new HashMap<>();
        public final Map<Integer, String> names = new HashMap<>();

        public String label(int room) {
            String given = names.get(room);
            // A missing or empty name falls back to a one-based number, so room 0 shows as "Room
            // 1".
            return given == null || given.isEmpty() ? "Room " + (room + 1) : given;
        }

        public void setCleanliness(int room, float fraction) {
            clean.put(room, fraction);
        }

        public float cleanliness(int room) {
            Float f = clean.get(room);
            // A room with no stored value reads as 0, fully dirty.
            return f == null ? 0f : f;
        }

        public void setSize(int room, int tiles) {
            size.put(room, tiles);
        }

        public int sizeOf(int room) {
            Integer n = size.get(room);
            return n == null ? 0 : n;
        }

        /**
         * Room rectangles are stored as inclusive {minX, minZ, maxX, maxZ} in blocks; squares is
         * built on first lookup.
         */
        private final Map<Integer, int[]> bounds = new HashMap<>();
        private Set<Long> squares;

        /** Works out the rectangle enclosing each room, once. */
        public void workOutBounds() {
            // Runs only while bounds is empty; after the first call that finds tiles, the stored
            // rectangles are reused unchanged.
            if (!bounds.isEmpty()) return;
            for (Tile t : tiles) {
                int[] b = bounds.get(t.room);
                if (b == null) bounds.put(t.room, new int[]{ t.x, t.z, t.x, t.z });
                else {
                    b[0] = Math.min(b[0], t.x);
                    b[1] = Math.min(b[1], t.z);
                    b[2] = Math.max(b[2], t.x);
                    b[3] = Math.max(b[3], t.z);
                }
            }
        }

        public int[] boundsOf(int room) {
            workOutBounds();
            return bounds.get(room);
        }

        private boolean has(int x, int z) {
            if (squares == null) {
                squares = new HashSet<>();
                // Packs x into the high 32 bits and z into the low 32 bits, treating z as
                // unsigned, so a negative z cannot sign-extend over x's bits.
                for (Tile t : tiles) squares.add(((long) t.x << 32) ^ (t.z & 0xFFFFFFFFL));
            }
            return squares.contains(((long) x << 32) ^ (z & 0xFFFFFFFFL));
        }

        public BlockPos at(int x, int z) {
            // Every returned block uses the plan's single y level.
            return has(x, z) ? new BlockPos(x, y, z) : null;
        }
    }
}
