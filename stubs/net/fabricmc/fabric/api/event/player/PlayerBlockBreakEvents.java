package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Fabric API's block-break events: AFTER fires once a block is broken. */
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
