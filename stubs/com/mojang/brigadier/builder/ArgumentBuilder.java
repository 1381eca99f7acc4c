// Stand-in for Brigadier's argument builders: a node of the command tree, a literal or, with a
// type, an argument.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.ArrayList;
import java.util.List;

public class ArgumentBuilder<S> {
    public final String name;
    /** Null for a literal. */
    public final StringArgumentType type;
    public final List<ArgumentBuilder<S>> children = new ArrayList<>();
    public Command<S> command;

    public ArgumentBuilder(String name, StringArgumentType type) {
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

    /** The end of this node's text at pos, or -1 when it does not match there. */
    public int end(String input, int pos) {
        if (type != null) {
            return type.end(input, pos);
        }
        int end = pos + name.length();
        return input.startsWith(name, pos) && (end == input.length() || input.charAt(end) == ' ') ? end : -1;
    }
}
