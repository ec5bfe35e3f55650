package net.minecraft.client.gui;

import java.util.function.Consumer;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

/**
 * Stand-in for the game's HUD drawing: instead of drawing, each call is written as one line, its
 * colour in hex and its points in screen pixels with the pose applied.
 */
public final class GuiGraphicsExtractor {
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final Consumer<String> out;

    public GuiGraphicsExtractor(Consumer<String> out) {
        this.out = out;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        out.accept(String.format("fill #%08X %s to %s", color, point(x1, y1), point(x2, y2)));
    }

    public void outline(int x, int y, int width, int height, int color) {
        out.accept(String.format("outline #%08X %s to %s", color, point(x, y), point(x + width, y + height)));
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        out.accept(String.format("text #%08X %s %s", color, point(x, y), text));
    }

    private String point(int x, int y) {
        Vector2f p = pose.transformPosition(x, y, new Vector2f());
        return "(" + Math.round(p.x) + ", " + Math.round(p.y) + ")";
    }
}
