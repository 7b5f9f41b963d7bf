// Stand-in for Minecraft's MutableComponent: literal or translatable text with a style; translations come from Language.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

import org.jetbrains.annotations.Nullable;

public class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");

    @Nullable private final String text, key;
    private final Object[] args;
    private Style style = Style.EMPTY;

    MutableComponent(@Nullable String text, @Nullable String key, Object[] args) { this.text = text; this.key = key; this.args = args; }

    public MutableComponent withStyle(Style newStyle) { style = newStyle; return this; }
    public MutableComponent withStyle(ChatFormatting format) { style = style.applyFormat(format); return this; }
    @Override public Style getStyle() { return style; }
    @Nullable public String getKey() { return key; }

    @Override
    public String getString() {
        if (key == null) return text;
        String template = Language.getInstance().getOrDefault(key);
        StringBuilder out = new StringBuilder();
        Matcher m = FORMAT.matcher(template);
        int end = 0, next = 0;
        while (m.find()) {
            String between = template.substring(end, m.start());
            if (between.indexOf('%') >= 0) return template;
            out.append(between);
            if (m.group(2).equals("%")) out.append('%');
            else if (m.group(2).equals("s")) {
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                // A missing argument becomes empty text here; Minecraft shows the raw template
                // instead.
                Object arg = index < args.length ? args[index] : "";
                out.append(arg instanceof FormattedText t ? t.getString() : String.valueOf(arg));
            } else return template;
            end = m.end();
        }
        String rest = template.substring(end);
        return rest.indexOf('%') >= 0 ? template : out.append(rest).toString();
    }

    @Override public String toString() { return key != null ? "translation{" + key + ", " + Arrays.toString(args) + "}" : "literal{" + text + "}"; }
}
