package net.talneria.weaponry.item;

import net.talneria.weaponry.Weaponry;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.Unit;

/**
 * The mod's item components.
 */
public final class ModComponents {
    /** Marks a war pick turned round to its pickaxe head. */
    public static final DataComponentType<Unit> FLIPPED = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
            Weaponry.id("flipped"), DataComponentType.<Unit>builder().persistent(Unit.CODEC).build());

    /**
     * Not instantiable. FLIPPED is registered when the class first loads, and register() only
     * forces that load.
     */
    private ModComponents() {
    }

    /** Forces class init (and therefore registration). */
    public static void register() {
    }
}
