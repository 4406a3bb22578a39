// Stand-in for the game's button: a click inside its bounds runs its action.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {

    public interface OnPress {
        void onPress(Button button);
    }

    private final Component message;
    private final OnPress onPress;

    private Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height);
        this.message = message;
        this.onPress = onPress;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        // Any mouse button presses this stub's button, with no active or visible check, while the
        // game's button takes only the left button and only while active and visible.
        if (!isMouseOver(mx, my)) return false;
        onPress.onPress(this);
        return true;
    }

    @Override
    public void render(GuiGraphics gfx, int mx, int my, float pt) {
        gfx.fill(x, y, x + width, y + height, isMouseOver(mx, my) ? 0xFF7A7A9A : 0xFF5A5A5A);
        gfx.drawCenteredString(Minecraft.getInstance().font, message, x + width / 2, y + (height - 8) / 2,
                0xFFFFFFFF);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x, y, width, height;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button build() { return new Button(x, y, width, height, message, onPress); }
    }
}
