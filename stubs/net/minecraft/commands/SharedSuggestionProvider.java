// Stand-in for Minecraft: suggestions filtered by what is typed.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public interface SharedSuggestionProvider {

    static CompletableFuture<List<String>> m_82967_(String[] strings, SuggestionsBuilder builder) {
        for (String text : strings) {
            // Case-sensitive here; Minecraft lowercases both sides first.
            if (text.startsWith(builder.getRemaining())) builder.suggest(text);
        }
        return builder.buildFuture();
    }
}
