package net.talneria.weaponry.ability;

import net.talneria.weaponry.entity.ThrownWeapon;
import net.talneria.weaponry.item.WeaponAbility;
import net.talneria.weaponry.item.WeaponItem;
import net.talneria.weaponry.item.WeaponMaterial;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.level.Level;

/**
 * Melee weapons that fly: hold use to wind up, release to throw. Works like the
 * trident (spear animation, trident throw sound); a charge of at least
 * {@value #MIN_CHARGE_TICKS} ticks is needed, and the thrown stack leaves the
 * inventory unless the player has infinite materials.
 */
class ThrowAbility implements WeaponAbility {
    /** Vanilla's "infinite" use duration; the release tick carries the charge time. */
    private static final int USE_DURATION = 72000;

    /** Under half a second of charge does nothing at all. */
    private static final int MIN_CHARGE_TICKS = 10;

    /** Extra damage a throw deals on a diamond piece (on top of the throw bonus). */
    private static final float DIAMOND_THROW_BONUS = 1.0f;

    private final float throwDamageBonus;
    private final float power;

    /** @param throwDamageBonus flat damage added on top of the piece's base */
    ThrowAbility(float throwDamageBonus, float power) {
        this.throwDamageBonus = throwDamageBonus;
        this.power = power;
    }

    @Override
    public InteractionResult onUse(Level level, Player player, InteractionHand hand) {
        // Checked here so a worn piece can't even wind up, and checked again on release.
        if (tooDamagedToThrow(player.getItemInHand(hand))) {
            return InteractionResult.FAIL;
        }
        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    @Override
    public ItemUseAnimation useAnimation() {
        return ItemUseAnimation.SPEAR;
    }

    @Override
    public int useDuration() {
        // Ticks held = USE_DURATION - remainingTicks, because the use practically never finishes
        // on its own.
        return USE_DURATION;
    }

    @Override
    public boolean onReleaseUsing(ItemStack stack, Level level, LivingEntity user, int remainingTicks) {
        if (!(user instanceof Player player) || !(stack.getItem() instanceof WeaponItem weapon)) return false;
        // Example: releasing with 71995 ticks remaining means 5 ticks held. That is under 10, so
        // nothing happens and no durability is spent.
        if (USE_DURATION - remainingTicks < MIN_CHARGE_TICKS || tooDamagedToThrow(stack)) return false;

        // Only the server spends durability and spawns the entity. Both sides award the stat and
        // report success.
        if (!level.isClientSide()) {
            // Always 1 damage for throwing!
            stack.hurtAndBreak(1, player, player.getUsedItemHand().asEquipmentSlot());

            // Example: a diamond spear with attack damage 7 throws for 7 + 2 + 1 = 10.
            float damage = weapon.attackDamage() + throwDamageBonus
                + (weapon.material() == WeaponMaterial.DIAMOND ? DIAMOND_THROW_BONUS : 0f);
            // The entity receives the stack after the throw's durability point has been taken.
            ThrownWeapon thrown = new ThrownWeapon(level, player, stack, damage);
            thrown.shootFromRotation(player, player.getXRot(), player.getYRot(), 0f, power, 1f);
            level.addFreshEntity(thrown);
            level.playSound(null, thrown, SoundEvents.TRIDENT_THROW.value(), SoundSource.PLAYERS, 1f, 1f);

            // Players with infinite materials keep the stack as well as throwing it.
            if (!player.hasInfiniteMaterials()) {
                player.getInventory().removeItem(stack);
            }
        }
        player.awardStat(Stats.ITEM_USED.get(weapon));
        return true;
    }

    /** A piece with at most one point of durability left can't be thrown. */
    private static boolean tooDamagedToThrow(ItemStack stack) {
        // Example: with max 250, a piece is throwable up to damage 248, which the throw raises to
        // 249. A throw therefore never breaks the piece.
        return stack.getDamageValue() >= stack.getMaxDamage() - 1;
    }

}
