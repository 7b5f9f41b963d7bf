/*
 * Toggles a held weapon between its normal tool behaviour and pickaxe mining on each use. The
 * flipped state is kept on the stack itself, as the presence of the FLIPPED component, and it
 * decides which TOOL component is written back. Changes happen only on the server side. Each
 * toggle also starts the war pick cooldown and plays a chain sound.
 */
package net.talneria.weaponry.ability;

import java.util.List;

import net.talneria.weaponry.item.ModComponents;
import net.talneria.weaponry.item.WeaponAbility;
import net.talneria.weaponry.item.WeaponItem;
import net.talneria.weaponry.item.WeaponType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Unit;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.level.Level;

/**
 * Flip (use): turn the pick round to mine with the pickaxe head (80% mining speed).
 */
public class WarPickAbility implements WeaponAbility {
    /**
     * Scales the material's mining speed in pickaxe(); for example, a material speed of 6.0 mines
     * at 4.8.
     */
    private static final float MINING_SPEED = 0.8f;
    private static final int COOLDOWN = 10;

    @Override
    public List<String> description() {
        return List.of("Flip (use): turn it round to mine like a pickaxe (80% speed)");
    }

    /**
     * Only the presence of the component counts; its Unit value carries nothing.
     */
    public static boolean isFlipped(ItemStack stack) {
        return stack.has(ModComponents.FLIPPED);
    }

    @Override
    public InteractionResult onUse(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The stack must hold a WeaponItem, because both branches need its default components or
        // its material.
        if (!level.isClientSide() && stack.getItem() instanceof WeaponItem item) {
            if (isFlipped(stack)) {
                stack.remove(ModComponents.FLIPPED);
                // Unflipping copies the TOOL from the item's default components, which drops the
                // pickaxe rules.
                stack.set(DataComponents.TOOL, item.components().get(DataComponents.TOOL));
            } else {
                stack.set(ModComponents.FLIPPED, Unit.INSTANCE);
                stack.set(DataComponents.TOOL, pickaxe(item.material().tier()));
            }
            // The cooldown applies in both directions, so flipping back is rate-limited too.
            Abilities.cooldown(player, WeaponType.WAR_PICK, COOLDOWN);
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.ARMOR_EQUIP_CHAIN, player.getSoundSource(), 1.0f, 1.2f);
        }
        // SUCCESS is returned even on the client or for other items, so the use is always
        // consumed.
        return InteractionResult.SUCCESS;
    }

    private static Tool pickaxe(ToolMaterial material) {
        // The drop-denying rule comes before the mining rule, so wrong-tier blocks in the pickaxe
        // tag still yield no drops.
        return new Tool(List.of(
                Tool.Rule.deniesDrops(BuiltInRegistries.BLOCK.getOrThrow(material.incorrectBlocksForDrops())),
                Tool.Rule.minesAndDrops(
                        BuiltInRegistries.BLOCK.getOrThrow(BlockTags.MINEABLE_WITH_PICKAXE),
                        material.speed() * MINING_SPEED)),
                1.0f, 1, true);
    }
}
