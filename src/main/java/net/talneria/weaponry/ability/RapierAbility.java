/*
 * Adds a main-hand thrust on use that strikes a target up to one block beyond normal reach. onUse
 * finds the target and resets the attack strength, then on the server calls thrust, charges one
 * durability and starts a 50-tick cooldown through Abilities.cooldown; thrust computes the damage
 * and runs knockback and enchantment effects only when the hit lands.
 */
package net.talneria.weaponry.ability;

import java.util.List;

import net.talneria.weaponry.item.WeaponAbility;
import net.talneria.weaponry.item.WeaponItem;
import net.talneria.weaponry.item.WeaponType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;

public class RapierAbility implements WeaponAbility {
    private static final int COOLDOWN = 50;
    private static final float BONUS_DAMAGE = 2.0F;
    private static final double EXTRA_REACH = 1.0;
    private static final double KNOCKBACK = 0.3;

    @Override
    public List<String> description() {
        return List.of("Thrust (use): hit a target up to 1 block past your reach, +2 damage");
    }

    @Override
    public InteractionResult onUse(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Off-hand use never finds a target, so it always passes.
        LivingEntity target = hand == InteractionHand.MAIN_HAND
                ? Abilities.targetInReach(player, EXTRA_REACH)
                : null;
        if (target == null || !(stack.getItem() instanceof WeaponItem weapon))
            return InteractionResult.PASS;

        player.resetAttackStrengthTicker();
        if (level instanceof ServerLevel server) {
            thrust(server, player, target, stack, weapon);
            stack.hurtAndBreak(1, player, hand.asEquipmentSlot());
            Abilities.cooldown(player, WeaponType.RAPIER, COOLDOWN);
        }
        return InteractionResult.SUCCESS;
    }

    private static void thrust(ServerLevel level, Player player, LivingEntity target,
            ItemStack stack, WeaponItem weapon) {
        DamageSource source = player.damageSources().playerAttack(player);
        // Base damage plus 2 scaled by strength, e.g. 6 + 2 * 1 = 8, before enchantments modify
        // it.
        float damage = weapon.attackDamage() + BONUS_DAMAGE * weapon.abilityStrength();
        damage = EnchantmentHelper.modifyDamage(level, stack, target, source, damage);
        // Knockback, post-attack enchantment effects and last-hurt tracking follow only a hit the
        // target actually took; the sound plays either way.
        if (target.hurtServer(level, source, damage)) {
            Abilities.knockbackFrom(target, player, KNOCKBACK);
            EnchantmentHelper.doPostAttackEffects(level, target, source);
            player.setLastHurtMob(target);
        }
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.PLAYER_ATTACK_STRONG, player.getSoundSource(), 1F, 1.3F);
    }
}
