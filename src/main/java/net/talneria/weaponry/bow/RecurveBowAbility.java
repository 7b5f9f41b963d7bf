package net.talneria.weaponry.bow;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;

/**
 * A recurve bow favours quick follow-up shots: drawing again soon after a shot starts
 * partly drawn, a well-timed release hits harder, but a soft shot strains the limbs.
 */
public class RecurveBowAbility implements BowAbility {
    private static final int QUICK_NOCK_WINDOW = 20;
    private static final float QUICK_NOCK_POWER = 0.25f;

    private static final int SNAP_WINDOW = 5;
    private static final float SNAP_DAMAGE = 1.0f;

    private static final float STRAIN_BELOW = 0.5f;

    @Override
    public List<String> description() {
        return List.of(
            "Quick Nock: draw again within 1 s of a shot to start 25% drawn",
            "Snap Shot: release within 0.25 s of a full draw for +1 damage",
            "Dry-fire Strain: shots below half draw cost 2 durability");
    }

    @Override
    public int headStart(BowType type, LivingEntity user) {
        // The window is 20 ticks from the last shot. With a 20-tick draw the head start is 7
        // ticks, the fewest that reach power 0.25 (0.274).
        return BowState.ticksSinceShot(user) <= QUICK_NOCK_WINDOW
            ? WeaponBowItem.ticksForPower(QUICK_NOCK_POWER, drawTicks(type, user))
            : 0;
    }

    @Override
    public float bonusDamage(LivingEntity user, int ticksAtFullDraw) {
        // From 0 to 5 ticks past full draw inclusive. A draw that never got full (-1) gets
        // nothing.
        return ticksAtFullDraw >= 0 && ticksAtFullDraw <= SNAP_WINDOW ? SNAP_DAMAGE : 0.0f;
    }

    @Override
    public int extraDurability(float power) {
        // One extra point for any shot under half power.
        return power < STRAIN_BELOW ? 1 : 0;
    }
}
