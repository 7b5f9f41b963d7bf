package net.talneria.weaponry.item;

import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * What a {@link WeaponType} actually <em>does</em>.
 *
 * <p>Every method has a do-nothing default so that a weapon only overrides
 * the behaviour it is about.
 */
public interface WeaponAbility {
    /**
     * The ability of a weapon that has nothing to say.
     */
    WeaponAbility NONE = new WeaponAbility() {
    };

    /**
     * This weapon's unique tooltip, in order. Each entry renders as its own
     * line with the key {@code tooltip.weaponry.<type>.<index>}.
     */
    default List<String> description() {
        // WeaponItem reads only the size of this list and looks up one translation key per index.
        // An empty list adds no lines.
        return List.of();
    }

    /**
     * Called when this weapon's {@linkplain WeaponItem#createAttributes
     * attributes} are built.
     */
    default void addAttributes(ItemAttributeModifiers.Builder attributes, WeaponMaterial material) {
    }

    /**
     * The breaking profile, or {@code null} to use the shared default.
     */
    @Nullable
    default Tool tool(WeaponTier tier) {
        // Null falls back to WeaponItem's shared profile: no rules, speed 1.0, two durability per
        // block.
        return null;
    }

    /**
     * Whether hitting with this weapon takes a raised shield offline.
     */
    default boolean disablesShields() {
        // Read once in the WeaponItem constructor to choose the weapon component. A later change
        // in the result has no effect on items already built.
        return false;
    }

    /**
     * Whether this weapon's hits crit at all.
     */
    default boolean allowsCrits() {
        return true;
    }

    /**
     * The fraction of a full swing charge this weapon needs before an
     * attack lands. {@code 0} means instant.
     */
    default float minimumCharge() {
        return 0f;
    }

    /**
     * The fraction of blocked-hit damage (0.0–1.0) that reaches a defender
     * behind a raised shield.
     */
    default float shieldPassThrough(LivingEntity attacker) {
        // 0 means a raised shield blocks all of the damage.
        return 0f;
    }

    /**
     * A multiplier on the armour wear this weapon inflicts on a hit.
     */
    default float armorWearMultiplier(WeaponMaterial material) {
        // 1 leaves armour wear unchanged.
        return 1f;
    }

    /**
     * The fraction (0.0–1.0) of each armour point this weapon bypasses on a
     * landed hit.
     */
    default float armorPierce(WeaponMaterial material) {
        // 0 bypasses no armour.
        return 0f;
    }

    /**
     * Damage on top of the base value, returned from
     * {@link WeaponItem#getAttackDamageBonus}.
     */
    default float attackDamageBonus(WeaponItem weapon, LivingEntity attacker, Entity target, float baseDamage) {
        // Only called when the damage source's entity is a LivingEntity. 0 adds nothing.
        return 0f;
    }

    /**
     * Beyond the durability damage every hit deals.
     */
    default void onHit(ItemStack stack, LivingEntity target, LivingEntity attacker) {
    }

    /**
     * Fired when this weapon lands as a thrown projectile.
     */
    default void onThrownHit(ItemStack stack, LivingEntity target, LivingEntity owner) {
    }

    /**
     * Right-click behaviour. A result that consumes the action is returned
     * from {@link WeaponItem#use}; anything else falls back to the default.
     */
    default InteractionResult onUse(Level level, Player player, InteractionHand hand) {
        // PASS does not consume the action, so WeaponItem falls through to Item.use.
        return InteractionResult.PASS;
    }

    /**
     * What the wielder animates while this weapon is in use.
     * {@link ItemUseAnimation#NONE} unless the weapon raises a charged pose.
     */
    default ItemUseAnimation useAnimation() {
        return ItemUseAnimation.NONE;
    }

    /**
     * Ticks the weapon can be raised before {@link #onFinishUsing} fires,
     * or {@code 0} for no charge.
     */
    default int useDuration() {
        // Returned unchanged as the item's use duration.
        return 0;
    }

    /**
     * Per-tick while raised.
     */
    default void onUseTick(ItemStack stack, Level level, LivingEntity user, int remainingTicks) {
    }

    /**
     * Fired when the use key is released early; the result is returned from
     * {@link WeaponItem#releaseUsing}.
     */
    default boolean onReleaseUsing(ItemStack stack, Level level, LivingEntity user, int remainingTicks) {
        // Returned unchanged from releaseUsing.
        return false;
    }

    /**
     * Fired when a charged use completes.
     */
    default void onFinishUsing(ItemStack stack, Level level, LivingEntity user) {
    }
}
