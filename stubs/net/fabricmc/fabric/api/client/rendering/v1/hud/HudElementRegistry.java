package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

/**
 * Stand-in for Fabric API's HUD registry: the HUD elements in drawing order. The game's own
 * elements draw nothing here.
 */
public final class HudElementRegistry {
    private static final List<Entry> ELEMENTS = new ArrayList<>(List.of(
            new Entry(VanillaHudElements.HOTBAR, null, (graphics, deltaTracker) -> { })));

    private HudElementRegistry() {
    }

    /** Puts the element after the named one and after those attached to it before. */
    public static void attachElementAfter(Identifier after, Identifier id, HudElement element) {
        int index = 0;
        while (index < ELEMENTS.size() && !ELEMENTS.get(index).id.equals(after)) {
            index++;
        }
        if (index++ == ELEMENTS.size()) {
            throw new IllegalArgumentException("No HUD element " + after);
        }
        while (index < ELEMENTS.size() && after.equals(ELEMENTS.get(index).after)) {
            index++;
        }
        ELEMENTS.add(index, new Entry(id, after, element));
    }

    /** One frame: every element renders in order. */
    public static void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        ELEMENTS.forEach(e -> e.element.render(graphics, deltaTracker));
    }

    @FunctionalInterface
    public interface HudElement {
        void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker);
    }

    private record Entry(Identifier id, Identifier after, HudElement element) {
    }
}
