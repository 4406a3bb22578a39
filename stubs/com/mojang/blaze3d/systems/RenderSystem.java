// Stand-in for the game's render state: a flat picture has no depth test and needs no scissor.
package com.mojang.blaze3d.systems;

public class RenderSystem {

    public static void enableDepthTest() {}

    public static void disableDepthTest() {}

    public static void enableScissor(int x, int y, int width, int height) {}

    public static void disableScissor() {}
}
