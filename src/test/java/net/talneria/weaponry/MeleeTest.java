/*
 * Tests melee behaviour for each weapon type by having a player at a fresh, fully charged position
 * attack freshly spawned mobs and comparing the health they lose. Each armed player is placed 40
 * blocks further east than the last through the shared static x, so targets, sweeps and knockback
 * from one test cannot reach another. Ravagers and withers serve as targets because their large
 * health absorbs every hit without dying; pigs with 10 health serve as bystanders whose loss shows
 * sweeps. A stats test also compares each item's attribute, durability, repair, enchantability and
 * tool components against its type and material.
 */
package net.talneria.weaponry;

import static net.talneria.weaponry.TestWorld.charge;
import static net.talneria.weaponry.TestWorld.hold;
import static net.talneria.weaponry.TestWorld.player;
import static net.talneria.weaponry.TestWorld.spawn;
import static net.talneria.weaponry.TestWorld.weapon;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.talneria.weaponry.effect.ModEffects;
import net.talneria.weaponry.item.ModItems;
import net.talneria.weaponry.item.WeaponItem;
import net.talneria.weaponry.item.WeaponMaterial;
import net.talneria.weaponry.item.WeaponType;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.scores.PlayerTeam;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MeleeTest {
    /**
     * Shared east offset; each armed() or direct player() call advances it by 40 before placing
     * the player, and tests then spawn mobs relative to the new value.
     */
    private static double x;

    @BeforeAll
    static void start() {
        TestWorld.start(false);
    }

    /** A player holding a weapon at a fresh spot, facing a pig one block south. */
    private static ServerPlayer armed(WeaponType type, WeaponMaterial material) {
        ServerPlayer player = player(x += 40, 0);
        hold(player, weapon(type, material));
        // The attack then lands at full strength, which several weapon rules depend on.
        charge(player);
        return player;
    }

    /**
     * Returns health lost, measured around one attack, so armor, bonuses and crits all show up in
     * a single number.
     */
    private static float hit(ServerPlayer player, LivingEntity target) {
        float before = target.getHealth();
        player.attack(target);
        return before - target.getHealth();
    }

    @Test
    void daggerBackstabsAndCritsBleed() {
        ServerPlayer player = armed(WeaponType.DAGGER, WeaponMaterial.IRON);
        LivingEntity front = spawn(EntityType.RAVAGER, x, 2);
        // Yaw 180 turns the ravager north toward the player at z 0, so this is a front hit.
        front.setYRot(180);
        assertEquals(4.0F, hit(player, front), 1.0E-4);
        charge(player);
        front.setYRot(0);
        // Turned away at yaw 0, the same hit becomes a backstab: 4 × 1.5 = 6.
        assertEquals(6.0F, hit(player, front), 1.0E-4);
        charge(player);
        player.fallDistance = 1;
        player.setOnGround(false);
        // Falling and off the ground makes a critical hit on top of the backstab: 6 × 1.5 = 9, and
        // crits also apply bleed.
        assertEquals(9.0F, hit(player, front), 1.0E-4);
        assertTrue(front.hasEffect(ModEffects.BLEED));
    }

    private static double modifier(ItemStack stack, Holder<Attribute> attribute) {
        // Sums every modifier on the stack for the one attribute; a stack with no modifier for it
        // sums to 0.
        return stack.get(DataComponents.ATTRIBUTE_MODIFIERS).modifiers().stream().filter(e -> e.attribute() == attribute)
                .mapToDouble(e -> e.modifier().amount()).sum();
    }

    @Test
    void statsFollowTypeAndMaterial() {
        ServerPlayer player = player(x += 40, 0);
        for (WeaponItem item : ModItems.all()) {
            ItemStack stack = hold(player, new ItemStack(item));
            ToolMaterial tier = item.material().tier();
            // Holding the stack applies its modifiers, so the player's final attribute values show
            // what the item grants; the item name labels any failure.
            assertEquals(item.attackDamage(), player.getAttributeValue(Attributes.ATTACK_DAMAGE), 1.0E-5, item.toString());
            assertEquals(item.type().attackSpeed(), player.getAttributeValue(Attributes.ATTACK_SPEED), 1.0E-5);
            assertEquals(item.type().reach(), player.getAttributeValue(Attributes.ENTITY_INTERACTION_RANGE), 1.0E-5);
            // A range modifier is present only when the type's reach differs from 3.0; reach 3.0
            // adds none.
            assertEquals(item.type().reach() != 3.0, stack.get(DataComponents.ATTRIBUTE_MODIFIERS).modifiers().stream()
                    .anyMatch(e -> e.attribute() == Attributes.ENTITY_INTERACTION_RANGE));
            // Durability is the tier's durability scaled by the type's multiplier and rounded.
            assertEquals(Math.round(tier.durability() * item.type().durabilityMultiplier()), stack.getMaxDamage());
            assertEquals(tier.repairItems(), ((HolderSet.Named<?>) stack.get(DataComponents.REPAIRABLE).items()).key());
            assertEquals(tier.enchantmentValue(), stack.get(DataComponents.ENCHANTABLE).value());
            boolean breaker = item.type() == WeaponType.HALBERD || item.type() == WeaponType.HATCHET;
            // Only halberd and hatchet disable a blocking shield, for 5 seconds; every other type
            // leaves it at 0.
            assertEquals(breaker ? 5.0F : 0.0F, stack.get(DataComponents.WEAPON).disableBlockingForSeconds());
            float chestSpeed = stack.get(DataComponents.TOOL).getMiningSpeed(Blocks.CHEST.defaultBlockState());
            // Only the hatchet mines chests at its tier speed; every other weapon mines them at
            // the default 1.0.
            assertEquals(item.type() == WeaponType.HATCHET ? tier.speed() : 1.0F, chestSpeed);
        }
        ItemStack halberd = weapon(WeaponType.HALBERD, WeaponMaterial.IRON);
        assertEquals(7.0, modifier(halberd, Attributes.ATTACK_DAMAGE), 1.0E-5);
        assertEquals(300, halberd.getMaxDamage());
        // The iron halberd adds 1 to interaction range on top of the player's own value.
        assertEquals(1.0, modifier(halberd, Attributes.ENTITY_INTERACTION_RANGE), 1.0E-5);
        // Club knockback drops from 2 on stone to 1 on iron, and mace from 1 on stone to 0 on
        // iron.
        assertEquals(2.0, modifier(weapon(WeaponType.CLUB, WeaponMaterial.STONE), Attributes.ATTACK_KNOCKBACK), 1.0E-5);
        assertEquals(1.0, modifier(weapon(WeaponType.CLUB, WeaponMaterial.IRON), Attributes.ATTACK_KNOCKBACK), 1.0E-5);
        assertEquals(1.0, modifier(weapon(WeaponType.GREATSWORD, WeaponMaterial.IRON), Attributes.ATTACK_KNOCKBACK), 1.0E-5);
        assertEquals(1.0, modifier(weapon(WeaponType.MACE, WeaponMaterial.STONE), Attributes.ATTACK_KNOCKBACK), 1.0E-5);
        assertEquals(0.0, modifier(weapon(WeaponType.MACE, WeaponMaterial.IRON), Attributes.ATTACK_KNOCKBACK), 1.0E-5);
        assertEquals(1.0, modifier(weapon(WeaponType.WAR_HAMMER, WeaponMaterial.STONE), Attributes.ATTACK_KNOCKBACK), 1.0E-5);
    }

    @Test
    void sabreHitsHarderMounted() {
        ServerPlayer player = armed(WeaponType.SABRE, WeaponMaterial.IRON);
        player.startRiding(spawn(EntityType.PIG, x, 0));
        // Riding a pig raises the sabre's hit on the ravager to 7.
        assertEquals(7.0F, hit(player, spawn(EntityType.RAVAGER, x, 2)), 1.0E-4);
    }

    @Test
    void scimitarSweepsFoesOnlyAndBleeds() {
        ServerPlayer player = armed(WeaponType.SCIMITAR, WeaponMaterial.IRON);
        // The foe and ally pigs stand either side of the ravager, close enough for a sweep to
        // reach both.
        LivingEntity target = spawn(EntityType.RAVAGER, x, 2), foe = spawn(EntityType.PIG, x + 1, 2.5), ally = spawn(EntityType.PIG, x - 1, 2.5);
        // A marker armor stand sits in sweep range as well and must be left unharmed.
        ArmorStand marker = spawn(EntityType.ARMOR_STAND, x, 3.5);
        marker.setMarker(true);
        PlayerTeam team = TestWorld.level.getScoreboard().addPlayerTeam("scimitar");
        TestWorld.level.getScoreboard().addPlayerToTeam(player.getScoreboardName(), team);
        // Putting the ally on the player's team is what makes the sweep spare it.
        TestWorld.level.getScoreboard().addPlayerToTeam(ally.getScoreboardName(), team);
        hit(player, target);
        // The swept foe loses 1 health and gets bleed like the main target; ally, marker and the
        // attacker keep full health.
        assertEquals(9.0F, foe.getHealth(), 1.0E-4);
        assertTrue(foe.hasEffect(ModEffects.BLEED) && target.hasEffect(ModEffects.BLEED));
        assertEquals(10.0F, ally.getHealth());
        assertEquals(20.0F, marker.getHealth());
        assertEquals(20.0F, player.getHealth());
        LivingEntity second = spawn(EntityType.PIG, x + 1, 2.5);
        // Sprinting turns the next full-charge swing into a non-sweeping one, so the new pig
        // beside the target stays at 10.
        player.setSprinting(true);
        charge(player);
        hit(player, target);
        assertEquals(10.0F, second.getHealth(), "no sweep while sprinting");
    }

    @Test
    void spearChargesWhileSprinting() {
        ServerPlayer player = armed(WeaponType.SPEAR, WeaponMaterial.IRON);
        player.setSprinting(true);
        // A sprinting full-charge thrust deals 6.
        assertEquals(6.0F, hit(player, spawn(EntityType.RAVAGER, x, 2)), 1.0E-4);
    }

    @Test
    void pikeIsWeakUpCloseAndBracedAgainstCharges() {
        ServerPlayer player = armed(WeaponType.PIKE, WeaponMaterial.IRON);
        // The ravager stands only 1 block away, too close for the pike, so the hit drops to 3.
        assertEquals(3.0F, hit(player, spawn(EntityType.RAVAGER, x, 1)), 1.0E-4);
        LivingEntity mount = spawn(EntityType.PIG, x, 4), rider = spawn(EntityType.RAVAGER, x, 4);
        rider.startRiding(mount);
        // Sneaking braces the pike; the mount then moves toward the player at -0.3 on z for one
        // tick so the charge is recorded before the hit.
        player.setShiftKeyDown(true);
        charge(player);
        mount.setDeltaMovement(0, 0, -0.3);
        TestWorld.tick(1);
        // Braced against a charging rider the pike deals 12 and knocks the rider off its mount.
        assertEquals(12.0F, hit(player, rider), 1.0E-4);
        assertFalse(rider.isPassenger());
    }

    @Test
    void lanceChargesFromTheSaddleAndNeverCrits() {
        ServerPlayer player = armed(WeaponType.LANCE, WeaponMaterial.IRON);
        // The target rides a pig 20 blocks south, the direction the lance mount is driven.
        LivingEntity mount = spawn(EntityType.PIG, x, 0), target = spawn(EntityType.WITHER, x, 20), targetMount = spawn(EntityType.PIG, x, 20);
        target.startRiding(targetMount);
        player.startRiding(mount);
        player(x, 0).startRiding(mount); // a second rider: the mount is sampled twice a tick
        // Six ticks at 2.0 blocks per tick southward build the mount's speed for the charge.
        for (int i = 0; i < 6; i++) {
            mount.setDeltaMovement(0, 0, 2.0);
            TestWorld.tick(1);
        }
        ItemStack lance = player.getMainHandItem();
        // The charge hit deals 19, unseats the target and throws it more than 3 blocks
        // horizontally, while the lance takes 3 points of wear.
        assertEquals(19.0F, hit(player, target), 1.0E-4);
        assertFalse(target.isPassenger());
        assertTrue(target.getDeltaMovement().horizontalDistance() > 3.0);
        assertEquals(3, lance.getDamageValue());
        // Off the mount, with a full charge and falling, the lance still deals only its plain 4:
        // its hits never crit.
        player.stopRiding();
        charge(player);
        player.fallDistance = 1;
        player.setOnGround(false);
        assertEquals(4.0F, hit(player, spawn(EntityType.RAVAGER, x + 5, 0)), 1.0E-4, "no critical hit");
    }

    @Test
    void warHammerCrushesArmorStaggersAndSmashes() {
        ServerPlayer player = armed(WeaponType.WAR_HAMMER, WeaponMaterial.IRON);
        LivingEntity target = spawn(EntityType.RAVAGER, x, 2), foe = spawn(EntityType.PIG, x + 1.5, 2);
        target.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));
        // The expected value is damage times (1 − effective armor / 25), with effective armor 0.6
        // against the chestplate's 6 points.
        assertEquals(9.0F * (1 - 0.6F / 25), hit(player, target), 1.0E-4);
        // The chestplate's armor points stay at 6 after the hit, so the reduction is not lasting.
        assertEquals(6, target.getArmorValue());
        assertTrue(target.hasEffect(ModEffects.STAGGER));
        assertFalse(target.hasEffect(ModEffects.STUN));
        hold(player, weapon(WeaponType.WAR_HAMMER, WeaponMaterial.WOODEN));
        // A sneaking full-charge hit with the wooden hammer is the smash: lower damage, but stun
        // on both the target and the pig 1.5 blocks east.
        player.setShiftKeyDown(true);
        charge(player);
        assertEquals(7.0F * (1 - 0.8F / 25), hit(player, target), 1.0E-4);
        assertTrue(target.hasEffect(ModEffects.STUN) && foe.hasEffect(ModEffects.STUN));
        // The smash pushes the nearby foe away from the target along +x.
        assertTrue(foe.getDeltaMovement().x > 0.3, "knocked outward");
    }

    private static int dazed(WeaponType type, int hits) {
        ServerPlayer player = armed(type, WeaponMaterial.IRON);
        int dazed = 0;
        for (int i = 0; i < hits; i++) {
            // Each swing has a new ravager 3 blocks further south, so an effect already present
            // cannot be counted twice.
            LivingEntity target = spawn(EntityType.RAVAGER, x, 2 + 3 * i);
            charge(player);
            hit(player, target);
            dazed += target.hasEffect(ModEffects.DAZE) ? 1 : 0;
        }
        return dazed;
    }

    @Test
    void clubAndMaceDazeSomeFullChargeHits() {
        int club = dazed(WeaponType.CLUB, 40), mace = dazed(WeaponType.MACE, 40);
        // Daze is random, so the bounds are wide: 3 to 15 of 40 club hits and 2 to 13 of 40 mace
        // hits.
        assertTrue(club > 2 && club < 16, "club " + club);
        assertTrue(mace > 1 && mace < 14, "mace " + mace);
    }

    @Test
    void maceIgnoresAQuarterOfTheArmor() {
        ServerPlayer player = armed(WeaponType.MACE, WeaponMaterial.IRON);
        LivingEntity target = spawn(EntityType.RAVAGER, x, 2);
        target.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));
        // Damage 7 against the iron chestplate counts as 0.8 armor points; the wooden mace's 5
        // damage counts as 2.5.
        assertEquals(7.0F * (1 - 0.8F / 25), hit(player, target), 1.0E-4);
        hold(player, weapon(WeaponType.MACE, WeaponMaterial.WOODEN));
        charge(player);
        assertEquals(5.0F * (1 - 2.5F / 25), hit(player, target), 1.0E-4);
    }

    @Test
    void greatswordAndGlaiveSweepWeakly() {
        for (WeaponType type : new WeaponType[] {WeaponType.GREATSWORD, WeaponType.GLAIVE}) {
            ServerPlayer player = armed(type, WeaponMaterial.IRON);
            LivingEntity foe = spawn(EntityType.PIG, x + 1, 2.5);
            hit(player, spawn(EntityType.RAVAGER, x, 2));
            // Both sweep the pig beside the ravager for just 1 of its 10 health.
            assertEquals(9.0F, foe.getHealth(), 1.0E-4, type.id());
        }
    }

    @Test
    void battleAxeKnocksBackHarder() {
        ServerPlayer player = armed(WeaponType.BATTLE_AXE, WeaponMaterial.IRON);
        LivingEntity target = spawn(EntityType.WITHER, x, 2);
        hit(player, target);
        // The wither is hit straight south, so all knockback appears as z velocity, 1.2 for the
        // battle axe.
        assertEquals(1.2, target.getDeltaMovement().z, 1.0E-4);
    }

    @Test
    void scytheReapsForHalfTheAttackDamage() {
        ServerPlayer player = armed(WeaponType.SCYTHE, WeaponMaterial.IRON);
        LivingEntity foe = spawn(EntityType.RAVAGER, x + 1.5, 3);
        hit(player, spawn(EntityType.RAVAGER, x, 2));
        // The ravager 1.5 blocks east is reaped for 4 of its 100 health.
        assertEquals(96.0F, foe.getHealth(), 1.0E-4);
    }

    @Test
    void morningStarBleedsAndWearsArmorTwiceAsFast() {
        ServerPlayer player = armed(WeaponType.MORNING_STAR, WeaponMaterial.IRON);
        ServerPlayer target = player(x, 2);
        ItemStack chestplate = new ItemStack(Items.IRON_CHESTPLATE);
        target.setItemSlot(EquipmentSlot.CHEST, chestplate);
        hit(player, target);
        // One hit leaves the chestplate at 4 damage, and the target also bleeds.
        assertEquals(4, chestplate.getDamageValue());
        assertTrue(target.hasEffect(ModEffects.BLEED));
    }

    private static ServerPlayer raisedShield(double z) {
        ServerPlayer target = player(x, z);
        // The shield holder faces north toward attackers at z 0 so the shield covers them.
        target.setYRot(180);
        ItemStack shield = hold(target, new ItemStack(Items.SHIELD));
        target.gameMode.useItem(target, TestWorld.level, shield, InteractionHand.MAIN_HAND);
        // Five ticks let the shield's raise delay pass so it counts as blocking when the hit
        // arrives.
        TestWorld.tick(5);
        return target;
    }

    @Test
    void flailSwingsOverShields() {
        ServerPlayer player = armed(WeaponType.FLAIL, WeaponMaterial.IRON);
        ServerPlayer target = raisedShield(2);
        // The flail deals 4.5 through the raised shield while the target keeps blocking.
        assertEquals(4.5F, hit(player, target), 1.0E-4);
        assertTrue(target.isBlocking());
    }

    @Test
    void halberdAndHatchetDisableShields() {
        for (WeaponType type : new WeaponType[] {WeaponType.HALBERD, WeaponType.HATCHET}) {
            ServerPlayer player = armed(type, WeaponMaterial.IRON);
            ServerPlayer target = raisedShield(2);
            // The hit is fully blocked, but the shield is lowered and put on cooldown.
            assertEquals(0.0F, hit(player, target), type.id());
            assertFalse(target.isUsingItem());
            assertTrue(target.getCooldowns().isOnCooldown(target.getMainHandItem()));
        }
    }

    @Test
    void halfChargeHitsMissTheFullChargeRules() {
        ServerPlayer player = armed(WeaponType.FLAIL, WeaponMaterial.IRON);
        LivingEntity target = spawn(EntityType.RAVAGER, x, 2);
        // Restarts the charge so only 4 ticks of strength build before the swing.
        player.resetAttackStrengthTicker();
        TestWorld.tick(4);
        // Below half charge the flail does nothing.
        assertEquals(0.0F, hit(player, target), "flail under half charge");
        hold(player, weapon(WeaponType.WAR_HAMMER, WeaponMaterial.IRON));
        // After swapping to the war hammer, 20 ticks give a hit that lands but, by the assertions,
        // not one that staggers.
        TestWorld.tick(20);
        assertTrue(hit(player, target) > 0);
        assertFalse(target.hasEffect(ModEffects.STAGGER));
    }
}
