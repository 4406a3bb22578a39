// Stand-in for the game's GUI renderer: draws into a picture of the GUI size and keeps each
// string drawn, so that a frame can be read as text.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {

    private final BufferedImage image;
    private final Graphics2D g;
    private final PoseStack pose = new PoseStack();
    private final List<String> strings = new ArrayList<>();

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
    }

    public PoseStack pose() { return pose; }

    public BufferedImage image() { return image; }

    /** Each string drawn, as "x,y: text" in the order drawn. */
    public List<String> strings() { return strings; }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        g.setTransform(pose.last());
        g.setColor(new Color(color, true));
        g.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    public void drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        g.setTransform(pose.last());
        g.setColor(new Color(color, true));
        g.setFont(font.awtFont);
        g.drawString(text.getString(), x, y + g.getFontMetrics().getAscent());
        Point2D at = pose.last().transform(new Point2D.Double(x, y), null);
        strings.add((int) at.getX() + "," + (int) at.getY() + ": " + text.getString());
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x - font.width(text.getString()) / 2, y, color, true);
    }

    // The item art is the game's, so an item shows as a blank square.
    public void renderFakeItem(ItemStack stack, int x, int y) {
        fill(x, y, x + 16, y + 16, 0xFF8B8B8B);
    }
}
