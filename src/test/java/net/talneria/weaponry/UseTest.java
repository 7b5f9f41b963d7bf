/*
 * Runs the mod's right-click weapon abilities on the shared test server and checks what they do.
 * Each test takes a fresh column of ground, places players and mobs there, and gives a player a
 * weapon. It then uses the weapon through the server game mode and ticks the server. Finally it
 * asserts health, motion, durability, cooldowns, tethers and overlay messages. The class shares
 * one server started before all tests, and the static x only ever grows, so blocks and entities
 * left by one test stay out of the next test's column.
 */
package net.talneria.weaponry;

import static net.talneria.weaponry.TestWorld.hold;
import static net.talneria.weaponry.TestWorld.player;
import static net.talneria.weaponry.TestWorld.spawn;
import static net.talneria.weaponry.TestWorld.tick;
import static net.talneria.weaponry.TestWorld.weapon;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.talneria.weaponry.effect.ModEffects;
import net.talneria.weaponry.entity.RopeDart;
import net.talneria.weaponry.entity.ThrownWeapon;
import net.talneria.weaponry.item.ModComponents;
import net.talneria.weaponry.item.ModItems;
import net.talneria.weaponry.item.WeaponMaterial;
import net.talneria.weaponry.item.WeaponType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class UseTest {
    /**
     * The column of the latest armed player. Each armed call moves it 60 blocks along +x, which
     * keeps every test's entities, placed blocks and near() box (±20 in x) apart from the others.
     */
    private static double x;

    @BeforeAll
    static void start() {
        // TestWorld.start returns at once if a server already exists, so the testChest flag
        // written here only takes effect for the first class to start in a JVM.
        TestWorld.start(false);
    }

    /**
     * Spawns a new survival player at z = 0, facing south as TestWorld.player sets, with the
     * weapon in the main hand (inventory slot 0).
     */
    private static ServerPlayer armed(WeaponType type, WeaponMaterial material) {
        ServerPlayer player = player(x += 60, 0);
        hold(player, weapon(type, material));
        return player;
    }

    /**
     * Uses the item the way the server handles a right-click in the air, through the player's game
     * mode, instead of calling the item directly.
     */
    private static InteractionResult use(ServerPlayer player, InteractionHand hand) {
        return player.gameMode.useItem(player, TestWorld.level, player.getItemInHand(hand), hand);
    }

    private static InteractionResult use(ServerPlayer player) {
        return use(player, InteractionHand.MAIN_HAND);
    }

    /**
     * Checks a fresh wooden stack of the type even when the player holds iron or diamond, so these
     * assertions expect one cooldown for each weapon type, covering every material.
     */
    private static boolean onCooldown(ServerPlayer player, WeaponType type) {
        return player.getCooldowns().isOnCooldown(weapon(type, WeaponMaterial.WOODEN));
    }

    /**
     * Finds entities within 20 blocks of the current column in x, 30 blocks of z in z, and between
     * heights 0 and 200.
     */
    private static <T extends Entity> List<T> near(Class<T> type, double z) {
        return TestWorld.level.getEntitiesOfClass(type, new AABB(x - 20, 0, z - 30, x + 20, 200, z + 30));
    }

    @Test
    void sabreParryNegatesAFrontalHitAndArmsARiposte() {
        ServerPlayer defender = armed(WeaponType.SABRE, WeaponMaterial.IRON), attacker = player(x, -2);
        use(defender);
        // Yaw 180 faces north, toward the attacker at z = -2, so the incoming hit counts as
        // frontal.
        defender.setYRot(180);
        // Waits for a full charge so vanilla attack scaling does not shrink the hit being parried.
        TestWorld.charge(attacker);
        attacker.attack(defender);
        assertEquals(20.0F, defender.getHealth());
        assertFalse(defender.isUsingItem());
        assertTrue(onCooldown(defender, WeaponType.SABRE));
        assertTrue(attacker.getDeltaMovement().z < 0, "attacker knocked back");
        TestWorld.charge(defender);
        LivingEntity target = spawn(EntityType.RAVAGER, x, 2);
        defender.attack(target);
        // A ravager starts at 100 health, so the armed riposte must deal exactly 7.5.
        assertEquals(100.0F - 7.5F, target.getHealth(), 1.0E-4);
    }

    @Test
    void parryLetsRangedIndirectBypassingAndRearHitsThrough() {
        ServerPlayer defender = armed(WeaponType.SABRE, WeaponMaterial.IRON), attacker = player(x, -2);
        defender.setYRot(180);
        var sources = TestWorld.level.damageSources();
        Entity arrow = spawn(EntityType.ARROW, x, -1);
        for (var source : List.of(sources.thrown(arrow, attacker), sources.source(DamageTypes.GENERIC, attacker), sources.playerAttack(attacker))) {
            // Only the melee player attack is turned around. Yaw 0 faces south, away from the
            // attacker at z = -2, which makes it a rear hit. The arrow and the generic source
            // still come from the front and must pass through the parry because of their kind.
            if (source.getDirectEntity() == attacker && source.is(DamageTypes.PLAYER_ATTACK)) defender.setYRot(0);
            // Twenty ticks outlast the vanilla invulnerability window left by the previous round's
            // hit, which could otherwise absorb this round's 2 damage.
            tick(20);
            use(defender);
            float health = defender.getHealth();
            defender.hurtServer(TestWorld.level, source, 2.0F);
            assertEquals(health - 2.0F, defender.getHealth(), 1.0E-4, source.getMsgId());
            // Drops the parry so the next source meets a freshly raised one.
            defender.stopUsingItem();
        }
    }

    @Test
    void halberdHooksUnseatsDisablesShieldAndPulls() {
        ServerPlayer player = armed(WeaponType.HALBERD, WeaponMaterial.IRON), target = player(x, 3);
        target.startRiding(spawn(EntityType.PIG, x, 3));
        ItemStack shield = hold(target, new ItemStack(Items.SHIELD));
        use(target);
        // Vanilla shields only block after a few ticks of use. The wait makes sure the halberd
        // meets a shield that is actually blocking.
        tick(5);
        assertEquals(InteractionResult.SUCCESS, use(player));
        assertFalse(target.isPassenger());
        assertTrue(target.getCooldowns().isOnCooldown(shield) && !target.isUsingItem());
        assertTrue(target.getDeltaMovement().z < 0, "pulled toward the player");
        assertEquals(1, player.getMainHandItem().getDamageValue());
        assertTrue(onCooldown(player, WeaponType.HALBERD));
        // This second case runs in a new column. The stone block at y 65, z = 1 sits between the
        // player at z = 0 and the ravager at z = 3, so the hook must fail and cost neither
        // durability nor cooldown. Block flag 3 is vanilla's notify-neighbours plus
        // send-to-clients.
        ServerPlayer walled = armed(WeaponType.HALBERD, WeaponMaterial.IRON);
        LivingEntity behind = spawn(EntityType.RAVAGER, x, 3);
        TestWorld.level.setBlock(new BlockPos((int) x, 65, 1), Blocks.STONE.defaultBlockState(), 3);
        assertEquals(InteractionResult.PASS, use(walled), "no hook through a wall");
        assertEquals(0, behind.getDeltaMovement().lengthSqr());
        assertEquals(0, walled.getMainHandItem().getDamageValue());
        assertFalse(onCooldown(walled, WeaponType.HALBERD));
    }

    @Test
    void rapierThrustsPastReach() {
        ServerPlayer player = armed(WeaponType.RAPIER, WeaponMaterial.IRON);
        LivingEntity target = spawn(EntityType.PIG, x, 4);
        // Pitching 17 degrees down aims at the pig four blocks out, past vanilla's 3-block melee
        // reach.
        player.setXRot(17);
        assertEquals(InteractionResult.SUCCESS, use(player));
        // A pig has 10 health, so the thrust dealt 7.
        assertEquals(3.0F, target.getHealth(), 1.0E-4);
        assertTrue(target.getDeltaMovement().z > 0);
        assertEquals(1, player.getMainHandItem().getDamageValue());
        assertTrue(onCooldown(player, WeaponType.RAPIER));
    }

    @Test
    void hookSwordPullsOnceLeapsTwiceAndBrakesOnWalls() {
        ServerPlayer player = armed(WeaponType.HOOK_SWORD, WeaponMaterial.IRON);
        LivingEntity target = spawn(EntityType.RAVAGER, x, 2.5);
        use(player);
        tick(6);
        // Zero motion after six ticks and a pull on the seventh pin the hook's delay to exactly
        // that tick.
        assertEquals(Vec3.ZERO, target.getDeltaMovement());
        tick(1);
        assertTrue(target.getDeltaMovement().z < 0, "pulled in after 6 ticks");
        assertEquals(1, player.getMainHandItem().getDamageValue());
        assertTrue(onCooldown(player, WeaponType.HOOK_SWORD));
        ServerPlayer leaper = armed(WeaponType.HOOK_SWORD, WeaponMaterial.IRON);
        spawn(EntityType.RAVAGER, x, 2.5);
        use(leaper);
        tick(2);
        // A second use two ticks after the first turns the hook into a leap, and each use costs
        // one durability, which gives 2.
        use(leaper);
        assertTrue(leaper.getDeltaMovement().z > 0, "leaps toward the target");
        assertEquals(2, leaper.getMainHandItem().getDamageValue());
        tick(40);
        // The cooldown still holds 40 ticks after the leap, so the leap's cooldown is longer than
        // that.
        assertTrue(onCooldown(leaper, WeaponType.HOOK_SWORD));
        ServerPlayer faller = armed(WeaponType.HOOK_SWORD, WeaponMaterial.IRON);
        // Builds a stone wall one block east from y 64 to 89, then drops the player beside it at y
        // 85 with nothing below. The two ticks start the fall before the hook is used.
        for (int y = 64; y < 90; y++) TestWorld.level.setBlock(new BlockPos((int) x + 1, y, 0), Blocks.STONE.defaultBlockState(), 3);
        faller.setPos(x + 0.5, 85, 0.5);
        faller.setOnGround(false);
        tick(2);
        assertEquals(InteractionResult.CONSUME, use(faller));
        tick(14);
        // Unbraked, vanilla fallDistance would match the height dropped since y 85. A smaller
        // value shows the wall brake reset part of it.
        assertTrue(faller.fallDistance < 85 - faller.getY(), "fall distance capped");
        assertEquals(1, faller.getMainHandItem().getDamageValue());
        tick(40);
        assertTrue(faller.onGround() && !faller.isUsingItem());
    }

    @Test
    void warPickFlipsToPickaxeAndBack() {
        ServerPlayer player = armed(WeaponType.WAR_PICK, WeaponMaterial.IRON);
        // Keeps the held stack itself, so flipping must change its components in place rather than
        // swap in a new stack.
        ItemStack pick = player.getMainHandItem();
        use(player);
        assertTrue(pick.has(ModComponents.FLIPPED));
        // An iron pickaxe mines stone at 6, so flipped the pick mines at 80% of that: 4.8.
        assertEquals(6.0F * 0.8F, pick.get(DataComponents.TOOL).getMiningSpeed(Blocks.STONE.defaultBlockState()), 1.0E-5);
        assertTrue(onCooldown(player, WeaponType.WAR_PICK));
        // The flip back, ten ticks later, must not be blocked by the flip's cooldown.
        tick(10);
        use(player);
        assertFalse(pick.has(ModComponents.FLIPPED));
        // A speed of 1.0 means no tool rule matches stone any more once the pick is unflipped.
        assertEquals(1.0F, pick.get(DataComponents.TOOL).getMiningSpeed(Blocks.STONE.defaultBlockState()));
    }

    @Test
    void flailWindUpBoostsTheNextHit() {
        ServerPlayer player = armed(WeaponType.FLAIL, WeaponMaterial.IRON);
        LivingEntity target = spawn(EntityType.RAVAGER, x, 2);
        use(player);
        tick(50);
        player.releaseUsingItem();
        player.attack(target);
        // 88 = 100 − (9 + 3). Fifty ticks of wind-up reach the 3-level cap.
        assertEquals(88.0F, target.getHealth(), 1.0E-4, "9 damage + 3 levels at most");
        use(player);
        tick(30);
        player.releaseUsingItem();
        // The wind-up is released after 30 ticks and then waits 41 ticks, one past the 40-tick
        // hold.
        tick(41);
        player.attack(target);
        // 79 = 88 − 9, so only the base 9 landed and none of the 30-tick wind-up remained.
        assertEquals(79.0F, target.getHealth(), 1.0E-4, "wind-up kept for 40 ticks only");
        hold(player, ItemStack.EMPTY);
        player.setItemSlot(EquipmentSlot.OFFHAND, weapon(WeaponType.FLAIL, WeaponMaterial.IRON));
        // The same flail in the off hand gives PASS, so wind-up only works from the main hand.
        assertEquals(InteractionResult.PASS, use(player, InteractionHand.OFF_HAND));
    }

    @Test
    void thrownDaggerHitsBleedsAndIsPickedUp() {
        ServerPlayer player = armed(WeaponType.DAGGER, WeaponMaterial.IRON);
        LivingEntity target = spawn(EntityType.RAVAGER, x, 6);
        TestWorld.level.setBlock(new BlockPos((int) x, 64, 3), Blocks.STONE.defaultBlockState(), 3);
        spawn(EntityType.ARROW, x, 3.5).setPos(x, 65.5, 3.5); // falls onto the post, in the throw's path
        use(player);
        // Twelve ticks pass the 10-tick minimum charge that the spear test checks.
        tick(12);
        player.releaseUsingItem();
        assertTrue(player.getMainHandItem().isEmpty());
        // The throw is the only ThrownWeapon in this column's box, so get(0) is it.
        ThrownWeapon thrown = near(ThrownWeapon.class, 0).get(0);
        tick(10);
        assertEquals(100.0F - 5.0F - 1.0F, target.getHealth(), 1.0E-4, "the throw, then a second of Bleed");
        assertTrue(target.hasEffect(ModEffects.BLEED));
        tick(40);
        assertTrue(thrown.isInGround());
        // Standing on the grounded weapon lets the next tick pick it up. It returns to slot 0
        // carrying the one point of wear from the throw.
        player.setPos(thrown.getX(), thrown.getY(), thrown.getZ());
        tick(1);
        assertTrue(thrown.isRemoved());
        ItemStack back = player.getInventory().getItem(0);
        assertTrue(back.is(weapon(WeaponType.DAGGER, WeaponMaterial.IRON).getItem()));
        assertEquals(1, back.getDamageValue());
    }

    @Test
    void throwsNeedChargeAndDurabilityAndAddTheirBonus() {
        ServerPlayer player = armed(WeaponType.SPEAR, WeaponMaterial.DIAMOND);
        LivingEntity target = spawn(EntityType.RAVAGER, x, 6);
        use(player);
        tick(9);
        player.releaseUsingItem();
        assertFalse(player.getMainHandItem().isEmpty(), "under 10 ticks nothing is thrown");
        // Leaves a single point of durability. At that wear the use must not even start.
        player.getMainHandItem().setDamageValue(player.getMainHandItem().getMaxDamage() - 1);
        use(player);
        assertFalse(player.isUsingItem(), "too worn to throw");
        player.getMainHandItem().setDamageValue(0);
        use(player);
        tick(10);
        player.releaseUsingItem();
        // Ten ticks cover the flight from z 0 to the ravager at z 6.
        tick(10);
        assertEquals(91.0F, target.getHealth(), 1.0E-4, "6 damage + 2 throw bonus + 1 diamond");
    }

    /** Holds the rope dart for a throw, releases it and lets it fly: the player's dart, if it still is out. */
    private static RopeDart throwDart(ServerPlayer player) {
        use(player);
        // Twelve ticks pass the minimum charge, and five more after release give the dart time to
        // reach targets a few blocks out.
        tick(12);
        player.releaseUsingItem();
        tick(5);
        // RopeDart.of gives null when the player has no dart out, which the Wither case depends
        // on.
        return RopeDart.of(player);
    }

    @Test
    void ropeDartTethersDragsReelsAndSnaps() {
        ServerPlayer player = armed(WeaponType.ROPE_DART, WeaponMaterial.IRON);
        LivingEntity pig = spawn(EntityType.PIG, x, 5);
        // Pitches 12 degrees down so the throw meets the pig five blocks out.
        player.setXRot(12);
        RopeDart dart = throwDart(player);
        assertSame(pig, dart.tetherTarget());
        // The pig's 10 health less the dart's 3 on impact.
        assertEquals(7.0F, pig.getHealth(), 1.0E-4);
        // While tethered, a use is held (CONSUME) and drags the target for as long as it is held.
        assertEquals(InteractionResult.CONSUME, use(player));
        tick(10);
        assertTrue(pig.getZ() < 4.5, "dragged in");
        assertEquals(1, player.getMainHandItem().getDamageValue());
        player.releaseUsingItem();
        player.setShiftKeyDown(true);
        // Sneaking while using reels the dart in instead of dragging.
        use(player);
        assertTrue(dart.isRemoved(), "reeled in");
        player.setShiftKeyDown(false);
        // Removes the pig so the next throw can only tether the golem.
        pig.discard();

        LivingEntity golem = spawn(EntityType.IRON_GOLEM, x, 6);
        tick(5);
        dart = throwDart(player);
        assertSame(golem, dart.tetherTarget());
        use(player);
        tick(3);
        // Holding use against the golem moves the player forward from z = 0.
        assertTrue(player.getZ() > 0.2, "a heavy target pulls the player");
        player.releaseUsingItem();
        // Puts the golem about 30 blocks from the player, past the 16-block limit the message
        // names.
        golem.setPos(x, 64, 30);
        tick(1);
        assertTrue(dart.isRemoved(), "snaps beyond 16 blocks");
    }

    @Test
    void ropeDartAnchorsInBlocksSparesBossesAndReelsInWhenPutAway() {
        ServerPlayer player = armed(WeaponType.ROPE_DART, WeaponMaterial.IRON);
        // A stone wall three blocks wide and six high at z = 6 gives the dart a block to anchor
        // in.
        for (int y = 64; y < 70; y++) for (int dx = -1; dx <= 1; dx++) TestWorld.level.setBlock(new BlockPos((int) x + dx, y, 6), Blocks.STONE.defaultBlockState(), 3);
        RopeDart dart = throwDart(player);
        assertTrue(dart.isAnchored());
        assertEquals(1, player.getMainHandItem().getDamageValue());
        ItemStack held = player.getMainHandItem();
        // Emptying the main hand counts as putting the dart away, and one tick later the dart is
        // gone.
        hold(player, ItemStack.EMPTY);
        tick(1);
        assertTrue(dart.isRemoved());
        hold(player, held);
        // The Wither stands between the player and the wall. The null result means no dart stayed
        // out tethered to it.
        spawn(EntityType.WITHER, x, 4);
        assertNull(throwDart(player), "bosses are not tethered");
    }

    @Test
    void ropeDartSnapsOnPvpHits() {
        ServerPlayer owner = armed(WeaponType.ROPE_DART, WeaponMaterial.IRON), victim = player(x, 4);
        // Faces the victim north, toward the owner, so its counterattack in round 0 lands.
        victim.setYRot(180);
        for (int round = 0; round < 2; round++) {
            RopeDart dart = throwDart(owner);
            assertSame(victim, dart.tetherTarget());
            if (round == 0) {
                TestWorld.charge(victim);
                victim.attack(owner);
            } else {
                // Round 1 snaps the tether with direct hurt calls instead of a real swing.
                owner.hurtServer(TestWorld.level, TestWorld.level.damageSources().playerAttack(owner), 0);
                victim.hurtServer(TestWorld.level, TestWorld.level.damageSources().playerAttack(owner), 4.0F);
            }
            assertTrue(dart.isRemoved(), "round " + round);
            // Moves the victim back to z = 4 so the second throw meets it where the first did.
            victim.setPos(x, 64, 4);
        }
    }

    @Test
    void twoHandedWeaponsBlockTheOffHand() {
        List<Component> overlays = new ArrayList<>();
        // Subclasses the player to record overlay messages, so it is placed by hand instead of
        // through TestWorld.player.
        ServerPlayer player = new ServerPlayer(TestWorld.server, TestWorld.level, new GameProfile(UUID.randomUUID(), "TwoHands")) {
            @Override
            public void sendOverlayMessage(Component message) {
                overlays.add(message);
            }
        };
        player.setPos(x += 60, 64, 0);
        TestWorld.level.addNewPlayer(player);
        hold(player, weapon(WeaponType.HALBERD, WeaponMaterial.IRON));
        player.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.SHIELD));
        // These three off-hand actions fail while a two-handed weapon is held. Each adds one
        // overlay message, at indices 0 to 2.
        assertEquals(InteractionResult.FAIL, use(player, InteractionHand.OFF_HAND));
        assertEquals(InteractionResult.FAIL, player.interactOn(spawn(EntityType.PIG, x, 2), InteractionHand.OFF_HAND));
        assertEquals(InteractionResult.FAIL, player.gameMode.useItemOn(player, TestWorld.level, player.getOffhandItem(), InteractionHand.OFF_HAND,
                new BlockHitResult(new Vec3(x, 64, 1), Direction.UP, new BlockPos((int) x, 63, 1), false)));
        assertEquals("Iron Halberd needs both hands", overlays.get(0).getString());
        // The next tick moves the shield to the first free slot, 1, since slot 0 holds the
        // halberd. Its message is index 3.
        tick(1);
        assertTrue(player.getOffhandItem().isEmpty());
        assertTrue(player.getInventory().getItem(1).is(Items.SHIELD));
        // The shield's name comes back as its translation key item.minecraft.shield, so the
        // replace maps it to the display text before comparing.
        assertEquals("Iron Halberd needs both hands: Shield moved to your inventory", overlays.get(3).getString().replace("item.minecraft.shield", "Shield"));
        player.setItemSlot(EquipmentSlot.OFFHAND, player.getInventory().getItem(1));
        player.startUsingItem(InteractionHand.OFF_HAND);
        // Fills every slot from 1 to 35, so the shield has nowhere to go.
        for (int slot = 1; slot < 36; slot++) player.getInventory().setItem(slot, weapon(WeaponType.DAGGER, WeaponMaterial.IRON));
        overlays.clear();
        tick(40);
        assertFalse(player.isUsingItem(), "off-hand use stopped");
        assertTrue(player.getOffhandItem().is(Items.SHIELD), "no room: it stays");
        // Over the 40 ticks, the no-room warning appears exactly once.
        assertEquals(1, overlays.stream().filter(m -> m.getString().contains("no room")).count(), "warned every 40 ticks");
        // Frees only slot 5, so the 16 arrows have a single empty slot to go to.
        player.getInventory().setItem(5, ItemStack.EMPTY);
        player.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.ARROW, 16));
        tick(1);
        assertEquals(16, player.getInventory().getItem(5).getCount(), "a partial stack is not added onto itself");
        assertTrue(player.getOffhandItem().isEmpty());
        // 60 + 16 = 76, but a stack caps at 64. So 4 arrows move and 12 stay, with no free slot
        // for the rest.
        player.getInventory().setItem(5, new ItemStack(Items.ARROW, 60));
        player.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.ARROW, 16));
        tick(1);
        assertEquals(64, player.getInventory().getItem(5).getCount());
        assertEquals(12, player.getOffhandItem().getCount(), "what does not fit stays");
        // Frees slot 6 so there is room. The 12 arrows staying put can then only come from the
        // spectator exemption.
        player.getInventory().setItem(6, ItemStack.EMPTY);
        player.setGameMode(GameType.SPECTATOR);
        tick(1);
        assertEquals(12, player.getOffhandItem().getCount(), "spectators are exempt");
        player.setGameMode(GameType.SURVIVAL);
        hold(player, new ItemStack(Items.STICK));
        // A two-handed weapon alone in the off hand is moved too. It goes to slot 6, the only free
        // one, and the message names it twice.
        player.setItemSlot(EquipmentSlot.OFFHAND, weapon(WeaponType.SCYTHE, WeaponMaterial.WOODEN));
        tick(1);
        assertTrue(player.getInventory().getItem(6).is(ModItems.get(WeaponType.SCYTHE, WeaponMaterial.WOODEN)));
        assertEquals("Wooden Scythe needs both hands: Wooden Scythe moved to your inventory", overlays.get(overlays.size() - 1).getString());
    }
}
