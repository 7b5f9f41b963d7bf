/*
 * Lets a player's full-charge hit, made on the ground without sprinting and handled on the server,
 * sweep the foes around the target: Sweep.weaponFor gates the hit, Sweep.sweep hurts the
 * bystanders, and BleedEffect marks both the swept foes and the struck target.
 */
package net.talneria.weaponry.ability;

import java.util.List;

import net.talneria.weaponry.effect.BleedEffect;
import net.talneria.weaponry.item.WeaponAbility;
import net.talneria.weaponry.item.WeaponItem;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * The scimitar's <em>Draw Cut</em>: full-charge scimitar hits sweep the foes near
 * the target, and the struck target and every foe the sweep hurts are left Bleeding.
 */
public class ScimitarAbility implements WeaponAbility {

    private static final double AREA_SCALE = 1.5;
    /**
     * Sweep compares squared distances, so this limit becomes 13.5.
     */
    private static final double MAX_DISTANCE = Math.sqrt(13.5);

    @Override
    public List<String> description() {
        return List.of("Draw Cut: wide sweep on full-charge hits; the sweep causes Bleed");
    }

    @Override
    public void onHit(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        WeaponItem weapon = Sweep.weaponFor(stack, attacker);
        if (weapon == null) return;
        Player player = (Player) attacker;
        // Bystander damage is the vanilla sweep damage scaled by the weapon's strength. For
        // example, a ratio of 0.5 with 6 attack damage gives 1 + 3 = 4, or 4 at strength 1. Bleed
        // follows only when hurtServer reports a hit.
        Sweep.sweep(
            (ServerLevel) player.level(), player, target, stack,
            AREA_SCALE, MAX_DISTANCE,
            Sweep.vanillaDamage(player) * weapon.abilityStrength(),
            foe -> BleedEffect.apply(foe, player, weapon.material())
        );
        // The target bleeds even when the sweep hurts no one.
        BleedEffect.apply(target, player, weapon.material());
    }
}
