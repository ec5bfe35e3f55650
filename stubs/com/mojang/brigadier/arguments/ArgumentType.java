package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for Brigadier's argument type: turns one typed word into a checked value. */
public interface ArgumentType<T> {
    T parse(String word) throws CommandSyntaxException;
}
