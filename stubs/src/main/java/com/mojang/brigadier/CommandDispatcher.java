// Stand-in for the brigadier command library: registers command trees and executes typed lines against them.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        Command<S> command = find(roots, new StringReader(input), context);
        if (command == null) throw new CommandSyntaxException("Unknown or invalid command: " + input);
        return command.run(context);
    }

    // The first branch whose nodes consume the whole line and end on an executable node
    private Command<S> find(List<ArgumentBuilder<S, ?>> nodes, StringReader reader, CommandContext<S> context) {
        int start = reader.cursor;
        // Brigadier parses every branch and keeps the best; here the first fit in registration
        // order wins, and a failed branch's arguments stay in the context.
        for (ArgumentBuilder<S, ?> node : nodes) {
            reader.cursor = start;
            if (!node.requirement.test(context.getSource())) continue;
            try {
                node.parse(reader, context);
            } catch (CommandSyntaxException e) {
                continue;
            }
            if (!reader.canRead()) {
                if (node.command != null) return node.command;
            } else if (reader.read() == ' ') {
                Command<S> found = find(node.children, reader, context);
                if (found != null) return found;
            }
        }
        return null;
    }
}
