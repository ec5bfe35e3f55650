package net.minecraft.client;

import net.minecraft.client.gui.Font;

/** Stand-in for the game client: the one client, its player while in a world, font and window. */
public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** Set by the host while in a world, else null. */
    public Object player;
    public final Font font = new Font();
    /** Set by the host's pause and resume. */
    public boolean paused;
    private final Window window = new Window();

    private Minecraft() {
    }

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() {
        return window;
    }

    public boolean isPaused() {
        return paused;
    }

    /** A 1920 x 1080 window at GUI scale 2. */
    public static final class Window {
        public int getGuiScaledWidth() {
            return 960;
        }

        public int getGuiScaledHeight() {
            return 540;
        }
    }
}
