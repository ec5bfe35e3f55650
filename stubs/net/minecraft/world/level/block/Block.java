package net.minecraft.world.level.block;

/** Stand-in for a block type, known by its id, e.g. minecraft:stone. */
public record Block(String id) {
}
