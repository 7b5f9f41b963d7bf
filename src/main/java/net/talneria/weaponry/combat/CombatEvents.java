package net.talneria.weaponry.combat;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.talneria.weaponry.ability.SabreAbility;
import net.talneria.weaponry.bow.HorseBowAbility;
import net.talneria.weaponry.item.WeaponAbility;
import net.talneria.weaponry.item.WeaponItem;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.ShieldBlockEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;

/** The Forge event plumbing behind the combat-system mechanics. */
public final class CombatEvents {
    /** "Crushed" armor — lowers the armor attribute for the hit being dealt. */
    private static final UUID ARMOR_CRUSH_UUID = UUID.fromString("b4f7d3c2-8e1a-4b6c-9d2e-3f4a5b6c7d8e");
    /** "Light arrow" — halves the knockback of a light arrow hit. */
    private static final UUID LIGHT_ARROW_UUID = UUID.fromString("5d0c8e3b-7a41-4f62-9b1e-2c3d4e5f6a7b");

    /** Weak maps, so entities that go away are not kept alive here. */
    private static final Map<LivingEntity, AttributeInstance> CRUSHED = new WeakHashMap<>();
    /**
     * Holds the fraction of damage let through a shield, always in (0, 1]. It is consumed by the
     * target's next hurt event or cleared at the end of the server tick.
     */
    private static final Map<LivingEntity, Float> THROUGH_SHIELD = new WeakHashMap<>();
    private static final Map<LivingEntity, AttributeInstance> LIGHTENED = new WeakHashMap<>();

    private CombatEvents() {}

    public static void register() {
        MinecraftForge.EVENT_BUS.addListener(CombatEvents::onAttack);
        // Crit veto / Sabre crit override.
        MinecraftForge.EVENT_BUS.addListener(CombatEvents::onCriticalHit);
        // Charge gate for the main hit.
        MinecraftForge.EVENT_BUS.addListener(CombatEvents::onLivingAttack);
        MinecraftForge.EVENT_BUS.addListener(CombatEvents::onShieldBlock);
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, CombatEvents::onLightArrow);
        MinecraftForge.EVENT_BUS.addListener(CombatEvents::onLivingTick);
        MinecraftForge.EVENT_BUS.addListener(CombatEvents::onHurt);
        // Runs last: wear the target's armor for the damage that is really dealt.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, CombatEvents::onArmorWear);
        MinecraftForge.EVENT_BUS.addListener(CombatEvents::onDamage);
        MinecraftForge.EVENT_BUS.addListener(CombatEvents::onServerTick);
    }

    /** A swing attack is about to fire — open the context (empty-hand attacks too). */
    private static void onAttack(AttackEntityEvent event) {
        AttackContext.begin(event.getEntity(), event.getTarget());
    }

    private static void onCriticalHit(CriticalHitEvent event) {
        Player player = event.getEntity();
        if (!(player.m_21205_().m_41720_() instanceof WeaponItem weapon)) return;
        WeaponAbility ability = weapon.type().ability();
        if (!ability.allowsCrits()) {
            event.setResult(Event.Result.DENY);
            return;
        }
        // Sabre: consume a charged riposte by forcing a ×1.5 crit.
        if (ability instanceof SabreAbility
                && !event.isVanillaCritical()
                && event.getTarget() instanceof LivingEntity
                && !player.m_9236_().m_5776_()
                && SabreAbility.consumeRiposte(player)) {
            // consumeRiposte is tested last, so a riposte is only spent when every other condition
            // already holds.
            event.setResult(Event.Result.ALLOW);
            event.setDamageModifier(CRIT_MULTIPLIER);
        }
        // A hit counts as a crit if it was forced, or if it was left at DEFAULT and vanilla judged
        // it one. A DENY from any listener never marks it.
        boolean crit = event.getResult() == Event.Result.ALLOW
                || (event.getResult() == Event.Result.DEFAULT && event.isVanillaCritical());
        if (crit) AttackContext.markCrit(player);
    }

    /** Cancels a player's main melee hit when its charge is below the held weapon's minimum charge. */
    private static void onLivingAttack(LivingAttackEvent event) {
        DamageSource source = event.getSource();
        if (!(source.m_7639_() instanceof Player player)) return;
        if (source.m_7640_() == player
                && source.m_276093_(DamageTypes.f_268464_)
                && AttackContext.isMainHit(player, event.getEntity())
                && AttackContext.charge(player) < WeaponItem.abilityOf(player.m_21205_()).minimumCharge()) {
            event.setCanceled(true);
        }
    }

    /** Shield pass-through capture: a weapon with shield pass-through bypasses raised shields. */
    private static void onShieldBlock(ShieldBlockEvent event) {
        LivingEntity attacker = meleeAttacker(event.getDamageSource());
        LivingEntity target = event.getEntity();
        if (attacker == null) return;
        // The clamp keeps pass-through from ever raising damage above the unblocked amount. A
        // value of 0 or less means the shield block goes ahead unchanged.
        float pass = Math.min(1.0F, WeaponItem.abilityOf(attacker.m_21205_()).shieldPassThrough(attacker));
        if (pass <= 0.0F) return;
        // Cancelling the block lets the full hit reach onHurt, which scales it by the stored
        // fraction.
        event.setCanceled(true);
        THROUGH_SHIELD.put(target, pass);
        target.m_9236_().m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(),
                SoundEvents.f_11744_, target.m_5720_(), 1.0F, 0.8F);
    }

    /** Light Horse Bow arrows halve the knockback of their hit — applied at low priority
     *  so it sees the knockback resistance the target already has. */
    private static void onLightArrow(LivingAttackEvent event) {
        LivingEntity target = event.getEntity();
        if (target.m_9236_().m_5776_() || !HorseBowAbility.isLight(event.getSource().m_7640_())) return;
        AttributeInstance resistance = target.m_21051_(Attributes.f_22278_);
        // The check on an existing modifier stops a second hit in the same tick from stacking the
        // bonus. At 1.0 or above there is no knockback left to halve.
        if (resistance == null || resistance.m_22111_(LIGHT_ARROW_UUID) != null
                || resistance.m_22135_() >= 1.0) {
            return;
        }
        // Add half of the remaining knockback as extra knockback resistance.
        resistance.m_22118_(new AttributeModifier(LIGHT_ARROW_UUID, "Light arrow",
                (1.0 - resistance.m_22135_()) * 0.5, AttributeModifier.Operation.ADDITION));
        // For example, a resistance of 0.4 gains (1 - 0.4) * 0.5 = 0.3 and becomes 0.7. The
        // knockback share left falls from 0.6 to 0.3.
        LIGHTENED.put(target, resistance);
    }

    /** Light arrows last exactly one hit — drop the modifier on the target's next tick. */
    private static void onLivingTick(LivingEvent.LivingTickEvent event) {
        // This runs for every living entity each tick, so an empty map returns at once.
        if (LIGHTENED.isEmpty()) return;
        AttributeInstance resistance = LIGHTENED.remove(event.getEntity());
        if (resistance != null) resistance.m_22120_(LIGHT_ARROW_UUID);
    }

    /** Apply the main-hand weapon's hit effects: bonus damage, pass-through, armor-pierce. */
    private static void onHurt(LivingHurtEvent event) {
        DamageSource source = event.getSource();
        LivingEntity target = event.getEntity();
        // Removed before any branch, so a stored fraction applies to exactly one hurt event
        // whichever path returns.
        Float pass = THROUGH_SHIELD.remove(target);

        if (!(source.m_7639_() instanceof Player player)
                || source.m_7640_() != player
                || !source.m_276093_(DamageTypes.f_268464_)
                || player.m_9236_().m_5776_()) {
            if (pass != null) event.setAmount(event.getAmount() * pass); // lingering shield-pierce
            return;
        }
        // Only the swing's actual target takes the ability damage.
        if (!(player.m_21205_().m_41720_() instanceof WeaponItem weapon)
                || !AttackContext.takeMainHit(player, target)) {
            if (pass != null) event.setAmount(event.getAmount() * pass);
            return;
        }

        WeaponAbility ability = weapon.type().ability();
        float bonus = ability.attackDamageBonus(weapon, player, target, event.getAmount());
        if (bonus != 0.0F) {
            // A negative bonus can lower the damage but never below zero.
            event.setAmount(Math.max(0.0F, event.getAmount() + bonus));
        }
        // The bonus is added before the shield fraction, so the fraction scales it too. For
        // example, 8 + 2 with a fraction of 0.5 gives 5.
        if (pass != null) {
            event.setAmount(event.getAmount() * pass);
        }
        // Shred armor by crushing the armor attribute.
        float pierce = ability.armorPierce(weapon.material());
        AttributeInstance armor = target.m_21051_(Attributes.f_22284_);
        // The crush is only added when absent, so repeated hits in one tick never stack it.
        if (pierce > 0.0F && armor != null && armor.m_22111_(ARMOR_CRUSH_UUID) == null) {
            // MULTIPLY_TOTAL by -pierce scales armor by (1 - pierce). For example, a pierce of
            // 0.25 leaves 75% of the armor.
            armor.m_22118_(new AttributeModifier(ARMOR_CRUSH_UUID, "Armor crush",
                    -pierce, AttributeModifier.Operation.MULTIPLY_TOTAL));
            // Recorded so onDamage, or failing that the server tick, removes the crush.
            CRUSHED.put(target, armor);
        }
    }

    /** Weapons wear down a player's armor: when the weapon's wear multiplier raises the
     *  armor durability cost above vanilla's, the difference is charged to the armor.
     *  Runs at LOWEST so it uses the damage amount earlier listeners left standing. */
    private static void onArmorWear(LivingHurtEvent event) {
        DamageSource source = event.getSource();
        LivingEntity attacker = meleeAttacker(source);
        float amount = event.getAmount();
        if (!(event.getEntity() instanceof Player target) || attacker == null
                || amount <= 0.0F || source.m_269533_(DamageTypeTags.f_268490_)
                || !(attacker.m_21205_().m_41720_() instanceof WeaponItem weapon)) return;
        float wear = weapon.type().ability().armorWearMultiplier(weapon.material());
        // Worked example: amount 10 with wear 1.5 gives vanilla = max(1, 2) = 2 and total = max(1,
        // (int) 3.75) = 3. One unit is extra, charged as 4.
        int vanilla = Math.max(1, (int) (amount / 4.0F));
        int total = Math.max(1, (int) (amount * wear / 4.0F));
        if (total > vanilla) {
            // The extra units are scaled back by 4, matching the division above.
            target.m_150109_().m_150072_(source, (total - vanilla) * 4, Inventory.f_150068_);
        }
    }

    private static void onDamage(LivingDamageEvent event) {
        restoreArmor(event.getEntity()); // the crush only lasts for the hit that caused it
    }

    private static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // A fraction captured at a block that never reached a hurt event must not carry over to a
        // later, unrelated hit.
        THROUGH_SHIELD.clear();
        if (!CRUSHED.isEmpty()) {
            // The keys are copied first because restoreArmor removes entries while the loop runs.
            for (LivingEntity entity : CRUSHED.keySet().toArray(new LivingEntity[0])) {
                restoreArmor(entity);
            }
        }
    }

    private static void restoreArmor(LivingEntity entity) {
        AttributeInstance armor = CRUSHED.remove(entity);
        if (armor != null) armor.m_22120_(ARMOR_CRUSH_UUID);
    }

    /** The melee attacker behind this damage, or null for anything indirect. */
    private static LivingEntity meleeAttacker(DamageSource source) {
        if (!source.m_276093_(DamageTypes.f_268464_) && !source.m_276093_(DamageTypes.f_268566_)) return null;
        // The attacker must also be the direct entity, so damage dealt through another entity
        // yields null.
        return source.m_7639_() instanceof LivingEntity attacker
                && source.m_7640_() == attacker ? attacker : null;
    }

    private static final float CRIT_MULTIPLIER = 1.5F;
}
