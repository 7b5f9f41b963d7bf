/*
 * Drives a rope dart through held use. Without a dart out, use starts charging, and releasing
 * after at least 10 ticks throws a new RopeDart on the server; with a dart out, use either starts
 * a drag, when the dart is tethered and the player is not sneaking, or reels the dart in. DRAGGING
 * marks players whose current use is a drag, so onReleaseUsing ends that use without throwing.
 */
package net.talneria.weaponry.ability;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import net.talneria.weaponry.entity.RopeDart;
import net.talneria.weaponry.item.WeaponAbility;
import net.talneria.weaponry.item.WeaponItem;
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

public class RopeDartAbility implements WeaponAbility {
    private static final int USE_DURATION = 72000;
    private static final int MIN_CHARGE_TICKS = 10;
    private static final float THROW_DAMAGE_OFFSET = -1.0F;
    private static final float POWER = 2.0F;
    /**
     * Synchronized set with weak keys; a player is in it while the current use is a drag and
     * leaves on release or when a throw charge starts.
     */
    private static final Set<Player> DRAGGING = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    @Override
    public List<String> description() {
        return List.of("Throw (hold use): throw the dart on a 12-block rope",
                "Tether: a hit target is held for 5 s; hold use to drag it in",
                "Grapple: a hit block anchors the rope; jump to climb, sneak to lower",
                "Reel In (use again): pull the dart back; sneak + use to let go");
    }

    @Override
    public InteractionResult onUse(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        RopeDart dart = RopeDart.of(player);
        if (dart != null) {
            if (dart.isTethered() && !player.isShiftKeyDown()) {
                DRAGGING.add(player);
                player.startUsingItem(hand);
                return InteractionResult.CONSUME;
            }
            if (!level.isClientSide())
                dart.reelIn();
            return InteractionResult.SUCCESS;
        }
        // Refuses to start a throw when only one durability point is left.
        if (stack.getDamageValue() >= stack.getMaxDamage() - 1)
            return InteractionResult.FAIL;
        DRAGGING.remove(player);
        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    @Override
    public ItemUseAnimation useAnimation() {
        return ItemUseAnimation.SPEAR;
    }

    @Override
    public int useDuration() {
        return USE_DURATION;
    }

    @Override
    public boolean onReleaseUsing(ItemStack stack, Level level, LivingEntity user, int remainingTicks) {
        if (!(user instanceof Player player) || !(stack.getItem() instanceof WeaponItem weapon))
            return false;
        // Removal happens first, so ending a drag clears the mark and never throws; a dart already
        // out also blocks a throw.
        if (DRAGGING.remove(player) || RopeDart.of(player) != null)
            return false;
        // Releasing with 71995 ticks left means only 5 held, so no throw.
        if (USE_DURATION - remainingTicks < MIN_CHARGE_TICKS)
            return false;
        if (!level.isClientSide()) {
            // Damage is attack damage minus 1 but at least 1, e.g. 1.5 becomes 1.
            float damage = Math.max(1.0f, weapon.attackDamage() + THROW_DAMAGE_OFFSET);
            RopeDart dart = new RopeDart(level, player, stack, damage);
            dart.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, POWER, 1.0F);
            level.addFreshEntity(dart);
            level.playSound(null, dart, SoundEvents.FISHING_BOBBER_THROW, SoundSource.PLAYERS, 1.0F, 0.6F);
        }
        // The stat and the true result come on both sides, though only the server spawns the dart.
        player.awardStat(Stats.ITEM_USED.get(weapon));
        return true;
    }
}
