package net.talneria.weaponry.ability;

import net.talneria.weaponry.item.WeaponItem;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Two-handed weapons monopolise both hands. While one is held in either hand:
 *
 * <ul>
 * <li>using anything from the offhand is denied ({@link #onUseItem},
 * {@link #onUse});</li>
 * <li>on the server tick ({@link #tick}) an offhand use in progress is stopped,
 * and the offhand stack is moved into the inventory — or, if it doesn't fit,
 * left in place with a periodic warning.</li>
 * </ul>
 */
final class TwoHanded {

    /** A full inventory is re-announced once per interval, not every tick. */
    private static final int FULL_WARNING_INTERVAL = 40;

    private TwoHanded() {}

    private static boolean isTwoHanded(ItemStack stack) {
        return stack.getItem() instanceof WeaponItem weapon && weapon.type().twoHanded();
    }

    /** The enforcement condition: a two-handed weapon is in either hand. */
    static boolean blocksOffHand(Player player, InteractionHand hand) {
        // Only offhand use is blocked; the main hand keeps working with a two-handed weapon.
        // Spectators are exempt.
        return hand == InteractionHand.OFF_HAND
            && !player.isSpectator()
            && (isTwoHanded(player.getMainHandItem()) || isTwoHanded(player.getOffhandItem()));
    }

    static InteractionResult onUseItem(Player player, Level level, InteractionHand hand) {
        return check(player, hand) ? InteractionResult.FAIL : InteractionResult.PASS;
    }

    static InteractionResult onUse(Player player, InteractionHand hand) {
        return check(player, hand) ? InteractionResult.FAIL : InteractionResult.PASS;
    }

    private static boolean check(Player player, InteractionHand hand) {
        if (!blocksOffHand(player, hand)) {
            return false;
        }
        // The denial holds even with an empty offhand, but the message is sent only on the server
        // and only when something is there.
        if (!player.level().isClientSide() && !player.getOffhandItem().isEmpty()) {
            // The message names the two-handed weapon, preferring the main hand when both hands
            // hold one.
            ItemStack weapon = isTwoHanded(player.getMainHandItem()) ? player.getMainHandItem() : player.getOffhandItem();
            player.sendOverlayMessage(
                Component.translatable(WeaponItem.TWO_HANDED_MESSAGE_KEY, weapon.getHoverName())
                    .withStyle(ChatFormatting.RED));
        }
        return true;
    }

    /** Server-side: stop offhand use and move the offhand stack into the inventory. */
    static void tick(ServerPlayer player) {
        // Stops an offhand use already in progress, such as one begun before the weapon came into
        // hand.
        if (player.isUsingItem() && blocksOffHand(player, player.getUsedItemHand())) {
            player.stopUsingItem();
        }

        ItemStack offHand = player.getOffhandItem();
        if (offHand.isEmpty() || player.isSpectator()) return;
        // A two-handed weapon held in the offhand is itself moved out of it.
        if (!isTwoHanded(player.getMainHandItem()) && !isTwoHanded(offHand)) return;

        // Copied because the add below can empty the offhand stack, and its name is still needed
        // for the message.
        ItemStack weapon = isTwoHanded(player.getMainHandItem()) ? player.getMainHandItem() : offHand.copy();

        ItemStack moving = offHand.copy(); // Get a copy for the message
        player.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY); // out of the hand first: add tops up the off hand too
        player.getInventory().add(offHand); // may take a partial stack
        player.setItemSlot(EquipmentSlot.OFFHAND, offHand); // what didn't fit goes back
        
        // Empty means the inventory took the whole stack. Otherwise the remainder stays in the
        // offhand, and on a 40-tick interval the warning repeats every 2 seconds.
        if (offHand.isEmpty()) {
            player.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
            // Communicate what we moved and why.
            player.sendOverlayMessage(
                Component.translatable(WeaponItem.TWO_HANDED_MOVED_KEY, weapon.getHoverName(), moving.getHoverName())
                    .withStyle(ChatFormatting.YELLOW));

        } else if (player.tickCount % FULL_WARNING_INTERVAL == 0) {
            // The remainder didn't fit anywhere.
            player.sendOverlayMessage(
                Component.translatable(WeaponItem.TWO_HANDED_FULL_KEY, weapon.getHoverName(), offHand.getHoverName())
                    .withStyle(ChatFormatting.RED));
        }
    }
    
}
