/*
 * Club ability that adds main-hand knockback and can daze on full-charge hits. Knockback goes in
 * as an ADD_VALUE modifier under one shared id. Other abilities reuse the addKnockback helper. The
 * daze roll is scaled by the weapon's ability strength.
 */
package net.talneria.weaponry.ability;

import java.util.List;

import net.talneria.weaponry.Weaponry;
import net.talneria.weaponry.combat.AttackContext;
import net.talneria.weaponry.effect.ModEffects;
import net.talneria.weaponry.item.WeaponAbility;
import net.talneria.weaponry.item.WeaponItem;
import net.talneria.weaponry.item.WeaponMaterial;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public class ClubAbility implements WeaponAbility {
	/**
	 * Every caller of addKnockback uses this same id, so each weapon gets one knockback modifier
	 * with this id.
	 */
	private static final Identifier KNOCKBACK_ID = Weaponry.id("weapon_knockback");
	private static final double KNOCKBACK = 1.0;
	private static final double STONE_KNOCKBACK = 1.0;
	private static final float DAZE_CHANCE = 0.2f;
	private static final int DAZE_TICKS = 40; // 2 seconds

	@Override
	public List<String> description() {
		return List.of("Daze: full-charge hits have a 20% chance to Daze; +1 knockback");
	}

	@Override
	public void addAttributes(ItemAttributeModifiers.Builder builder, WeaponMaterial material) {
		// Stone clubs get 1.0 + 1.0 = 2.0 knockback; every other material gets 1.0.
		addKnockback(builder, material == WeaponMaterial.STONE ? KNOCKBACK + STONE_KNOCKBACK : KNOCKBACK);
	}

	/** Extra knockback for stone weapons only. */
	static void addStoneKnockback(ItemAttributeModifiers.Builder builder, WeaponMaterial material) {
		if (material == WeaponMaterial.STONE) {
			addKnockback(builder, STONE_KNOCKBACK);
		}
	}

	@Override
	public void onHit(ItemStack stack, LivingEntity target, LivingEntity attacker) {
		// A stack that is not a WeaponItem falls back to strength 1.0, the base 20% chance.
		float strength = stack.getItem() instanceof WeaponItem weapon ? weapon.abilityStrength() : 1.0f;
		// The chance is DAZE_CHANCE times strength: strength 1.5 gives 0.3, and at strength 5 or
		// more the roll always succeeds, since nextFloat is below 1.
		if (AttackContext.fullCharge(attacker) && attacker.getRandom().nextFloat() < DAZE_CHANCE * strength) {
			target.addEffect(new MobEffectInstance(ModEffects.DAZE, DAZE_TICKS), attacker);
		}
	}

	static void addKnockback(ItemAttributeModifiers.Builder builder, double amount) {
		// ADD_VALUE adds the amount on top of the base knockback, and only while the item is held
		// in the main hand.
		builder.add(Attributes.ATTACK_KNOCKBACK,
				new AttributeModifier(KNOCKBACK_ID, amount, AttributeModifier.Operation.ADD_VALUE),
				EquipmentSlotGroup.MAINHAND);
	}
}
