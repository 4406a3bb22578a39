// Stand-in for the game's text box: typing and Backspace at the end of its value while focused.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {

    private static final int KEY_BACKSPACE = 259;

    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private boolean bordered = true;
    private int textColor = 0xFFE0E0E0;
    private Component hint;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height);
        this.font = font;
    }

    public void setMaxLength(int maxLength) { this.maxLength = maxLength; }

    public void setBordered(boolean bordered) { this.bordered = bordered; }

    public void setTextColor(int textColor) { this.textColor = textColor; }

    public void setHint(Component hint) { this.hint = hint; }

    public void setResponder(Consumer<String> responder) { this.responder = responder; }

    public String getValue() { return value; }

    public void setValue(String value) {
        this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
        if (responder != null) responder.accept(this.value);
    }

    @Override
    public boolean charTyped(char c, int mods) {
        if (!isFocused()) return false;
        if (value.length() < maxLength) setValue(value + c);
        return true;
    }

    @Override
    public boolean keyPressed(int key, int scan, int mods) {
        // This stub handles only Backspace at the end of the value, while the game's text box
        // keeps a cursor and also handles Delete, arrow and selection keys, which here fall
        // through to the screen.
        if (!isFocused() || key != KEY_BACKSPACE) return false;
        if (!value.isEmpty()) setValue(value.substring(0, value.length() - 1));
        return true;
    }

    @Override
    public void render(GuiGraphics gfx, int mx, int my, float pt) {
        if (bordered) {
            gfx.fill(x - 1, y - 1, x + width + 1, y + height + 1, 0xFFA0A0A0);
            gfx.fill(x, y, x + width, y + height, 0xFF000000);
        }
        Component text = value.isEmpty() ? hint : Component.literal(value);
        if (text == null) return;
        gfx.drawString(font, text, bordered ? x + 4 : x, bordered ? y + (height - 8) / 2 : y, textColor, true);
    }
}
