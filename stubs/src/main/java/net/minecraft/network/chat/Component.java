// Stand-in for Minecraft's Component: styled text, literal or translated.
package net.minecraft.network.chat;

public interface Component extends FormattedText {
    Style getStyle();

    static MutableComponent literal(String text) { return new MutableComponent(text, null, new Object[0]); }
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, args); }
    static MutableComponent empty() { return literal(""); }
}
