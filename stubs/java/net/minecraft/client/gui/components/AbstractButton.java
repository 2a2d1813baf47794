// Stand-in for Minecraft 1.21.1's AbstractButton (stubs/, see README): pressed by a left click or by
// Enter/Space while focused; drawn as a plain box with its label instead of the sprite.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractButton extends AbstractWidget {
    public AbstractButton(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public abstract void onPress();

    @Override
    public void onClick(double mouseX, double mouseY) {
        onPress();
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!active || !visible) return false;
        // CommonInputs.selected: Enter, Space, keypad Enter.
        if (keyCode == 257 || keyCode == 32 || keyCode == 335) {
            onPress();
            return true;
        }
        return false;
    }

    @Override
    protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int x = getX(), y = getY();
        // Black rim, white when hovered or focused; a grey face, dark when inactive.
        g.fill(x, y, x + width, y + height, active && isHoveredOrFocused() ? 0xFFFFFFFF : 0xFF000000);
        g.fill(x + 1, y + 1, x + width - 1, y + height - 1, active ? 0xFF6E6E6E : 0xFF2C2C2C);
        Font font = Minecraft.getInstance().font;
        // The label stays inside the button, as the game's scrolling label does.
        g.enableScissor(x + 2, y, x + width - 2, y + height);
        g.drawCenteredString(font, getMessage().getString(), x + width / 2, y + (height - 8) / 2,
            active ? 0xFFFFFF : 0xA0A0A0);
        g.disableScissor();
    }
}
