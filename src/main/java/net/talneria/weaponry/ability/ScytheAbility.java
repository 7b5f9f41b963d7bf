package net.talneria.weaponry.ability;

import java.util.List;

import net.talneria.weaponry.item.WeaponAbility;
import net.talneria.weaponry.item.WeaponItem;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * The scythe's reach: every full-charge swing is a reaping sweep — a wide arc
 * around the target, like vanilla sweeping but over the scythe's reach, hitting
 * everything for at least a share of the attack damage ({@value DAMAGE_SHARE})
 * instead of only the vanilla-sweep amount. No bleed or other rider.
 */
public class ScytheAbility implements WeaponAbility {

    /**
     * Inflates the target's box by 1.5 horizontally and 0.375 vertically.
     */
    private static final double AREA_SCALE = 1.5;
    /**
     * A share of the ATTACK_DAMAGE attribute, not of the damage the hit finally dealt.
     */
    private static final float DAMAGE_SHARE = 0.5f;

    @Override
    public List<String> description() {
        return List.of("Reap: wide sweep on full-charge hits, dealing half the hit's damage");
    }

    @Override
    public void onHit(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        WeaponItem weapon = Sweep.weaponFor(stack, attacker);
        if (weapon == null) return;
        Player player = (Player) attacker;
        // The larger of the vanilla sweep damage and half the attack damage attribute.
        float damage = Math.max(
            Sweep.vanillaDamage(player),
            DAMAGE_SHARE * (float) player.getAttributeValue(Attributes.ATTACK_DAMAGE)
        );
        // Example: with attack damage 8 and a sweep ratio of 0, vanilla gives 1 and the share
        // gives 4, so 4 per foe before strength scaling. The reach of the weapon type bounds the
        // distance.
        Sweep.sweep(
            (ServerLevel) player.level(), player, target, stack,
            AREA_SCALE, weapon.type().reach(),
            damage * weapon.abilityStrength(),
            foe -> {} // no rider
        );
    }
}
