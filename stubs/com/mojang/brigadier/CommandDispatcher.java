package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Brigadier's CommandDispatcher: keeps the tree built from the builders. execute and
 * complete are the host's: they walk the tree word by word, hiding nodes whose requirement fails.
 */
public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    /**
     * Brigadier's register returns the built LiteralCommandNode; this one returns nothing.
     */
    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        int cursor = 0;
        // Words are split on single spaces, so a quoted string is never read as one argument,
        // unlike Brigadier's StringReader-based parse.
        for (String word : input.split(" ")) {
            try {
                node = child(node, word, source, arguments);
            } catch (CommandSyntaxException e) {
                throw here(e.getMessage(), input, cursor);
            }
            cursor += word.length() + 1;
        }
        if (node.getCommand() == null) throw here("Unknown or incomplete command", input, input.length());
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** The literal children and argument suggestions that fit the last, partly typed word. */
    @SuppressWarnings("unchecked")
    public List<String> complete(String input, S source) {
        String[] words = input.split(" ", -1);
        String last = words[words.length - 1];
        Map<String, Object> arguments = new HashMap<>();
        List<String> result = new ArrayList<>();
        try {
            ArgumentBuilder<S, ?> node = root;
            for (int i = 0; i < words.length - 1; i++) node = child(node, words[i], source, arguments);
            for (ArgumentBuilder<S, ?> child : visible(node, source)) {
                if (child instanceof LiteralArgumentBuilder<?> literal) result.add(literal.getLiteral());
                else if (child instanceof RequiredArgumentBuilder<?, ?> argument && argument.getSuggestionsProvider() != null) {
                    result.addAll(((SuggestionProvider<S>) argument.getSuggestionsProvider())
                        .getSuggestions(new CommandContext<>(source, arguments), new SuggestionsBuilder()).join().getList());
                }
            }
        } catch (CommandSyntaxException e) {
            return List.of();
        }
        result.removeIf(text -> !text.startsWith(last));
        return result;
    }

    private ArgumentBuilder<S, ?> child(ArgumentBuilder<S, ?> node, String word, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        List<ArgumentBuilder<S, ?>> visible = visible(node, source);
        for (ArgumentBuilder<S, ?> child : visible) {
            if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().equals(word)) return child;
        }
        CommandSyntaxException error = null;
        for (ArgumentBuilder<S, ?> child : visible) {
            if (!(child instanceof RequiredArgumentBuilder<?, ?> argument)) continue;
            try {
                arguments.put(argument.getName(), argument.getType().parse(word));
                return child;
            } catch (CommandSyntaxException e) {
                error = e;
            }
        }
        if (error != null) throw error;
        throw new CommandSyntaxException(node == root ? "Unknown command" : "Incorrect argument for command");
    }

    private List<ArgumentBuilder<S, ?>> visible(ArgumentBuilder<S, ?> node, S source) {
        return node.getArguments().stream().filter(child -> child.getRequirement().test(source)).toList();
    }

    private static CommandSyntaxException here(String message, String input, int cursor) {
        // Brigadier's exception shows only the last ten characters before the cursor; here the
        // whole prefix is shown.
        return new CommandSyntaxException(message + " at position " + cursor + ": " + input.substring(0, Math.min(cursor, input.length())) + "<--[HERE]");
    }
}
