package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

/** Stand-in for a block's state: only which block it is. */
public record BlockState(Block block) {
    public boolean is(Block other) {
        return block.equals(other);
    }
}
