// Stand-in for Minecraft's SoundEvents: the sounds the mod plays (the stand-in plays none).
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final Holder<SoundEvent> ARMOR_EQUIP_CHAIN = Holder.direct(of("item.armor.equip_chain"));
    public static final SoundEvent ARROW_SHOOT = of("entity.arrow.shoot");
    public static final SoundEvent CHAIN_HIT = of("block.chain.hit");
    public static final SoundEvent FISHING_BOBBER_RETRIEVE = of("entity.fishing_bobber.retrieve");
    public static final SoundEvent FISHING_BOBBER_THROW = of("entity.fishing_bobber.throw");
    public static final SoundEvent LEAD_BREAK = of("entity.lead.break");
    public static final SoundEvent LEAD_TIED = of("entity.lead.tied");
    public static final SoundEvent MACE_SMASH_AIR = of("item.mace.smash_air");
    public static final SoundEvent MACE_SMASH_GROUND = of("item.mace.smash_ground");
    public static final SoundEvent PLAYER_ATTACK_CRIT = of("entity.player.attack.crit");
    public static final SoundEvent PLAYER_ATTACK_KNOCKBACK = of("entity.player.attack.knockback");
    public static final SoundEvent PLAYER_ATTACK_STRONG = of("entity.player.attack.strong");
    public static final SoundEvent PLAYER_ATTACK_SWEEP = of("entity.player.attack.sweep");
    public static final SoundEvent SHIELD_BLOCK = of("item.shield.block");
    public static final SoundEvent STONE_HIT = of("block.stone.hit");
    public static final SoundEvent TRIDENT_HIT = of("item.trident.hit");
    public static final SoundEvent TRIDENT_HIT_GROUND = of("item.trident.hit_ground");
    public static final Holder<SoundEvent> TRIDENT_THROW = Holder.direct(of("item.trident.throw"));
    public static final SoundEvent ARROW_HIT = of("entity.arrow.hit");

    private SoundEvents() {}

    private static SoundEvent of(String name) { return new SoundEvent(Identifier.withDefaultNamespace(name)); }
}
