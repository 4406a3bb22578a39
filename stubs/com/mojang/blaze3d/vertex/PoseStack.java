// Stand-in for the game's pose stack: a stack of 2D transforms that GuiGraphics draws through.
package com.mojang.blaze3d.vertex;

import java.awt.geom.AffineTransform;
import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {

    private final Deque<AffineTransform> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new AffineTransform());
    }

    public void pushPose() { poses.push(new AffineTransform(poses.peek())); }

    public void popPose() { poses.pop(); }

    // z only orders layers in the game; a flat picture has no use for it.
    public void translate(float x, float y, float z) { poses.peek().translate(x, y); }

    public void scale(float x, float y, float z) { poses.peek().scale(x, y); }

    public AffineTransform last() { return poses.peek(); }
}
