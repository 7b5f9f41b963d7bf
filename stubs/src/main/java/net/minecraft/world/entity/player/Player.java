// Stand-in for Minecraft's Player: inventory, cooldowns, attack charge, the attack itself, and touching items and arrows.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stat;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final Abilities abilities = new Abilities();
    protected int attackStrengthTicker;

    protected Player(Level level, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(1.0);
        getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.1);
    }

    public Inventory getInventory() { return inventory; }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    public Abilities getAbilities() { return abilities; }
    @Override public boolean hasInfiniteMaterials() { return abilities.instabuild; }
    @Override public abstract boolean isSpectator();
    @Override public boolean canBeHitByProjectile() { return !isSpectator() && super.canBeHitByProjectile(); }
    public double entityInteractionRange() { return getAttributeValue(Attributes.ENTITY_INTERACTION_RANGE); }
    @Override public Component getName() { return Component.literal(gameProfile.name()); }
    @Override public String getScoreboardName() { return gameProfile.name(); }
    @Override public SoundSource getSoundSource() { return SoundSource.PLAYERS; }
    public void awardStat(Stat<?> stat) { awardStat(stat, 1); }
    public void awardStat(Stat<?> stat, int amount) {}
    public void sendOverlayMessage(Component message) {}
    public void crit(Entity target) {}

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelectedItem() : super.getItemBySlot(slot);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.setItem(inventory.getSelectedSlot(), stack);
        else super.setItemSlot(slot, stack);
    }

    @Override
    protected void hurtArmor(DamageSource source, float damage) {
        doHurtEquipment(source, damage, EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD);
    }

    // The attack charge fills over 20 / attack speed ticks.

    public float getCurrentItemAttackStrengthDelay() { return (float) (1.0 / getAttributeValue(Attributes.ATTACK_SPEED) * 20.0); }
    public float getAttackStrengthScale(float partialTick) { return Mth.clamp((attackStrengthTicker + partialTick) / getCurrentItemAttackStrengthDelay(), 0, 1); }
    public void resetAttackStrengthTicker() { attackStrengthTicker = 0; }

    protected boolean canCriticalAttack(Entity target) {
        return fallDistance > 0 && !onGround() && !onClimbable() && !isInWater() && !isMobilityRestricted()
                && !isPassenger() && target instanceof LivingEntity && !isSprinting();
    }

    /**
     * Unlike Minecraft's Player.attack, this stub has no sweep attack on nearby entities, plays no
     * attack sounds and adds no food exhaustion.
     */
    public void attack(Entity target) {
        if (!target.isAttackable()) return;
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        ItemStack weapon = getWeaponItem();
        DamageSource source = damageSources().playerAttack(this);
        float enchanted = (level() instanceof ServerLevel serverLevel ? EnchantmentHelper.modifyDamage(serverLevel, weapon, target, source, damage) : damage) - damage;
        float charge = getAttackStrengthScale(0.5F);
        damage *= 0.2F + charge * charge * 0.8F;
        enchanted *= charge;
        resetAttackStrengthTicker();
        if (damage <= 0 && enchanted <= 0) return;
        boolean fullCharge = charge > 0.9F;
        boolean sprintHit = isSprinting() && fullCharge;
        damage += weapon.getItem().getAttackDamageBonus(target, damage, source);
        boolean crit = fullCharge && canCriticalAttack(target);
        if (crit) damage *= 1.5F;
        if (!target.hurtOrSimulate(source, damage + enchanted)) return;
        float knockback = (float) getAttributeValue(Attributes.ATTACK_KNOCKBACK) + (sprintHit ? 1 : 0);
        if (knockback > 0 && target instanceof LivingEntity living) {
            living.knockback(knockback * 0.5F, Mth.sin(getYRot() * Mth.DEG_TO_RAD), -Mth.cos(getYRot() * Mth.DEG_TO_RAD));
            setDeltaMovement(getDeltaMovement().multiply(0.6, 1, 0.6));
            setSprinting(false);
        }
        if (crit) crit(target);
        setLastHurtMob(target);
        if (target instanceof LivingEntity living && !weapon.isEmpty()) weapon.hurtEnemy(living, this);
    }

    /**
     * Only the Fabric UseEntityCallback runs here, with a null hit result. Minecraft's
     * Player.interactOn instead calls the entity's own interact and the held item's
     * interactLivingEntity.
     */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        if (isSpectator()) return InteractionResult.PASS;
        return UseEntityCallback.EVENT.invoker().interact(this, level(), hand, entity, null);
    }

    /**
     * Any ArrowItem counts as ammunition here. Minecraft asks the weapon which projectiles it
     * supports, so a crossbow can also take a firework rocket from a hand.
     */
    public ItemStack getProjectile(ItemStack weapon) {
        if (!(weapon.getItem() instanceof ProjectileWeaponItem)) return ItemStack.EMPTY;
        if (getOffhandItem().getItem() instanceof ArrowItem) return getOffhandItem();
        if (getMainHandItem().getItem() instanceof ArrowItem) return getMainHandItem();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            if (inventory.getItem(i).getItem() instanceof ArrowItem) return inventory.getItem(i);
        }
        return hasInfiniteMaterials() ? new ItemStack(Items.ARROW) : ItemStack.EMPTY;
    }

    @Override
    public void tick() {
        super.tick();
        attackStrengthTicker++;
        cooldowns.tick();
    }

    @Override
    protected void aiStep() {
        super.aiStep();
        if (isSpectator() || !isAlive()) return;
        for (Entity entity : level().getEntities(this, getBoundingBox().inflate(1, 0.5, 1), e -> !e.isRemoved())) entity.playerTouch(this);
    }
}
