/*
 * Registers the two projectile entity types in the game's entity registry when the class is first
 * initialized. The register method has an empty body, so calling it only forces that
 * initialization. Each type is built with a registry key made from the mod's id helper and the
 * entity name.
 */
package net.talneria.weaponry.entity;

import net.talneria.weaponry.Weaponry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

/**
 * The mod's projectiles: thrown weapons and the rope dart.
 */
public final class ModEntities {
    /**
     * Both are MISC types with square hitboxes: 0.5 blocks wide and tall for thrown weapons and
     * 0.25 for the rope dart.
     */
    public static final EntityType<ThrownWeapon> THROWN_WEAPON = register("thrown_weapon",
            EntityType.Builder.<ThrownWeapon>of(ThrownWeapon::new, MobCategory.MISC).sized(0.5F, 0.5F));
    public static final EntityType<RopeDart> ROPE_DART = register("rope_dart",
            EntityType.Builder.<RopeDart>of(RopeDart::new, MobCategory.MISC).sized(0.25F, 0.25F));

    private ModEntities() {
    }

    private static <T extends Entity> EntityType<T> register(String name, EntityType.Builder<T> builder) {
        ResourceKey<EntityType<?>> key = ResourceKey.create(Registries.ENTITY_TYPE, Weaponry.id(name));
        // The same key is passed to build and to the registry, so the type's own key matches its
        // registry entry.
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, key, builder.build(key));
    }

    /** Forces class init (and therefore registration). */
    public static void register() {
    }
}
