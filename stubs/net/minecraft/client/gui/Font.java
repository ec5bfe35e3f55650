package net.minecraft.client.gui;

/** Stand-in for the game's font: 6 px a character. */
public final class Font {
    public int width(String text) {
        return 6 * text.length();
    }
}
