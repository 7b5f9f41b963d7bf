/*
 * Fixed stats for each bow and the ability that adjusts them. A type's id also names its
 * registered item and tooltip keys.
 */
package net.talneria.weaponry.bow;

public enum BowType {
    // drawTicks, speed, damage, spread, durability — tune here.
    SELFBOW("selfbow", "Selfbow", 16, 0.9f, 0.9f, 1.25f, 256, new SelfbowAbility()),
    /**
     * The longbow has the slowest draw at 30 ticks and the tightest base spread at 0.6.
     */
    LONGBOW("longbow", "Longbow", 30, 1.3f, 1.0f, 0.6f, 384, new LongbowAbility()),
    RECURVE_BOW("recurve_bow", "Recurve Bow", 20, 1.15f, 1.0f, 0.9f, 432, new RecurveBowAbility()),
    HORSE_BOW("horse_bow", "Horse Bow", 12, 1.0f, 0.8f, 1.5f, 336, new HorseBowAbility());

    private final String id;
    private final String displayName;
    private final int drawTicks;
    /**
     * Multiplies the arrow velocity: at full draw a longbow fires at 1.0 × 3.0 × 1.3 = 3.9.
     */
    private final float speed;
    private final float damage;
    /**
     * The baseline that ability.spread() returns unchanged unless it overrides it.
     */
    private final float spread;
    private final int durability;
    /**
     * One instance is shared by every bow of this type, so any per-shooter data goes in BowState.
     */
    private final BowAbility ability;

    BowType(String id, String displayName, int drawTicks, float speed, float damage, float spread,
                   int durability, BowAbility ability) {
        this.id = id;
        this.displayName = displayName;
        this.drawTicks = drawTicks;
        this.speed = speed;
        this.damage = damage;
        this.spread = spread;
        this.durability = durability;
        this.ability = ability;
    }

    public String id() {
        return id;
    }

    public String displayName() {
        return displayName;
    }

    public int drawTicks() {
        return drawTicks;
    }

    public float speed() {
        return speed;
    }

    public float damage() {
        return damage;
    }

    public float spread() {
        return spread;
    }

    public int durability() {
        return durability;
    }

    public BowAbility ability() {
        return ability;
    }
}
