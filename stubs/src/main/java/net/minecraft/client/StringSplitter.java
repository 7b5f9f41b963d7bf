// Stand-in for Minecraft's StringSplitter: wraps text into lines no wider than a width, breaking between words.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import java.util.function.ToIntFunction;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

public class StringSplitter {
    private final ToIntFunction<String> width;

    public StringSplitter(ToIntFunction<String> width) { this.width = width; }

    /**
     * Ignores the style and newlines, and never breaks a word wider than maxWidth; Minecraft's
     * splitter keeps styles and breaks at newlines and inside long words.
     */
    public List<FormattedText> splitLines(FormattedText text, int maxWidth, Style style) {
        List<FormattedText> lines = new ArrayList<>();
        String line = "";
        for (String word : text.getString().split(" ")) {
            String longer = line.isEmpty() ? word : line + " " + word;
            if (!line.isEmpty() && width.applyAsInt(longer) > maxWidth) {
                lines.add(FormattedText.of(line));
                line = word;
            } else {
                line = longer;
            }
        }
        if (!line.isEmpty()) lines.add(FormattedText.of(line));
        return lines;
    }
}
