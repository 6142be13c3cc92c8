// Stand-in for Brigadier: the command tree, its dispatch and its suggestions.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {

    private final Map<String, ArgumentBuilder<S>> root = new HashMap<>();

    public void register(ArgumentBuilder<S> literal) {
        root.put(literal.name, literal);
    }

    // "literal argument": the argument node takes the whole rest of the line
    public int execute(String input, S source) {
        ArgumentBuilder<S> argument = argumentOf(input);
        if (argument == null || argument.command == null) {
            // Brigadier throws its checked CommandSyntaxException here instead.
            throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        }
        // Takes the rest after the first space unparsed, whatever the node's argument type, while
        // Brigadier parses each argument by its type.
        String value = input.substring(input.indexOf(' ') + 1);
        return argument.command.applyAsInt(new CommandContext<>(source, Map.of(argument.name, value)));
    }

    public List<String> getCompletionSuggestions(String input, S source) {
        ArgumentBuilder<S> argument = argumentOf(input);
        if (argument == null || argument.suggestions == null) return List.of();
        SuggestionsBuilder builder = new SuggestionsBuilder(input.substring(input.indexOf(' ') + 1));
        return argument.suggestions.apply(new CommandContext<>(source, Map.of()), builder).join();
    }

    private ArgumentBuilder<S> argumentOf(String input) {
        int space = input.indexOf(' ');
        ArgumentBuilder<S> literal = root.get(space < 0 ? input : input.substring(0, space));
        if (literal == null || space < 0) return null;
        for (ArgumentBuilder<S> child : literal.children) {
            if (child.type != null) return child;
        }
        return null;
    }
}
