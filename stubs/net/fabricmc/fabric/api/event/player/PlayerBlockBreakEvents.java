package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Fabric API's server block-break events: AFTER fires on the server thread once a player breaks a block. */
public final class PlayerBlockBreakEvents {
    public static final Event<After> AFTER = new Event<>(listeners -> (level, player, pos, state, blockEntity) ->
            listeners.forEach(l -> l.afterBlockBreak(level, player, pos, state, blockEntity)));

    private PlayerBlockBreakEvents() {
    }

    @FunctionalInterface
    public interface After {
        void afterBlockBreak(Object level, Object player, Object pos, BlockState state, Object blockEntity);
    }
}
