// Stand-in for Minecraft 1.21.1's GuiGraphics (stubs/, see README): draws fills and text into a
// java.awt image of the GUI (427 x 240 by default) instead of the GPU, and records each string drawn.
package net.minecraft.client.gui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    /** Stand-in: every string drawn, in order, so a run can read what the screen shows. */
    public final List<String> drawnText = new ArrayList<>();
    private final BufferedImage image;
    private final Graphics2D g;
    private final Deque<Rectangle> scissors = new ArrayDeque<>();

    /** Stand-in: a GUI of the given size over an opaque black "world". */
    public GuiGraphics(int width, int height) {
        this(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
        g.setColor(Color.BLACK);
        g.fillRect(0, 0, width, height);
    }

    /** Stand-in: draws into the given image. */
    public GuiGraphics(BufferedImage image) {
        this.image = image;
        this.g = image.createGraphics();
        g.setComposite(AlphaComposite.SrcOver); // translucent ARGB colours blend as in the game
        Font.hints(g);
    }

    /** Stand-in: the image drawn into. */
    public BufferedImage image() {
        return image;
    }

    /** Stand-in: writes what has been drawn as a PNG. */
    public void saveImage(Path file) throws IOException {
        if (file.getParent() != null) Files.createDirectories(file.getParent());
        ImageIO.write(image, "png", file.toFile());
    }

    public void fill(int x1, int y1, int x2, int y2, int colour) {
        int x = Math.min(x1, x2), y = Math.min(y1, y2);
        g.setColor(new Color(colour, true));
        g.fillRect(x, y, Math.max(x1, x2) - x, Math.max(y1, y2) - y);
    }

    public void renderOutline(int x, int y, int width, int height, int colour) {
        fill(x, y, x + width, y + 1, colour);
        fill(x, y + height - 1, x + width, y + height, colour);
        fill(x, y + 1, x + 1, y + height - 1, colour);
        fill(x + width - 1, y + 1, x + width, y + height - 1, colour);
    }

    public int drawString(Font font, String text, int x, int y, int colour, boolean dropShadow) {
        if (text == null) return 0;
        drawnText.add(text);
        // As Font.adjustColor: a colour with (almost) no alpha means opaque.
        if ((colour & 0xFC000000) == 0) colour |= 0xFF000000;
        if (dropShadow) text(text, x + 1, y + 1, (colour & 0xFCFCFC) >> 2 | colour & 0xFF000000);
        text(text, x, y, colour);
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int colour, boolean dropShadow) {
        StringBuilder sb = new StringBuilder();
        text.accept((index, style, codePoint) -> {
            sb.appendCodePoint(codePoint);
            return true;
        });
        return drawString(font, sb.toString(), x, y, colour, dropShadow);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int colour) {
        drawString(font, text, x - font.width(text) / 2, y, colour, true);
    }

    /** No item models here: a 16 px square whose colour follows the item's name. */
    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        int tint = stack.getHoverName().getString().hashCode() & 0x7F7F7F | 0xFF404040;
        fill(x + 1, y + 1, x + 15, y + 15, 0xFF202020);
        fill(x + 2, y + 2, x + 14, y + 14, tint);
    }

    public void enableScissor(int x1, int y1, int x2, int y2) {
        Rectangle r = new Rectangle(x1, y1, Math.max(0, x2 - x1), Math.max(0, y2 - y1));
        // Nested scissors intersect, as the game's scissor stack does.
        if (!scissors.isEmpty()) r = r.intersection(scissors.peek());
        scissors.push(r);
        g.setClip(r);
    }

    public void disableScissor() {
        scissors.pop();
        g.setClip(scissors.isEmpty() ? null : scissors.peek());
    }

    private void text(String text, int x, int y, int colour) {
        g.setColor(new Color(colour, true));
        g.drawString(text, x, y + Font.BASELINE);
    }
}
