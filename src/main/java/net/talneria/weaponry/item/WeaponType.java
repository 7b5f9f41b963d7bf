/*
 * Defines the 22 held weapon kinds as a table. Each constant carries its registry id, display
 * name, damage offset, attack speed, reach, durability multiplier, two-handed flag and ability,
 * which WeaponItem turns into item stats and behaviour. materials() decides which WeaponMaterial
 * versions exist, and ModItems registers one item for each type and material pair it returns.
 */
package net.talneria.weaponry.item;

import java.util.List;

import net.talneria.weaponry.ability.BattleAxeAbility;
import net.talneria.weaponry.ability.ClubAbility;
import net.talneria.weaponry.ability.DaggerAbility;
import net.talneria.weaponry.ability.FlailAbility;
import net.talneria.weaponry.ability.GlaiveAbility;
import net.talneria.weaponry.ability.GreatswordAbility;
import net.talneria.weaponry.ability.HalberdAbility;
import net.talneria.weaponry.ability.HatchetAbility;
import net.talneria.weaponry.ability.HookSwordAbility;
import net.talneria.weaponry.ability.LanceAbility;
import net.talneria.weaponry.ability.MaceAbility;
import net.talneria.weaponry.ability.MorningStarAbility;
import net.talneria.weaponry.ability.PikeAbility;
import net.talneria.weaponry.ability.RapierAbility;
import net.talneria.weaponry.ability.RopeDartAbility;
import net.talneria.weaponry.ability.SabreAbility;
import net.talneria.weaponry.ability.ScimitarAbility;
import net.talneria.weaponry.ability.ScytheAbility;
import net.talneria.weaponry.ability.SpearAbility;
import net.talneria.weaponry.ability.WarHammerAbility;
import net.talneria.weaponry.ability.WarPickAbility;

/**
 * Every held weapon the mod provides, with its stats and its
 * {@link #ability()}.
 */
public enum WeaponType {
    /**
     * Columns: id, display name, damage offset, attack speed, reach, durability multiplier,
     * two-handed, ability. Example: the dagger's 2.4 speed becomes a -1.6 attack speed modifier
     * and its 2.5 reach becomes a -0.5 reach modifier.
     */
    DAGGER("dagger", "Dagger", -2, 2.4F, 2.5, 0.75F, false, new DaggerAbility()),
    SABRE("sabre", "Sabre", -1, 2.0F, 3.0, 1.0F, false, new SabreAbility()),
    SCIMITAR("scimitar", "Scimitar", 0, 1.6F, 3.0, 1.0F, true, new ScimitarAbility()),
    SPEAR("spear", "Spear", -1, 1.4F, 4.0, 1.0F, false, new SpearAbility()),
    PIKE("pike", "Pike", 0, 1.0F, 5.0, 1.2F, true, new PikeAbility()),
    LANCE("lance", "Lance", -2, 0.8F, 4.5, 0.6F, true, new LanceAbility()),
    HALBERD("halberd", "Halberd", 2, 0.9F, 4.0, 1.2F, true, new HalberdAbility()),
    HATCHET("hatchet", "Hatchet", 1, 1.1F, 2.75, 1.0F, false, new HatchetAbility()),
    WAR_HAMMER("war_hammer", "War Hammer", 3, 0.7F, 3.0, 1.5F, true, new WarHammerAbility()),
    CLUB("club", "Club", -1, 1.2F, 3.0, 1.5F, false, new ClubAbility()),
    RAPIER("rapier", "Rapier", -1, 2.0F, 3.25, 0.8F, false, new RapierAbility()),
    HOOK_SWORD("hook_sword", "Hook Sword", -1, 1.8F, 3.0, 1.0F, false, new HookSwordAbility()),
    GREATSWORD("greatsword", "Greatsword", 3, 0.9F, 3.5, 1.3F, true, new GreatswordAbility()),
    BATTLE_AXE("battle_axe", "Battle Axe", 4, 0.8F, 3.0, 1.2F, true, new BattleAxeAbility()),
    WAR_PICK("war_pick", "War Pick", 2, 0.9F, 3.0, 1.25F, false, new WarPickAbility()),
    GLAIVE("glaive", "Glaive", 1, 1.0F, 4.5, 1.2F, true, new GlaiveAbility()),
    SCYTHE("scythe", "Scythe", 2, 0.8F, 4.0, 1.0F, true, new ScytheAbility()),
    MACE("mace", "Mace", 1, 1.1F, 3.0, 1.5F, false, new MaceAbility()),
    MORNING_STAR("morning_star", "Morning Star", 2, 1.0F, 3.0, 1.25F, false, new MorningStarAbility()),
    FLAIL("flail", "Flail", 3, 0.8F, 3.0, 1.0F, false, new FlailAbility()),
    /**
     * Uses the constructor without an ability, so gauntlets get WeaponAbility.NONE and contribute
     * only their stats.
     */
    GAUNTLETS("gauntlets", "Gauntlets", -3, 3.0F, 2.5, 1.0F, false),
    /**
     * The only type whose materials() returns iron alone, which makes it single-version, so its
     * item id is the bare rope_dart.
     */
    ROPE_DART("rope_dart", "Rope Dart", -2, 1.6F, 4.5, 0.75F, false, new RopeDartAbility());

    /**
     * An enum's static fields are set after its constants. That is harmless here because only
     * materials() reads these lists. EVERY_TIER keeps WeaponMaterial's declaration order.
     */
    private static final List<WeaponMaterial> EVERY_TIER = List.of(WeaponMaterial.values());
    private static final List<WeaponMaterial> IRON_ONLY = List.of(WeaponMaterial.IRON);

    private final String id;
    private final String displayName;
    /**
     * Added to the sword base of 3 and the tier bonus in WeaponItem, and the sum is floored at
     * zero.
     */
    private final int damageOffset;
    /**
     * Total attacks per second in hand; WeaponItem stores it as an offset from the player's 4.0.
     */
    private final float attackSpeed;

    /**
     * The total attack reach in blocks; {@link WeaponItem} adds the
     * difference from the player's default 3.0 blocks as a modifier.
     */
    private final double reach;

    /**
     * Passed with the material's vanilla tier into WeaponTier, whose uses set the item's
     * durability.
     */
    private final float durabilityMultiplier;
    /**
     * In WeaponItem it only adds the two-handed tooltip line.
     */
    private final boolean twoHanded;
    private final WeaponAbility ability;

    /**
     * For types with no special behaviour; chains to the full constructor with WeaponAbility.NONE.
     */
    WeaponType(String id, String displayName, int damageOffset, float attackSpeed,
               double reach, float durabilityMultiplier, boolean twoHanded) {
        this(id, displayName, damageOffset, attackSpeed, reach, durabilityMultiplier, twoHanded, WeaponAbility.NONE);
    }

    WeaponType(String id, String displayName, int damageOffset, float attackSpeed,
               double reach, float durabilityMultiplier, boolean twoHanded, WeaponAbility ability) {
        this.id = id;
        this.displayName = displayName;
        this.damageOffset = damageOffset;
        this.attackSpeed = attackSpeed;
        this.reach = reach;
        this.durabilityMultiplier = durabilityMultiplier;
        this.twoHanded = twoHanded;
        this.ability = ability;
    }

    public String id() {
        return id;
    }

    public String displayName() {
        return displayName;
    }

    public int damageOffset() {
        return damageOffset;
    }

    public float attackSpeed() {
        return attackSpeed;
    }

    public double reach() {
        return reach;
    }

    public float durabilityMultiplier() {
        return durabilityMultiplier;
    }

    public boolean twoHanded() {
        return twoHanded;
    }

    public WeaponAbility ability() {
        return ability;
    }

    public List<WeaponMaterial> materials() {
        return this == ROPE_DART ? IRON_ONLY : EVERY_TIER;
    }

    /**
     * True only for ROPE_DART. ModItems then names that item by the type id alone instead of
     * material_type.
     */
    public boolean singleVersion() {
        return materials().size() == 1;
    }
}
