// Stand-in for Minecraft 1.21.1's Font (stubs/, see README): text is measured with one java.awt font,
// the same one GuiGraphics draws with, so widths and drawing agree. No glyph atlas.
package net.minecraft.client.gui;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    /** Stand-in: the java.awt font all GUI text is drawn and measured with (8 px, baseline 7 px down). */
    public static final java.awt.Font AWT = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 8);
    /** Stand-in: how far below a line's top the baseline sits, so lines fill lineHeight as Minecraft's do. */
    public static final int BASELINE = 7;
    private static final FontMetrics METRICS;

    static {
        Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        hints(g);
        METRICS = g.getFontMetrics(AWT);
        g.dispose();
    }

    public final int lineHeight = 9;

    public Font() {
    }

    /** Stand-in: the rendering hints measuring and drawing share (whole pixels, no smoothing). */
    public static void hints(Graphics2D g) {
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
        g.setFont(AWT);
    }

    public int width(String text) {
        return text == null || text.isEmpty() ? 0 : METRICS.stringWidth(text);
    }

    /** The longest start of text no wider than maxWidth. */
    public String plainSubstrByWidth(String text, int maxWidth) {
        int end = 0;
        while (end < text.length()) {
            int next = text.offsetByCodePoints(end, 1);
            if (width(text.substring(0, next)) > maxWidth) break;
            end = next;
        }
        return text.substring(0, end);
    }

    /** Word-wraps text to maxWidth: breaks at spaces (eaten) or mid-word when a word is too long. */
    public List<FormattedCharSequence> split(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String rest : text.getString().split("\n", -1)) {
            while (width(rest) > maxWidth) {
                int fit = Math.max(1, plainSubstrByWidth(rest, maxWidth).length());
                int space = rest.lastIndexOf(' ', fit);
                int cut = space > 0 ? space : fit;
                lines.add(FormattedCharSequence.forward(rest.substring(0, cut), Style.EMPTY));
                rest = rest.substring(space > 0 ? cut + 1 : cut);
            }
            lines.add(FormattedCharSequence.forward(rest, Style.EMPTY));
        }
        return lines;
    }
}
