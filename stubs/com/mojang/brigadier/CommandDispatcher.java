package com.mojang.brigadier;

import java.util.HashMap;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for Brigadier's dispatcher: holds the registered command trees and runs typed lines. */
public final class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Runs the command that the line names and returns the handler's value. */
    public int execute(String input, S source) throws CommandSyntaxException {
        return root.execute(input.trim().split("\\s+"), 0, source, new HashMap<>());
    }
}
