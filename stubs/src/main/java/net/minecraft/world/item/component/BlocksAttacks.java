// Stand-in for Minecraft's BlocksAttacks: a shield's blocking rules.
package net.minecraft.world.item.component;

import java.util.Optional;

import net.minecraft.core.HolderSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public record BlocksAttacks(float blockDelaySeconds, float disableCooldownScale, Optional<HolderSet<DamageType>> bypassedBy) {
    public int blockDelayTicks() { return Math.round(blockDelaySeconds * 20); }

    /**
     * Ignores the source and bypassedBy and blocks the whole amount within 90 degrees, unlike
     * Minecraft, which works the result out from a list of damage reductions.
     */
    public float resolveBlockedDamage(DamageSource source, float amount, double angle) { return angle <= Math.PI / 2 ? amount : 0; }

    public void hurtBlockingItem(Level level, ItemStack stack, LivingEntity holder, InteractionHand hand, float damage) {
        if (damage >= 3) stack.hurtAndBreak(1 + Mth.floor(damage), holder, hand.asEquipmentSlot());
    }

    public void disable(ServerLevel level, LivingEntity holder, float seconds, ItemStack stack) {
        int ticks = Math.round(seconds * 20 * disableCooldownScale);
        if (ticks <= 0) return;
        if (holder instanceof Player player) player.getCooldowns().addCooldown(stack, ticks);
        holder.stopUsingItem();
    }
}
