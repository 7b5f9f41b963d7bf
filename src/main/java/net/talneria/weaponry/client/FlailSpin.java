package net.talneria.weaponry.client;

import com.mojang.serialization.MapCodec;

import net.talneria.weaponry.Weaponry;
import net.talneria.weaponry.item.WeaponItem;
import net.talneria.weaponry.item.WeaponType;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperties;
import net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperty;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.ItemOwner;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Chooses which spinning frame of a held flail to model from how long it has been used: a flail cycles
 * through {@link #FRAMES} rotated renders so the model appears to whirl.
 */
public record FlailSpin() implements RangeSelectItemModelProperty {

    public static final Identifier ID = Weaponry.id("flail/spin");

    public static final MapCodec<FlailSpin> MAP_CODEC = MapCodec.unit(new FlailSpin());

    /** How many rotated flail models cycle through the spin frames. */
    public static final int FRAMES = 3;

    /**
     * Each frame shows for two ticks, so a full spin takes FRAMES * TICKS_PER_FRAME = 6 ticks.
     */
    private static final int TICKS_PER_FRAME = 2;

    public static void register() {
        RangeSelectItemModelProperties.ID_MAPPER.put(ID, MAP_CODEC);
    }

    @Override
    public float get(ItemStack stack, @Nullable ClientLevel level, @Nullable ItemOwner owner, int seed) {
        LivingEntity user = owner == null ? null : owner.asLivingEntity();
        // Reference comparison, so only the stack actually in use spins.
        if (user == null || user.getUseItem() != stack) return 0;
        // Any weapon that isn't a flail reports frame 0.
        if (!(stack.getItem() instanceof WeaponItem weapon) || weapon.type() != WeaponType.FLAIL) return 0;
        // Integer division picks the frame. Ticks 0-1 give 0, 2-3 give 1, 4-5 give 2, and 6 wraps
        // back to 0.
        return (user.getTicksUsingItem() / TICKS_PER_FRAME) % FRAMES;
    }

    @Override
    public MapCodec<FlailSpin> type() {
        return MAP_CODEC;
    }
}
