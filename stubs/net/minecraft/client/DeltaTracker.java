package net.minecraft.client;

/** Stand-in for the game's frame timing, handed to HUD elements; the mod reads nothing from it. */
public interface DeltaTracker {
    DeltaTracker ZERO = new DeltaTracker() {
    };
}
