// Stand-in for Brigadier's CommandDispatcher: parses a typed line along the registered tree and
// runs the command it ends on.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S>> roots = new ArrayList<>();

    public void register(ArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S>> nodes = roots;
        int pos = 0;
        while (true) {
            ArgumentBuilder<S> match = null;
            int end = -1;
            // The first node that matches is taken and never backtracked, unlike Brigadier, which
            // tries each matching child and keeps the best parse.
            for (ArgumentBuilder<S> node : nodes) {
                end = node.end(input, pos);
                if (end >= 0) {
                    match = node;
                    break;
                }
            }
            if (match == null || end == input.length() && match.command == null) {
                throw new CommandSyntaxException("Unknown or incomplete command: " + input + " <--[HERE]");
            }
            if (match.type != null) {
                arguments.put(match.name, match.type.value(input, pos, end));
            }
            if (end == input.length()) {
                return match.command.run(new CommandContext<>(source, arguments));
            }
            if (input.charAt(end) != ' ') {
                throw new CommandSyntaxException("Expected whitespace: " + input.substring(0, end) + " <--[HERE]");
            }
            nodes = match.children;
            pos = end + 1;
        }
    }
}
