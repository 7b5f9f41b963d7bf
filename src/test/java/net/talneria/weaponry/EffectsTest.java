/*
 * Checks the mod's status effects and its config file on a test world started with the flag off.
 * Bleed is applied through BleedEffect.apply and traced tick by tick on spawned mobs and a player;
 * stun, daze and stagger are checked through attribute values and effect timers; the config is
 * deleted, regenerated and overwritten on disk. Every test reads the shared lastSource field,
 * which a damage listener registered once in start() updates, so it always holds the source of the
 * most recent damage taken by any entity in the world.
 */
package net.talneria.weaponry;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.talneria.weaponry.effect.BleedEffect;
import net.talneria.weaponry.effect.ModEffects;
import net.talneria.weaponry.item.WeaponMaterial;
import net.talneria.weaponry.item.WeaponType;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.pig.Pig;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class EffectsTest {
    /**
     * Written by the AFTER_DAMAGE listener on every hit to any living entity, so it only reflects
     * the target under test if nothing else took damage in between.
     */
    private static DamageSource lastSource;

    @BeforeAll
    static void start() {
        TestWorld.start(false);
        // Registered once per class run; registering again in each test would stack listeners that
        // all write the same field.
        ServerLivingEntityEvents.AFTER_DAMAGE.register((entity, source, base, taken, blocked) -> lastSource = source);
    }

    /**
     * Returns the resulting bleed instance, or null when the target was refused the effect; the
     * second argument is passed as null throughout.
     */
    private static MobEffectInstance bleed(LivingEntity target, WeaponMaterial material) {
        BleedEffect.apply(target, null, material);
        return target.getEffect(ModEffects.BLEED);
    }

    @Test
    void bleedStacksToThreeLastsByMaterialAndHurtsEachSecondPerStack() {
        // Expected bleed length in ticks for the first four WeaponMaterial constants in
        // declaration order, each checked on a fresh pig so no stacking is involved.
        int[] ticks = {40, 80, 80, 120};
        for (int i = 0; i < 4; i++) assertEquals(ticks[i], bleed(TestWorld.spawn(EntityType.PIG, 0, 0), WeaponMaterial.values()[i]).getDuration());
        Pig pig = TestWorld.spawn(EntityType.PIG, 0, 0);
        assertEquals(120, bleed(pig, WeaponMaterial.DIAMOND).getDuration());
        for (int stacks = 2; stacks <= 4; stacks++) {
            // The amplifier counts stacks from zero and stops rising at MAX_STACKS, so the fourth
            // application repeats the third's value instead of climbing.
            assertEquals(Math.min(stacks, BleedEffect.MAX_STACKS) - 1, bleed(pig, WeaponMaterial.DIAMOND).getAmplifier());
        }
        TestWorld.tick(1);
        // The first pulse lands on the very next tick and takes 3 health at the final stack count:
        // a pig's 10 drops to 7.
        assertEquals(7, pig.getHealth());
        assertTrue(lastSource.is(ModEffects.BLEED_DAMAGE));
        // Nineteen more ticks bring no damage, so pulses come every 20 ticks; the twenty-first
        // tick brings the second pulse, 7 to 4.
        TestWorld.tick(19);
        assertEquals(7, pig.getHealth());
        TestWorld.tick(1);
        assertEquals(4, pig.getHealth());
    }

    @Test
    void bleedLeavesUndeadAndGolemsAlone() {
        // A wither and an iron golem both refuse the effect, and 20 ticks pass to prove no pulse
        // lands either.
        for (EntityType<? extends LivingEntity> type : new EntityType[] {EntityType.WITHER, EntityType.IRON_GOLEM}) {
            LivingEntity target = TestWorld.spawn(type, 0, 0);
            assertNull(bleed(target, WeaponMaterial.DIAMOND));
            TestWorld.tick(20);
            assertEquals(target.getMaxHealth(), target.getHealth());
        }
    }

    @Test
    void bleedingOutHasItsDeathMessage() {
        ServerPlayer player = TestWorld.player(0, 0);
        player.setHealth(1);
        bleed(player, WeaponMaterial.IRON);
        // At 1 health the first pulse kills, and the listener captures the bleed source for the
        // death message check.
        TestWorld.tick(1);
        assertTrue(player.isDeadOrDying());
        assertEquals(player.getName().getString() + " bled out", lastSource.getLocalizedDeathMessage(player).getString());
    }

    @Test
    void stunAndDazeSlowWhileActive() {
        Pig pig = TestWorld.spawn(EntityType.PIG, 0, 0);
        double speed = pig.getAttributeValue(Attributes.MOVEMENT_SPEED);
        for (Holder<MobEffect> effect : new Holder[] {ModEffects.STUN, ModEffects.DAZE}) {
            pig.addEffect(new MobEffectInstance(effect, 10));
            // Stun scales movement speed to 10% and daze to 85%; after the 10-tick effect ends the
            // base speed must be fully restored, so no modifier lingers.
            assertEquals(speed * (effect == ModEffects.STUN ? 0.1 : 0.85), pig.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
            TestWorld.tick(10);
            assertFalse(pig.hasEffect(effect));
            assertEquals(speed, pig.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        }
    }

    @Test
    void warHammerFullChargeHitStaggersForItsDuration() {
        ServerPlayer player = TestWorld.player(0, 0);
        TestWorld.hold(player, TestWorld.weapon(WeaponType.WAR_HAMMER, WeaponMaterial.IRON));
        Pig pig = TestWorld.spawn(EntityType.PIG, 0, 1.5), other = TestWorld.spawn(EntityType.PIG, 0, 1.5);
        // Only one charge is spent: the first attack uses it, and the second one, with strength
        // reset by the first swing, must not stagger.
        TestWorld.charge(player);
        player.attack(pig);
        player.attack(other);
        assertFalse(other.hasEffect(ModEffects.STAGGER));
        assertEquals(20, pig.getEffect(ModEffects.STAGGER).getDuration());
        // Stagger lasts exactly 20 ticks: still present after 19, gone after 20.
        TestWorld.tick(19);
        assertTrue(pig.hasEffect(ModEffects.STAGGER));
        TestWorld.tick(1);
        assertFalse(pig.hasEffect(ModEffects.STAGGER));
    }

    @Test
    void configIsWrittenWhenMissingAndReadWhenPresent() throws Exception {
        Path file = Path.of("config", "weaponry.json");
        // Files.delete throws if the file is absent, so this test relies on the config having been
        // written when the world started.
        Files.delete(file);
        assertFalse(WeaponryConfig.load().testChest);
        assertTrue(Files.readString(file).matches("(?s).*\"testChest\": false.*"));
        Files.writeString(file, "{\"testChest\": true}");
        assertTrue(WeaponryConfig.load().testChest);
        // Restores the default so later starts of the world still read testChest as false.
        Files.writeString(file, "{\"testChest\": false}");
    }

    @Test
    void noTestChestWhenOff() {
        // With the flag off, the surface heightmap across the strip east of spawn must stay at
        // ground level, so no chest or other block was placed there.
        for (int x = -2; x <= 20; x++) {
            for (int z = -2; z <= 2; z++) assertEquals(Level.GROUND_Y, TestWorld.level.getHeight(Heightmap.Types.WORLD_SURFACE, x, z));
        }
    }
}
