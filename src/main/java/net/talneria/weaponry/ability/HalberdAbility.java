/*
 * Halberd ability that disables shields on hit and, on use, hooks the entity in reach toward the
 * player. The server pulls the target, costs 1 durability and starts a 40-tick cooldown for the
 * halberd type. The client only reports success.
 */
package net.talneria.weaponry.ability;

import java.util.List;

import net.talneria.weaponry.item.WeaponAbility;
import net.talneria.weaponry.item.WeaponItem;
import net.talneria.weaponry.item.WeaponType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BlocksAttacks;
import net.minecraft.world.level.Level;

public class HalberdAbility implements WeaponAbility {
	private static final int COOLDOWN = 40;
	private static final double PULL_SPEED = 0.6;
	private static final double PULL_LIFT = 0.25;

	@Override
	public List<String> description() {
		return List.of("Shield Breaker: disables shields", "Hook (use): pull a target toward you, unseating riders");
	}

	@Override
	public boolean disablesShields() {
		return true;
	}

	@Override
	public InteractionResult onUse(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		// With no target in reach, use passes through with no pull, durability cost or cooldown.
		LivingEntity target = Abilities.targetInReach(player);
		if (target == null) {
			return InteractionResult.PASS;
		}
		if (!level.isClientSide()) {
			// A non-WeaponItem stack falls back to strength 1.0.
			hook(player, target, stack.getItem() instanceof WeaponItem weapon ? weapon.abilityStrength() : 1.0f);
			stack.hurtAndBreak(1, player, hand.asEquipmentSlot());
			// The cooldown is set by weapon type, so it covers the type as a whole rather than
			// this one stack.
			Abilities.cooldown(player, WeaponType.HALBERD, COOLDOWN);
		}
		return InteractionResult.SUCCESS;
	}

	private static void hook(Player player, LivingEntity target, float strength) {
		// The target is dismounted first, so the pull moves it rather than the mount.
		target.stopRiding();
		ItemStack shield = target.getItemBlockingWith();
		// Only an item the target is actively blocking with, and that has the blocking component,
		// gets disabled.
		BlocksAttacks blocking = shield != null ? shield.get(DataComponents.BLOCKS_ATTACKS) : null;
		if (blocking != null && player.level() instanceof ServerLevel serverLevel) {
			blocking.disable(serverLevel, target, 5.0f, shield);
		}
		// Pull speed scales with strength (1.5 gives 0.9), while the upward lift stays fixed at
		// 0.25.
		Abilities.pull(target, player, PULL_SPEED * strength, PULL_LIFT);
		player.level().playSound(null, target.getX(), target.getY(), target.getZ(),
				SoundEvents.FISHING_BOBBER_RETRIEVE, SoundSource.PLAYERS, 1.0f, 0.6f);
	}
}
