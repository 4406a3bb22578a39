// Stand-in for the game's screen: its widgets, their focus, and the input and drawing handed on.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {

    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<AbstractWidget> widgets = new ArrayList<>();
    private AbstractWidget focused;

    protected Screen(Component title) {
        this.title = title;
    }

    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        widgets.clear();
        focused = null;
        init();
    }

    protected void init() {}

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    // ── input ──
    public boolean mouseClicked(double mx, double my, int button) {
        // The first widget that takes the click takes the focus from the one before.
        for (AbstractWidget widget : widgets) {
            if (widget.mouseClicked(mx, my, button)) {
                if (focused != null && focused != widget) focused.setFocused(false);
                focused = widget;
                widget.setFocused(true);
                return true;
            }
        }
        return false;
    }

    /**
     * This stub always returns false, while the game's screen hands the wheel to the child under
     * the pointer.
     */
    public boolean mouseScrolled(double mx, double my, double scrollX, double scrollY) { return false; }

    public boolean keyPressed(int key, int scan, int mods) {
        // Here the focused widget sees Escape first, while the game's screen closes on Escape
        // before asking the focused widget.
        if (focused != null && focused.keyPressed(key, scan, mods)) return true;
        // An Escape that nothing took closes the screen.
        if (key == InputConstants.KEY_ESCAPE) {
            onClose();
            return true;
        }
        return false;
    }

    public boolean charTyped(char c, int mods) {
        return focused != null && focused.charTyped(c, mods);
    }

    // ── drawing ──
    public void renderBackground(GuiGraphics gfx, int mx, int my, float pt) {
        gfx.fill(0, 0, width, height, 0x80101010);
    }

    public void render(GuiGraphics gfx, int mx, int my, float pt) {
        renderBackground(gfx, mx, my, pt);
        for (AbstractWidget widget : widgets) widget.render(gfx, mx, my, pt);
    }

    public boolean isPauseScreen() { return true; }

    public void onClose() {
        minecraft.setScreen(null);
    }
}
