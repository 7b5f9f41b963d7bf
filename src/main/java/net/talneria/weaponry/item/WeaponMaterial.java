package net.talneria.weaponry.item;

import net.minecraft.world.item.ToolMaterial;

/**
 * Weapon materials, each mapping to an equivalent vanilla tool material.
 * Every {@link WeaponType} is built in each material it ships; rope darts
 * ship only in iron.
 */
public enum WeaponMaterial {
    /**
     * The id is the prefix of multi-material item ids, for example "golden_mace". Declaration
     * order sets registration and creative tab order.
     */
    WOODEN("wooden", "Wooden", ToolMaterial.WOOD),
    STONE("stone", "Stone", ToolMaterial.STONE),
    IRON("iron", "Iron", ToolMaterial.IRON),
    GOLDEN("golden", "Golden", ToolMaterial.GOLD),
    DIAMOND("diamond", "Diamond", ToolMaterial.DIAMOND);

    private final String id;
    private final String displayName;
    private final ToolMaterial tier;

    WeaponMaterial(String id, String displayName, ToolMaterial tier) {
        this.id = id;
        this.displayName = displayName;
        this.tier = tier;
    }

    public String id() {
        return id;
    }

    public String displayName() {
        return displayName;
    }

    /**
     * The vanilla material whose stats this weapon's tier mirrors.
     */
    public ToolMaterial tier() {
        return tier;
    }

    /**
     * Strength multiplier for weapon abilities, where higher means
     * stronger. Golden is 1.5; every other material is the neutral 1.0.
     */
    public float abilityStrength() {
        // Only GOLDEN differs from the neutral 1.0.
        return this == GOLDEN ? 1.5F : 1.0F;
    }
}
