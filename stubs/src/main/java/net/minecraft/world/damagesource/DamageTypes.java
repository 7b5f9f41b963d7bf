// Stand-in for Minecraft's DamageTypes: the game's own damage types and their tags.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.DamageTypeTags;

public final class DamageTypes {
    public static final ResourceKey<DamageType> GENERIC = key("generic");
    public static final ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");
    public static final ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
    public static final ResourceKey<DamageType> ARROW = key("arrow");
    public static final ResourceKey<DamageType> THROWN = key("thrown");

    private DamageTypes() {}

    private static ResourceKey<DamageType> key(String name) { return ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace(name)); }

    static void bootstrap(Registry<DamageType> registry) {
        DamageType generic = Registry.register(registry, GENERIC, new DamageType("generic", 0));
        Registry.register(registry, PLAYER_ATTACK, new DamageType("player", 0.1F));
        Registry.register(registry, MOB_ATTACK, new DamageType("mob", 0.1F));
        DamageType arrow = Registry.register(registry, ARROW, new DamageType("arrow", 0.1F));
        DamageType thrown = Registry.register(registry, THROWN, new DamageType("thrown", 0.1F));
        registry.tag(DamageTypeTags.BYPASSES_SHIELD, generic);
        registry.tag(DamageTypeTags.BYPASSES_ARMOR, generic);
        registry.tag(DamageTypeTags.IS_PROJECTILE, arrow, thrown);
    }
}
