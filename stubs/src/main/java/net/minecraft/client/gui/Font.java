// Stand-in for Minecraft's Font: measures text with a plain fixed-width font (6 pixels a glyph, 4 a space).
package net.minecraft.client.gui;

import net.minecraft.client.StringSplitter;
import net.minecraft.network.chat.FormattedText;

public class Font {
    private final StringSplitter splitter = new StringSplitter(this::width);

    public int width(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); i++) width += text.charAt(i) == ' ' ? 4 : 6;
        return width;
    }

    public int width(FormattedText text) { return width(text.getString()); }
    public StringSplitter getSplitter() { return splitter; }
}
