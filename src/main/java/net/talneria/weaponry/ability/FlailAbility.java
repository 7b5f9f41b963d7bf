/*
 * Flail ability with a minimum attack charge, partial shield pass-through, and a hold-to-spin
 * wind-up. While use is held, onUseTick plays a rising chain sound at each level. onReleaseUsing
 * turns the hold time into a level of up to 3 and stores it per player with an expiry time. The
 * next server-side hit of at least half charge removes that entry and adds level × 1 × ability
 * strength damage. The static map is shared state between the release and the later hit.
 */
package net.talneria.weaponry.ability;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.talneria.weaponry.combat.AttackContext;
import net.talneria.weaponry.item.WeaponAbility;
import net.talneria.weaponry.item.WeaponItem;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.level.Level;

/** Hold use to spin the head up; releasing stores a wind-up that boosts the next hit. */
public class FlailAbility implements WeaponAbility {
	private static final float SHIELD_PASS = 0.5f;
	private static final float MIN_CHARGE = 0.5f;
	private static final int TICKS_PER_LEVEL = 10;
	private static final int MAX_LEVEL = 3;
	private static final float DAMAGE_PER_LEVEL = 1.0f;
	private static final int KEEP_TICKS = 40; // how long a released wind-up stays usable

	private static final int SPIN_TICKS = 72000; // effectively forever

	/** A released spin: its level and the game time until which the next hit gets the bonus. */
	private record WindUp(int level, long until) {
	}

	/**
	 * Shared by all flails and keyed weakly on the player, so an entry does not by itself keep a
	 * player object alive; it is written and read only on the server.
	 */
	private static final Map<Player, WindUp> WOUND_UP = new WeakHashMap<>();

	@Override
	public List<String> description() {
		return List.of("Over the Shield: full-charge hits swing around shields for half damage",
				"Unwieldy: hits below half charge do no damage",
				"Wind-up (hold use): spin the head; your next hit deals up to +3 damage");
	}

	@Override
	public float minimumCharge() {
		return MIN_CHARGE;
	}

	@Override
	public float shieldPassThrough(LivingEntity attacker) {
		// only full-charge hits get part of the damage past shields
		if (!AttackContext.fullCharge(attacker)) {
			return 0.0f;
		}
		// Reads the main-hand item; a non-WeaponItem falls back to strength 1.0, giving 0.5.
		float strength = attacker.getMainHandItem().getItem() instanceof WeaponItem weapon ? weapon.abilityStrength() : 1.0f;
		return SHIELD_PASS * strength;
	}

	@Override
	public float attackDamageBonus(WeaponItem weapon, LivingEntity attacker, Entity target, float damage) {
		// A hit below half charge returns before the removal below, so a stored wind-up survives
		// it for a later hit.
		if (!(attacker instanceof Player player) || player.level().isClientSide() || AttackContext.charge(player) < MIN_CHARGE) {
			return 0.0f;
		}
		// Removed before the expiry check, so an expired entry is also dropped, and each wind-up
		// boosts at most one hit.
		WindUp windUp = WOUND_UP.remove(player);
		// The comparison is strict, so a hit at exactly the until tick still gets the bonus.
		if (windUp == null || player.level().getGameTime() > windUp.until()) {
			return 0.0f;
		}
		player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
				SoundEvents.MACE_SMASH_AIR, player.getSoundSource(), 1.0f, 1.0f);
		// Level 3 at strength 1.0 adds 3 damage; level 1 at strength 1.5 adds 1.5.
		return windUp.level() * DAMAGE_PER_LEVEL * weapon.abilityStrength();
	}

	@Override
	public InteractionResult onUse(Level level, Player player, InteractionHand hand) {
		if (hand != InteractionHand.MAIN_HAND) {
			return InteractionResult.PASS;
		}
		// Starts the hold. Because useDuration is 72000 ticks, the hold in practice lasts until
		// the player releases it.
		player.startUsingItem(hand);
		return InteractionResult.CONSUME;
	}

	@Override
	public ItemUseAnimation useAnimation() {
		return ItemUseAnimation.SPEAR;
	}

	@Override
	public int useDuration() {
		return SPIN_TICKS;
	}

	@Override
	public void onUseTick(ItemStack stack, Level level, LivingEntity user, int remainingTicks) {
		// spun is the number of ticks use has been held so far.
		int spun = SPIN_TICKS - remainingTicks;
		// The sound fires at 10, 20 and 30 ticks with pitch 1.0, 1.2 and 1.4; holding longer adds
		// no sound or level.
		if (!level.isClientSide() && spun > 0 && spun % TICKS_PER_LEVEL == 0 && spun / TICKS_PER_LEVEL <= MAX_LEVEL) {
			level.playSound(null, user.getX(), user.getY(), user.getZ(),
					SoundEvents.CHAIN_HIT, user.getSoundSource(), 1.0f, 0.8f + 0.2f * (spun / TICKS_PER_LEVEL));
		}
	}

	@Override
	public boolean onReleaseUsing(ItemStack stack, Level level, LivingEntity user, int remainingTicks) {
		// Integer division floors the level: 25 ticks gives 2, 9 ticks gives 0, and 100 ticks is
		// capped to 3.
		int windUp = Math.min(MAX_LEVEL, (SPIN_TICKS - remainingTicks) / TICKS_PER_LEVEL);
		if (!level.isClientSide() && user instanceof Player player && windUp > 0) {
			WOUND_UP.put(player, new WindUp(windUp, level.getGameTime() + KEEP_TICKS));
		}
		// Reports true only when at least one level was reached, including on the client, where
		// nothing is stored.
		return windUp > 0;
	}
}
