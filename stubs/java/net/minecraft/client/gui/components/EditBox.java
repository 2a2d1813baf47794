// Stand-in for Minecraft 1.21.1's EditBox (stubs/, see README): a one-line text field with a cursor,
// a length cap and a responder; typing, Backspace, Delete, arrows, Home and End edit it while it
// has focus. No selection or clipboard.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private static final int TEXT_COLOUR = 0xE0E0E0;
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private int cursorPos;
    private int displayPos; // first character shown, so the cursor stays in view
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public void setMaxLength(int length) {
        maxLength = length;
        if (value.length() > length) {
            value = value.substring(0, length);
            changed();
        }
        cursorTo(cursorPos);
    }

    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        cursorTo(value.length());
        changed();
    }

    public String getValue() {
        return value;
    }

    /** Puts text in at the cursor, as much of it as the length cap leaves room for. */
    public void insertText(String text) {
        int room = maxLength - value.length();
        if (room <= 0) return;
        String add = text.length() > room ? text.substring(0, room) : text;
        value = value.substring(0, cursorPos) + add + value.substring(cursorPos);
        cursorTo(cursorPos + add.length());
        changed();
    }

    @Override
    public boolean charTyped(char c, int modifiers) {
        if (!canConsumeInput()) return false;
        // SharedConstants.isAllowedChatCharacter: no section sign, no control characters.
        if (c == '\u00a7' || c < ' ' || c == 127) return false;
        insertText(Character.toString(c));
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!canConsumeInput()) return false;
        switch (keyCode) {
            case 259 -> delete(-1); // Backspace
            case 261 -> delete(1); // Delete
            case 262 -> cursorTo(cursorPos + 1); // Right
            case 263 -> cursorTo(cursorPos - 1); // Left
            case 268 -> cursorTo(0); // Home
            case 269 -> cursorTo(value.length()); // End
            default -> { return false; } // Enter included: the game's EditBox leaves it to the screen
        }
        return true;
    }

    /** A click puts the cursor before the character under the mouse. */
    @Override
    public void onClick(double mouseX, double mouseY) {
        int into = (int) Math.floor(mouseX) - getX() - 4;
        String shown = font.plainSubstrByWidth(value.substring(displayPos), innerWidth());
        cursorTo(displayPos + font.plainSubstrByWidth(shown, into).length());
    }

    @Override
    protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int x = getX(), y = getY();
        g.fill(x, y, x + width, y + height, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        g.fill(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF000000);
        String shown = font.plainSubstrByWidth(value.substring(displayPos), innerWidth());
        int tx = x + 4, ty = y + (height - 8) / 2;
        g.drawString(font, shown, tx, ty, TEXT_COLOUR, true);
        if (isFocused()) {
            // A steady cursor bar (the game's blinks) so every frame draws the same.
            int cx = tx + font.width(shown.substring(0, Math.min(shown.length(), cursorPos - displayPos)));
            g.fill(cx, ty - 1, cx + 1, ty + 1 + font.lineHeight, 0xFFD0D0D0);
        }
    }

    private boolean canConsumeInput() {
        return visible && isFocused() && active;
    }

    private void delete(int direction) {
        int from = direction < 0 ? cursorPos - 1 : cursorPos;
        if (from < 0 || from >= value.length()) return;
        value = value.substring(0, from) + value.substring(from + 1);
        cursorTo(from);
        changed();
    }

    private void cursorTo(int pos) {
        cursorPos = Math.max(0, Math.min(value.length(), pos));
        // Scroll so the cursor stays inside the box.
        displayPos = Math.min(displayPos, cursorPos);
        while (displayPos < cursorPos && font.width(value.substring(displayPos, cursorPos)) > innerWidth()) displayPos++;
    }

    private int innerWidth() {
        return width - 8;
    }

    private void changed() {
        if (responder != null) responder.accept(value);
    }
}
