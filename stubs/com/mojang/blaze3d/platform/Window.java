// Stand-in for the game's window: a size and a GUI scale, with nothing on a real screen.
package com.mojang.blaze3d.platform;

public class Window {

    private final int screenWidth;
    private final int screenHeight;
    private final double guiScale;

    public Window(int screenWidth, int screenHeight, double guiScale) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.guiScale = guiScale;
    }

    public int getScreenHeight() { return screenHeight; }

    public double getGuiScale() { return guiScale; }

    public int getGuiScaledWidth() { return (int) Math.ceil(screenWidth / guiScale); }

    public int getGuiScaledHeight() { return (int) Math.ceil(screenHeight / guiScale); }
}
