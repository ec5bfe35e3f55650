package net.minecraft.world.level.block;

/** Stand-in for the game's block list: the blocks the mod names. */
public final class Blocks {
    public static final Block DIAMOND_ORE = new Block("minecraft:diamond_ore");
    public static final Block DEEPSLATE_DIAMOND_ORE = new Block("minecraft:deepslate_diamond_ore");

    private Blocks() {
    }
}
