package net.talneria.weaponry.bow;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;

/**
 * The behaviour of one bow type. What every bow shares lives in {@link WeaponBowItem};
 * only the differences live here. Every method has a default that leaves the bow type's
 * own stats untouched, so a new bow type just overrides what it actually does.
 */
public interface BowAbility {
    /** Default walk speed while drawing. */
    float VANILLA_WALK_SPEED = 0.2f;

    /**
     * One line per ability: {@code <name>: <effect>}. The tooltip shows a grey line per
     * entry.
     */
    List<String> description();

    /**
     * Checked when the draw starts and again on release, so losing the right mid-draw fires
     * nothing.
     */
    default boolean canDraw(LivingEntity user) {
        return true;
    }

    /**
     * Read at every release and quick-nock check. It must stay above zero because power divides by
     * it.
     */
    default int drawTicks(BowType type, LivingEntity user) {
        return type.drawTicks();
    }

    /**
     * Draw that is already in progress when the player starts holding, in ticks. Queried
     * fresh each draw, like {@link #drawTicks}.
     */
    default int headStart(BowType type, LivingEntity user) {
        return 0;
    }

    /**
     * Read once when the bow item is built and baked into its use effects, so a per-user answer
     * here has no effect.
     */
    default float walkSpeedWhileDrawing() {
        return VANILLA_WALK_SPEED;
    }

    /** Read in {@code releaseUsing} when the shot is fired. */
    default float spread(BowType type, LivingEntity user, int ticksAtFullDraw) {
        return type.spread();
    }

    /**
     * Extra camera zoom {@code ticksAtFullDraw} ticks past the full-draw point
     * (0 = full draw just reached).
     */
    default float extraZoom(int ticksAtFullDraw) {
        return 0.0f;
    }

    /**
     * Bonus damage for one shot, computed from the user's current state when the arrow
     * is created.
     *
     * @param ticksAtFullDraw held ticks past the full-draw point, or -1 if never reached
     */
    default float bonusDamage(LivingEntity user, int ticksAtFullDraw) {
        return 0.0f;
    }

    /** Tag or otherwise stamp the freshly-created arrow. Runs server-side, once per arrow. */
    default void onArrow(AbstractArrow arrow, LivingEntity user) {
    }

    /** Extra durability a shot at this power costs. */
    default int extraDurability(float power) {
        return 0;
    }
}
