// Stand-in for the game's input constants: the key codes and key type that the mod names.
package com.mojang.blaze3d.platform;

public class InputConstants {

    // ── GLFW key codes ──
    public static final int KEY_GRAVE = 96;
    public static final int KEY_F4 = 293;
    public static final int KEY_ESCAPE = 256;
    public static final int KEY_RETURN = 257;
    public static final int KEY_DELETE = 261;

    public enum Type { KEYSYM }
}
