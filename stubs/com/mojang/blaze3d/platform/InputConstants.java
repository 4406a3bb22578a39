// Stand-in for the game's input constants: the key codes and key type that the mod names.
package com.mojang.blaze3d.platform;

public class InputConstants {

    // ── GLFW key codes ──
    public static final int KEY_GRAVE = 96;
    public static final int KEY_F4 = 293;

    public enum Type { KEYSYM }
}
