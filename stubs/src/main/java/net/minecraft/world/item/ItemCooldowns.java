// Stand-in for Minecraft's ItemCooldowns: per-item cooldowns counted in the owner's ticks.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class ItemCooldowns {
    private record Cooldown(int start, int end) {}

    private final Map<Identifier, Cooldown> cooldowns = new HashMap<>();
    private int tickCount;

    /**
     * This is always the item's registry key. Minecraft first takes the group from a use-cooldown
     * component when the stack has one.
     */
    public Identifier getCooldownGroup(ItemStack stack) { return BuiltInRegistries.ITEM.getKey(stack.getItem()); }
    public boolean isOnCooldown(ItemStack stack) { return getCooldownPercent(stack, 0) > 0; }

    public float getCooldownPercent(ItemStack stack, float partialTick) {
        Cooldown cooldown = cooldowns.get(getCooldownGroup(stack));
        if (cooldown == null) return 0;
        return Math.max(0, (cooldown.end - (tickCount + partialTick)) / (cooldown.end - cooldown.start));
    }

    public void addCooldown(ItemStack stack, int ticks) { cooldowns.put(getCooldownGroup(stack), new Cooldown(tickCount, tickCount + ticks)); }

    public void tick() {
        tickCount++;
        cooldowns.values().removeIf(cooldown -> cooldown.end <= tickCount);
    }
}
