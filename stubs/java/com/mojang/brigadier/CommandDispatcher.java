// Stand-in for brigadier (not served here): only what the mod and host.GameHost call.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the literal trees and runs lines through them. A node whose requirement fails for the
 * source is not there for it.
 */
public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = walk(new StringReader(input), context);
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(context);
    }

    /** Suggestions for the last word of the input. */
    public List<String> getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        // Returns a plain list at once for a raw string, where brigadier returns a
        // CompletableFuture of Suggestions built from ParseResults.
        int split = input.lastIndexOf(' ');
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = split < 0 ? root : walk(new StringReader(input.substring(0, split)), context);
        String last = input.substring(split + 1);
        List<String> result = new ArrayList<>();
        for (ArgumentBuilder<S, ?> child : node.getChildren()) {
            if (!child.getRequirement().test(source)) continue;
            if (child instanceof LiteralArgumentBuilder<?> literal) {
                if (literal.getLiteral().startsWith(last)) result.add(literal.getLiteral());
            } else if (child.getSuggestionsProvider() != null) {
                result.addAll(child.getSuggestionsProvider()
                    .getSuggestions(context, new SuggestionsBuilder(last)).join().getList());
            }
        }
        return result;
    }

    private ArgumentBuilder<S, ?> walk(StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        while (reader.canRead()) {
            if (node != root) reader.skip();
            ArgumentBuilder<S, ?> next = null;
            CommandSyntaxException failure = null;
            int start = reader.getCursor();
            // Takes the first child in registration order that parses, whereas brigadier prefers a
            // matching literal over argument nodes.
            for (ArgumentBuilder<S, ?> child : node.getChildren()) {
                if (!child.getRequirement().test(context.getSource())) continue;
                reader.setCursor(start);
                try {
                    if (child.parse(reader, context)) {
                        next = child;
                        break;
                    }
                } catch (CommandSyntaxException e) {
                    failure = e;
                }
            }
            if (next == null) {
                reader.setCursor(start);
                throw failure != null ? failure
                    : new CommandSyntaxException("Unknown or incomplete command: " + reader.getRemaining());
            }
            node = next;
        }
        return node;
    }
}
