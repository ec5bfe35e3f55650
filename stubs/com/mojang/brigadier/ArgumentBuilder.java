package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Stand-in for Brigadier's node builders: one node of a command tree, either a literal word or a
 * typed argument, with its children and the command that ends on it.
 */
public final class ArgumentBuilder<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final List<ArgumentBuilder<S>> children = new ArrayList<>();
    private Command<S> command;

    /** A null type makes a literal node. */
    public ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        children.add(child);
        return this;
    }

    public ArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    /**
     * Matches words[index..] below this node, a literal before an argument, and parses every
     * argument on the way, so a bad value fails before the command runs.
     */
    int execute(String[] words, int index, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        if (index == words.length) {
            if (command == null) {
                throw new CommandSyntaxException("Incomplete command: " + String.join(" ", words));
            }
            return command.run(new CommandContext<>(source, arguments));
        }
        for (ArgumentBuilder<S> child : children) {
            if (child.type == null && child.name.equals(words[index])) {
                return child.execute(words, index + 1, source, arguments);
            }
        }
        for (ArgumentBuilder<S> child : children) {
            if (child.type != null) {
                arguments.put(child.name, child.type.parse(words[index]));
                return child.execute(words, index + 1, source, arguments);
            }
        }
        throw new CommandSyntaxException("Unknown command: " + String.join(" ", words));
    }
}
