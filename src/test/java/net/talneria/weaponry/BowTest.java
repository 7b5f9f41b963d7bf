/*
 * Runs every bow type through a test server and checks, by shooting real arrows, the behaviours
 * each bow claims: draw power, crits, ammo and durability use, walking speed, lost arrows, the
 * longbow's steady window, the recurve's head start and strain, the horse bow's mounted draw and
 * light arrows, and the client's zoom. Each test gets fresh players from `archer`, which spreads
 * them into separate lanes so their arrows and targets do not mix. `shoot` is the core step: it
 * draws for a set number of ticks, releases, and hands back the arrow spawned on that tick, which
 * `spread`, `baseDamage` and `hitPig` then measure.
 */
package net.talneria.weaponry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.talneria.weaponry.bow.BowType;
import net.talneria.weaponry.bow.HorseBowAbility;
import net.talneria.weaponry.bow.ModBows;
import net.talneria.weaponry.bow.WeaponBowItem;
import net.talneria.weaponry.client.BowPull;
import net.talneria.weaponry.mixin.AbstractArrowAccessor;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BowTest {
    /** The host's spread per unit of inaccuracy, on each axis. */
    private static final double SPREAD_UNIT = 0.0172275;
    /**
     * Advanced by 30 on each new player, so the first gets 30 and the next 60; `hitPig` and the
     * pig in the longbow test reuse the current lane to stay beside the latest player.
     */
    private static int lane;

    @BeforeAll
    static void start() {
        TestWorld.start(false);
    }

    /** A survival player in its own lane, with the bow in hand and 64 arrows. */
    private static ServerPlayer archer(BowType type) {
        ServerPlayer player = TestWorld.player(lane += 30, 0);
        TestWorld.hold(player, new ItemStack(ModBows.get(type)));
        player.getInventory().add(new ItemStack(Items.ARROW, 64));
        return player;
    }

    private static InteractionResult use(ServerPlayer player) {
        return player.gameMode.useItem(player, TestWorld.level, player.getMainHandItem(), InteractionHand.MAIN_HAND);
    }

    /** Draws for the given ticks, stepping east by {@code step} each tick, and releases: the arrow that flew, or null. */
    private static AbstractArrow shoot(ServerPlayer player, int ticks, double step) {
        // If `use` fails, nothing is drawn, and the release below spawns no arrow, so the method
        // returns null.
        use(player);
        for (int i = 0; i < ticks; i++) {
            player.setPos(player.getX() + step, player.getY(), player.getZ());
            TestWorld.tick(1);
        }
        player.releaseUsingItem();
        // Only an arrow with a tick count of 0 was spawned by this release. Older arrows from
        // earlier shots in the same lane have ticked and are skipped.
        List<AbstractArrow> arrows = TestWorld.level.getEntitiesOfClass(AbstractArrow.class, player.getBoundingBox().inflate(1),
                arrow -> arrow.tickCount == 0);
        return arrows.isEmpty() ? null : arrows.get(0);
    }

    private static AbstractArrow shoot(ServerPlayer player, int ticks) {
        return shoot(player, ticks, 0);
    }

    /** How far the arrow flies off the view at the given speed, per unit of inaccuracy: at most the one it was shot with. */
    private static double spread(ServerPlayer player, AbstractArrow arrow, double speed) {
        // Dividing the velocity by the launch speed gives a unit vector along the view when the
        // spread is zero. The remainder after subtracting the look angle is the random offset.
        // Passing the wrong speed inflates or shrinks the result, which is why callers compute it
        // with `speed`.
        var off = arrow.getDeltaMovement().scale(1 / speed).subtract(player.getLookAngle());
        return Math.max(Math.abs(off.x), Math.max(Math.abs(off.y), Math.abs(off.z))) / SPREAD_UNIT;
    }

    /** The widest {@link #spread} of a few shots: near the inaccuracy they were shot with. */
    private static double spread(ServerPlayer player, int ticks, int count, double step, double speed) {
        double widest = 0;
        // Takes the widest of several shots, because any one random shot can land close to the
        // view whatever the bow's inaccuracy.
        for (int i = 0; i < count; i++) widest = Math.max(widest, spread(player, shoot(player, ticks, step), speed));
        return widest;
    }

    private static double speed(BowType type, int drawn, int drawTicks) {
        // Launch speed as these tests expect it: draw power times 3 times the type's speed factor.
        // A full draw is taken as power 1, which is why full-draw checks pass `3 * type.speed()`
        // directly.
        return WeaponBowItem.power(drawn, drawTicks) * 3 * type.speed();
    }

    private static void within(double low, double value, double high) {
        // The low bound is exclusive and the high bound inclusive, so `within(0, x, h)` rejects a
        // spread of exactly 0.
        assertTrue(value > low && value <= high, low + " < " + value + " <= " + high);
    }

    private static double baseDamage(AbstractArrow arrow) {
        return ((AbstractArrowAccessor) arrow).weaponry$baseDamage();
    }

    @Test
    void everyBowDrawsByPowerUsesAnArrowAndNeedsAmmoUnlessCreative() {
        for (BowType type : BowType.values()) {
            ServerPlayer player = archer(type);
            ItemStack bow = player.getMainHandItem();
            // `least` is the fewest ticks that reach power 0.1. One tick fewer must spawn no arrow
            // at all.
            int full = type.drawTicks(), least = WeaponBowItem.ticksForPower(0.1F, full);
            assertNull(shoot(player, least - 1));
            AbstractArrow weak = shoot(player, least);
            within(0, spread(player, weak, speed(type, least, full)), type.spread());
            assertFalse(weak.isCritArrow());
            // The wait is longer than the recurve's head-start window (under 21 ticks, per the
            // recurve test), so the full draw below starts from zero for every type.
            TestWorld.tick(30);
            AbstractArrow arrow = shoot(player, full + 6);
            within(0, spread(player, arrow, 3 * type.speed()), type.spread());
            assertTrue(arrow.isCritArrow());
            assertEquals(2.0 * type.damage(), baseDamage(arrow), 1e-6);
            // Two shots, so 64 arrows drop to 62, the bow counts two uses, and its wear is one
            // point per shot plus whatever extra the ability charges for the weak shot.
            assertEquals(62, player.getProjectile(bow).getCount());
            assertEquals(2 + type.ability().extraDurability(WeaponBowItem.power(least, full)), bow.getDamageValue());
            assertEquals(2, player.getStats().getValue(Stats.ITEM_USED.get(bow.getItem())));
        }
        ServerPlayer empty = TestWorld.player(lane += 30, 0);
        TestWorld.hold(empty, new ItemStack(ModBows.get(BowType.SELFBOW)));
        // The second player has no arrows, so the draw must fail outright. In creative it still
        // shoots, and the bow takes no wear.
        assertEquals(InteractionResult.FAIL, use(empty));
        assertFalse(empty.isUsingItem());
        empty.setGameMode(GameType.CREATIVE);
        assertTrue(shoot(empty, 16).isCritArrow());
        assertEquals(0, empty.getMainHandItem().getDamageValue());
    }

    @Test
    void selfbowWalksAtHalfSpeedAndLosesSomeArrows() {
        for (BowType type : BowType.values()) {
            // Use-speed multipliers: 0.5 for the selfbow, 0.2 for every other bow.
            float walk = type == BowType.SELFBOW ? 0.5F : 0.2F;
            assertEquals(walk, new ItemStack(ModBows.get(type)).get(DataComponents.USE_EFFECTS).speedMultiplier());
        }
        ServerPlayer player = archer(BowType.SELFBOW);
        int lost = 0;
        for (int i = 0; i < 60; i++) lost += shoot(player, 16).pickup == AbstractArrow.Pickup.DISALLOWED ? 1 : 0;
        // Over 60 selfbow shots, between 3 and 18 arrows must come out unpickable. The recurve
        // bow, shooting 10 times, must lose none.
        assertTrue(lost >= 3 && lost <= 18, "lost " + lost);
        ServerPlayer other = archer(BowType.RECURVE_BOW);
        for (int i = 0; i < 10; i++) assertEquals(AbstractArrow.Pickup.ALLOWED, shoot(other, 26).pickup);
    }

    @Test
    void longbowNotFromTheSaddleSteadiesAfterASecondAndTiresAfterFive() {
        ServerPlayer player = archer(BowType.LONGBOW);
        // The test takes the longbow's speed factor as 1.3, so a full draw launches at 3.9.
        double speed = 3 * 1.3;
        // A full longbow draw is 30 ticks. Holding 19 more is still unsteady (0.3 to 0.6), 20 to
        // 99 more is steady (at most 0.1), and from 100 more the aim widens again, reaching up to
        // 1.5 at 600.
        within(0.3, spread(player, 30 + 19, 6, 0, speed), 0.6);
        within(0, spread(player, 30 + 20, 6, 0, speed), 0.1);
        within(0, spread(player, 30 + 99, 6, 0, speed), 0.1);
        within(0.3, spread(player, 30 + 100, 6, 0, speed), 0.6);
        within(0.6, spread(player, 30 + 140, 6, 0, speed), 1.1);
        within(0.6, spread(player, 30 + 600, 6, 0, speed), 1.5);
        // Riding anything stops the longbow from drawing at all.
        player.startRiding(TestWorld.spawn(EntityType.PIG, lane, 5));
        assertEquals(InteractionResult.FAIL, use(player));
        assertFalse(player.isUsingItem());
    }

    @Test
    void recurveBowQuickNocksSnapsAndStrains() {
        ServerPlayer player = archer(BowType.RECURVE_BOW);
        ItemStack bow = player.getMainHandItem();
        // The recurve's snap bonus over base damage 2, expected on full draws up to 25 ticks. At
        // 26 ticks only the base 2.0 remains.
        double snap = 2 + 1 / 3.45;
        assertEquals(snap, baseDamage(shoot(player, 20)), 1e-6);
        // `headStart` is the number of ticks worth power 0.25 on a 20-tick draw. A draw started
        // right after a shot gets it added, so `20 - headStart` ticks still reach full power and
        // crit.
        int headStart = WeaponBowItem.ticksForPower(0.25F, 20);
        AbstractArrow nocked = shoot(player, 20 - headStart);
        assertTrue(nocked.isCritArrow());
        assertEquals(snap, baseDamage(nocked), 1e-6);
        TestWorld.tick(20);
        // After 20 ticks the head start still applies, so the speed is computed from `6 +
        // headStart` drawn ticks. After 21 ticks it no longer does, so the 13-tick draw uses just
        // 13.
        within(0, spread(player, shoot(player, 6), speed(BowType.RECURVE_BOW, 6 + headStart, 20)), 0.9);
        TestWorld.tick(21);
        within(0, spread(player, shoot(player, 13), speed(BowType.RECURVE_BOW, 13, 20)), 0.9);
        TestWorld.tick(21);
        assertEquals(snap, baseDamage(shoot(player, 25)), 1e-6);
        TestWorld.tick(21);
        assertEquals(2.0, baseDamage(shoot(player, 26)), 1e-6);
        // Six shots have worn the bow by 6. A 12-tick release then costs 1 more, while an 11-tick
        // release costs 2.
        assertEquals(6, bow.getDamageValue());
        TestWorld.tick(21);
        shoot(player, 12);
        assertEquals(7, bow.getDamageValue());
        TestWorld.tick(21);
        shoot(player, 11);
        assertEquals(9, bow.getDamageValue());
    }

    /** Shoots a pig standing 2.5 blocks ahead: its knockback, after checking the damage it took. */
    private static double hitPig(ServerPlayer player, int ticks) {
        // Pitching down 15 degrees lets the arrow reach the pig 2.5 blocks ahead within one tick.
        player.setXRot(15);
        var pig = TestWorld.spawn(EntityType.PIG, player.getX(), player.getZ() + 2.5);
        AbstractArrow arrow = shoot(player, ticks);
        assertFalse(arrow.isCritArrow());
        // Expected damage is the arrow's speed times its base damage, rounded up. The health check
        // assumes the pig starts with 10 health.
        int damage = Mth.ceil(arrow.getDeltaMovement().length() * baseDamage(arrow));
        TestWorld.tick(1);
        assertTrue(arrow.isRemoved());
        assertEquals(10 - damage, pig.getHealth());
        // The pig's horizontal speed after the hit is taken as the knockback dealt.
        return pig.getDeltaMovement().horizontalDistance();
    }

    @Test
    void horseBowRidesFasterHitsHarderWithLightArrowsAndSpreadsOnTheMove() {
        ServerPlayer rider = archer(BowType.HORSE_BOW);
        rider.startRiding(TestWorld.spawn(EntityType.PIG, lane, 0));
        // Mounted, the horse bow's full draw drops to 9 ticks. A 9-tick shot crits with
        // light-arrow damage (0.8 of base plus a third), while an 8-tick shot does not crit.
        assertEquals(9, ModBows.get(BowType.HORSE_BOW).drawTicks(rider));
        AbstractArrow mounted = shoot(rider, 9);
        assertTrue(mounted.isCritArrow());
        assertTrue(HorseBowAbility.isLight(mounted));
        assertEquals(2 * 0.8 + 1 / 3.0, baseDamage(mounted), 1e-6);
        within(0, spread(rider, mounted, 3.0), 1.5);
        assertFalse(shoot(rider, 8).isCritArrow());
        ServerPlayer walker = archer(BowType.HORSE_BOW);
        within(0, spread(walker, 12, 1, 0, 3.0), 1.5);
        // Standing still, a single shot stays within 1.5. Stepping 0.1 per tick while drawing
        // pushes the widest of 60 shots above 1.5, up to 1.8.
        within(1.5, spread(walker, 12, 60, 0.1, 3.0), 1.8);
        // An 11-tick horse-bow shot from the walker fires a light arrow with 0.2 knockback, half
        // the selfbow's 0.4.
        assertEquals(0.2, hitPig(walker, 11), 1e-9);
        ServerPlayer heavy = archer(BowType.SELFBOW);
        assertFalse(HorseBowAbility.isLight(shoot(heavy, 16)));
        assertEquals(0.4, hitPig(heavy, 15), 1e-9);
    }

    private static float fov(float scale) {
        // Sets the player's FOV effect scale option and then reads the modifier with that same
        // scale, so the zoom can be checked at several scales.
        Minecraft.getInstance().options.fovEffectScale().set((double) scale);
        return Minecraft.getInstance().player.getFieldOfViewModifier(true, scale);
    }

    private static void tickClient(int ticks) {
        for (int i = 0; i < ticks; i++) Minecraft.getInstance().tick();
    }

    @Test
    void drawingZoomsTheClientAndPullsTheModel() {
        Minecraft client = Minecraft.getInstance();
        LocalPlayer player = client.player;
        ItemStack bow = TestWorld.hold(player, new ItemStack(ModBows.get(BowType.SELFBOW)));
        BowPull pull = new BowPull();
        assertEquals(1.0F, fov(1));
        // The selfbow's full draw is 16 ticks, so 8 ticks give a pull of 0.5. The expected zoom is
        // 1 minus 0.15 times the pull squared times the scale: 0.0375 off at half pull, 0.85 at
        // full pull, 0.925 at scale 0.5, and no change at scale 0.
        assertEquals(0.0F, pull.get(bow, client.level, player, 0));
        player.startUsingItem(InteractionHand.MAIN_HAND);
        tickClient(8);
        assertEquals(0.5F, pull.get(bow, client.level, player, 0));
        assertEquals(1 - 0.25F * 0.15F, fov(1), 1e-6);
        tickClient(8);
        assertEquals(0.85F, fov(1), 1e-6);
        assertEquals(0.925F, fov(0.5F), 1e-6);
        assertEquals(1.0F, fov(0));
        player.stopUsingItem();
        TestWorld.hold(player, new ItemStack(ModBows.get(BowType.LONGBOW)));
        player.startUsingItem(InteractionHand.MAIN_HAND);
        // The longbow zooms further, to 0.75, once it has been held 20 ticks past its 30-tick
        // draw. After 80 more ticks it falls back to the normal full-draw 0.85.
        tickClient(30 + 19);
        assertEquals(0.85F, fov(1), 1e-6);
        tickClient(1);
        assertEquals(0.75F, fov(1), 1e-6);
        tickClient(80);
        assertEquals(0.85F, fov(1), 1e-6);
        player.stopUsingItem();
        assertEquals(1.0F, fov(1));
        ItemStack recurve = TestWorld.hold(player, new ItemStack(ModBows.get(BowType.RECURVE_BOW)));
        player.getInventory().add(new ItemStack(Items.ARROW, 2));
        // The first pass draws 20 ticks. Its release is the shot, so the second draw starts with
        // the 7-tick head start. After 3 ticks the pull is (3 + 7) / 20 = 0.5.
        for (int ticks : new int[] {20, 3}) {
            player.releaseUsingItem();
            recurve.use(client.level, player, InteractionHand.MAIN_HAND);
            tickClient(ticks);
        }
        assertEquals(0.5F, pull.get(recurve, client.level, player, 0));
        assertEquals(1 - 0.25F * 0.15F, fov(1), 1e-6);
        player.stopUsingItem();
    }
}
