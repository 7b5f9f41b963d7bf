// Stand-in for Minecraft's Style: a text colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import org.jetbrains.annotations.Nullable;

public record Style(@Nullable ChatFormatting color) {
    public static final Style EMPTY = new Style(null);

    @Nullable public ChatFormatting getColor() { return color; }
    /**
     * Any format, even bold or reset, becomes the colour here; Minecraft sets flags for non-colour
     * formats and clears the style on reset.
     */
    public Style applyFormat(ChatFormatting format) { return new Style(format); }
}
