package net.talneria.weaponry.client;

import com.mojang.serialization.MapCodec;

import net.talneria.weaponry.Weaponry;
import net.talneria.weaponry.bow.BowState;
import net.talneria.weaponry.bow.ModBows;
import net.talneria.weaponry.bow.WeaponBowItem;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperties;
import net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperty;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.ItemOwner;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Drives the bows' animated pull sprite: the fraction of the draw time the bow has been held, so the
 * item model can swap frames as the string goes back.
 */
public record BowPull() implements RangeSelectItemModelProperty {

    /**
     * Must match the id that item model files use to select this property.
     */
    public static final Identifier ID = Weaponry.id("bow/pull");

    /**
     * The record has no fields, so one shared instance serves every decode.
     */
    public static final MapCodec<BowPull> MAP_CODEC = MapCodec.unit(new BowPull());

    public static void register() {
        RangeSelectItemModelProperties.ID_MAPPER.put(ID, MAP_CODEC);
    }

    @Override
    public float get(ItemStack stack, @Nullable ClientLevel level, @Nullable ItemOwner owner, int seed) {
        LivingEntity user = owner == null ? null : owner.asLivingEntity();
        WeaponBowItem bow = ModBows.of(stack);
        // Reference comparison, so only the exact stack being drawn reports a pull. Every other
        // case shows frame 0. The result is not clamped and keeps rising past 1.0 after full draw.
        if (bow == null || user == null || user.getUseItem() != stack) return 0;
        // Count the buffered head start too, so the sprite matches the draw the bow actually uses.
        return (float) (user.getTicksUsingItem() + BowState.headStart(user)) / bow.drawTicks(user);
    }

    @Override
    public MapCodec<BowPull> type() {
        return MAP_CODEC;
    }
}
