package net.fabricmc.fabric.api.event.client.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Fabric API's client block-break event: AFTER fires on the client thread once the local player breaks a block. */
public final class ClientPlayerBlockBreakEvents {
    public static final Event<After> AFTER = new Event<>(listeners -> (level, player, pos, state) ->
            listeners.forEach(l -> l.afterBlockBreak(level, player, pos, state)));

    private ClientPlayerBlockBreakEvents() {
    }

    @FunctionalInterface
    public interface After {
        void afterBlockBreak(Object level, Object player, Object pos, BlockState state);
    }
}
