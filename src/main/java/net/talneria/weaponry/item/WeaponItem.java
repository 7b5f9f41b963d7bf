/*
 * Builds one held weapon item from a WeaponType and a WeaponMaterial. The constructor pairs the
 * two into a WeaponTier and derives durability, repair items, enchantability, attribute modifiers
 * and the tool and weapon components from it. It then caches the final attack damage. Damage,
 * attack speed and reach are stored as offsets from the player's own base values, so the in-hand
 * totals match the type's table figures. Every gameplay hook after construction, from hit effects
 * and damage bonuses to right-click and charged use, forwards to the type's WeaponAbility, whose
 * defaults do nothing.
 */
package net.talneria.weaponry.item;

import java.util.List;
import java.util.function.Consumer;

import net.talneria.weaponry.Weaponry;
import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUseAnimation;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.component.Weapon;
import net.minecraft.world.level.Level;

/**
 * A weapon of one {@link WeaponType} in one {@link WeaponMaterial}. Stats are
 * table-driven from the type and material; behaviour is delegated to the
 * type's {@link WeaponAbility}.
 */
public class WeaponItem extends Item {
    /**
     * Base term of the damage modifier: with a tier bonus of 2 and a type offset of 0, the
     * modifier is 5 and the in-hand damage is 6.
     */
    private static final int SWORD_BASE_DAMAGE = 3;
    /**
     * The player base values that modifiers are measured against. An attack damage modifier of x
     * gives 1 + x in hand, and a type speed of 2.4 becomes a modifier of 2.4 - 4.0 = -1.6.
     */
    private static final float PLAYER_BASE_DAMAGE = 1.0F;
    private static final float PLAYER_BASE_ATTACK_SPEED = 4.0F;

    /**
     * The player's default entity interaction range, in blocks.
     */
    private static final double PLAYER_BASE_REACH = 3.0;
    /**
     * Id of the reach modifier, which is added only when a type's reach differs from the 3.0
     * default.
     */
    private static final Identifier REACH_MODIFIER_ID = Weaponry.id("weapon_reach");

    // Shared breaking profile: no rules, default mining speed, two durability
    // per block broken, no breaking in creative.
    private static final Tool TOOL = new Tool(List.of(), 1.0f, 2, false);

    // Shared weapon components: a plain one, and one that disables a raised
    // shield for five seconds.
    private static final Weapon WEAPON = new Weapon(1, 0f);
    private static final Weapon SHIELD_BREAKER = new Weapon(1, 5f);

    public static final String TWO_HANDED_TOOLTIP_KEY = "tooltip.weaponry.two_handed";
    public static final String TWO_HANDED_MESSAGE_KEY = "message.weaponry.two_handed";
    public static final String TWO_HANDED_MOVED_KEY = "message.weaponry.two_handed.moved";
    public static final String TWO_HANDED_FULL_KEY = "message.weaponry.two_handed.full";

    private final WeaponType type;
    private final WeaponMaterial material;
    private final float attackDamage;

    /**
     * The tier is built here and passed to the private constructor because the super call must
     * come first and needs the tier several times.
     */
    public WeaponItem(WeaponType type, WeaponMaterial material, Item.Properties properties) {
        this(type, material, new WeaponTier(material.tier(), type.durabilityMultiplier()), properties);
    }

    private WeaponItem(WeaponType type, WeaponMaterial material, WeaponTier tier, Item.Properties properties) {
        // The tool component comes from the ability when it supplies one; the weapon component is
        // the shield-disabling variant only when the ability asks for it.
        super(properties
                .durability(tier.getUses())
                .repairable(tier.getRepairItems())
                .enchantable(tier.getEnchantmentValue())
                .attributes(createAttributes(type, material, tier))
                .component(DataComponents.TOOL, toolOf(type, tier))
                .component(DataComponents.WEAPON, type.ability().disablesShields() ? SHIELD_BREAKER : WEAPON));
        this.type = type;
        this.material = material;
        this.attackDamage = PLAYER_BASE_DAMAGE + damageModifier(type, tier);
    }

    /**
     * The shared figure behind both the attribute modifier and
     * {@link #attackDamage()}, so the two cannot drift apart. Floored at zero.
     */
    private static float damageModifier(WeaponType type, WeaponTier tier) {
        // Example: a halberd (offset 2) with a tier bonus of 2 gives 3 + 2 + 2 = 7. Any offset
        // that would push the sum below zero yields 0 rather than a negative modifier.
        return Math.max(0.0F, SWORD_BASE_DAMAGE + tier.getAttackDamageBonus() + type.damageOffset());
    }

    private static Tool toolOf(WeaponType type, WeaponTier tier) {
        Tool tool = type.ability().tool(tier);
        // Falls back to the shared profile when the ability returns null, which the default
        // ability does.
        return tool != null ? tool : TOOL;
    }

    /**
     * All base modifiers apply only in the main hand, and the ability may append its own after
     * them.
     */
    public static ItemAttributeModifiers createAttributes(WeaponType type, WeaponMaterial material, WeaponTier tier) {
        ItemAttributeModifiers.Builder builder = ItemAttributeModifiers.builder()
                .add(Attributes.ATTACK_DAMAGE, new AttributeModifier(
                                BASE_ATTACK_DAMAGE_ID,
                                damageModifier(type, tier),
                                AttributeModifier.Operation.ADD_VALUE),
                        EquipmentSlotGroup.MAINHAND)
                .add(Attributes.ATTACK_SPEED, new AttributeModifier(
                                BASE_ATTACK_SPEED_ID,
                                type.attackSpeed() - PLAYER_BASE_ATTACK_SPEED,
                                AttributeModifier.Operation.ADD_VALUE),
                        EquipmentSlotGroup.MAINHAND);
        // Example: a halberd's 4.0 reach gives +1.0 and a dagger's 2.5 gives -0.5, while a 3.0
        // reach adds no modifier at all.
        double reachBonus = type.reach() - PLAYER_BASE_REACH;
        if (reachBonus != 0) {
            builder.add(Attributes.ENTITY_INTERACTION_RANGE, new AttributeModifier(
                            REACH_MODIFIER_ID,
                            reachBonus,
                            AttributeModifier.Operation.ADD_VALUE),
                    EquipmentSlotGroup.MAINHAND);
        }
        type.ability().addAttributes(builder, material);
        return builder.build();
    }

    /**
     * The ability of {@code stack}, or {@link WeaponAbility#NONE} if it is
     * not a weapon.
     */
    public static WeaponAbility abilityOf(ItemStack stack) {
        // Returning NONE rather than null lets callers run any ability hook on any stack without a
        // type check.
        return stack.getItem() instanceof WeaponItem weapon ? weapon.type.ability() : WeaponAbility.NONE;
    }

    /**
     * Whether {@code stack} is a weapon of the given type.
     */
    public static boolean is(ItemStack stack, WeaponType type) {
        return stack.getItem() instanceof WeaponItem weapon && weapon.type == type;
    }

    public WeaponType type() {
        return type;
    }

    public WeaponMaterial material() {
        return material;
    }

    public float attackDamage() {
        return attackDamage;
    }

    /**
     * Delegates to {@link WeaponMaterial#abilityStrength()}. Kept here so
     * call sites read {@code weapon.abilityStrength()} rather than reaching
     * into the material.
     */
    public float abilityStrength() {
        return material.abilityStrength();
    }

    /**
     * The tooltip key for line {@code line} of a weapon's unique description.
     */
    public static String tooltipKey(WeaponType type, int line) {
        return "tooltip.weaponry." + type.id() + "." + line;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay display,
                                Consumer<Component> tooltip, TooltipFlag flag) {
        // The weapon's unique description lines, then the two-handed note.
        int lines = type.ability().description().size();
        // Only the count of description entries is used; each index becomes a translation key,
        // rendered gray, ahead of the darker two-handed note.
        for (int i = 0; i < lines; i++) {
            tooltip.accept(Component.translatable(tooltipKey(type, i)).withStyle(ChatFormatting.GRAY));
        }
        if (type.twoHanded()) {
            tooltip.accept(Component.translatable(TWO_HANDED_TOOLTIP_KEY).withStyle(ChatFormatting.DARK_GRAY));
        }
    }

    @Override
    public float getAttackDamageBonus(Entity target, float dmg, DamageSource dmgSource) {
        // A source with no living causing entity, including one with no entity at all, gets no
        // bonus, since the ability needs an attacker.
        if (dmgSource.getEntity() instanceof LivingEntity attacker) {
            return type.ability().attackDamageBonus(this, attacker, target, dmg);
        }
        return 0.0F;
    }

    @Override
    public void hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        type.ability().onHit(stack, target, attacker);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        InteractionResult result = type.ability().onUse(level, player, hand);
        // Only a result that consumes the action overrides; PASS or any other non-consuming result
        // falls through to Item's default use.
        return result.consumesAction() ? result : super.use(level, player, hand);
    }

    @Override
    public ItemUseAnimation getUseAnimation(ItemStack stack) {
        return type.ability().useAnimation();
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity user) {
        return type.ability().useDuration();
    }

    @Override
    public void onUseTick(Level level, LivingEntity user, ItemStack stack, int remainingTicks) {
        type.ability().onUseTick(stack, level, user, remainingTicks);
    }

    @Override
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity user, int remainingTicks) {
        return type.ability().onReleaseUsing(stack, level, user, remainingTicks);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity user) {
        type.ability().onFinishUsing(stack, level, user);
        // The ability's hook returns nothing, so the held stack itself is handed back as the
        // result.
        return stack;
    }
}
