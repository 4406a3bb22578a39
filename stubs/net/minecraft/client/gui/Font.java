// Stand-in for the game's font: a plain JVM font about 8 px high.
package net.minecraft.client.gui;

import java.awt.font.FontRenderContext;

public class Font {

    private static final FontRenderContext CONTEXT = new FontRenderContext(null, false, false);

    final java.awt.Font awtFont = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);

    public int width(String text) {
        return (int) Math.ceil(awtFont.getStringBounds(text, CONTEXT).getWidth());
    }
}
