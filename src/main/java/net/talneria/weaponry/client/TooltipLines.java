/*
 * Wraps over-wide tooltip lines for the mod's weapon and bow items through a tooltip callback.
 * Each line is measured with the client font; narrow lines are copied as they are, and wide ones
 * are split into several literal lines. The rebuilt list then replaces the callback's list in
 * place.
 */
package net.talneria.weaponry.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.talneria.weaponry.bow.WeaponBowItem;
import net.talneria.weaponry.item.WeaponItem;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.world.item.ItemStack;

/**
 * Wraps long tooltip lines of weapons and bows: lines wider than {@link #MAX_WIDTH} are split, and every
 * continuation line is indented and keeps the original line's style.
 */
public final class TooltipLines {

    private static final int MAX_WIDTH = 200;
    private static final String INDENT = "  ";

    private TooltipLines() {}

    public static void register() {
        ItemTooltipCallback.EVENT.register((stack, context, flag, lines) -> wrap(stack, lines));
    }

    private static void wrap(ItemStack stack, List<Component> lines) {
        if (!(stack.getItem() instanceof WeaponItem) && !(stack.getItem() instanceof WeaponBowItem)) return;
        // Off the render thread the tooltip is left untouched, so the font is only used from that
        // thread.
        if (!RenderSystem.isOnRenderThread()) return;

        Font font = Minecraft.getInstance().font;
        List<Component> wrapped = new ArrayList<>(lines.size());
        for (Component line : lines) {
            if (font.width(line) <= MAX_WIDTH) {
                wrapped.add(line);
                continue;
            }
            List<FormattedText> parts = font.getSplitter().splitLines(line, MAX_WIDTH, line.getStyle());
            for (int i = 0; i < parts.size(); i++) {
                // Only the first part stays flush. A line split into three parts gives one flush
                // line and two lines prefixed with INDENT.
                wrapped.add(Component.literal((i == 0 ? "" : INDENT) + parts.get(i).getString())
                        .withStyle(line.getStyle()));
            }
        }
        // The callback's list is refilled rather than returned, so other handlers see the wrapped
        // lines.
        lines.clear();
        lines.addAll(wrapped);
    }
}
