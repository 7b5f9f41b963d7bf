// Stand-in for Minecraft's LivingEntity: health, attributes, effects, equipment, item use, damage, knockback and plain falling.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BlocksAttacks;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.Weapon;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public abstract class LivingEntity extends Entity implements ItemOwner {
    private static final double GRAVITY = 0.08;

    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, ItemStack> appliedEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    protected boolean jumping;
    public float yBodyRot, yHeadRot;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    @Nullable private LivingEntity lastHurtByMob;
    @Nullable private Entity lastHurtMob;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        health = (float) Attributes.MAX_HEALTH.value().getDefaultValue();
    }

    @Override public LivingEntity asLivingEntity() { return this; }
    @Override public float getYHeadRot() { return yHeadRot; }

    @Override
    public void setYRot(float rot) {
        super.setYRot(rot);
        // Head and body yaw follow at once here. In the game, setYRot moves only the yaw, and head
        // and body turn towards it over later ticks.
        yHeadRot = rot;
        yBodyRot = rot;
    }

    // Attributes: base values plus the modifiers of effects and of the equipment in its slots.

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        // Equipment modifiers are brought up to date on every attribute read here. The game
        // applies them when its tick finds an equipment change, so there a value read right after
        // setItemSlot can still be the old one.
        applyEquipmentModifiers();
        return attributes.computeIfAbsent(attribute, AttributeInstance::new);
    }

    public double getAttributeValue(Holder<Attribute> attribute) { return getAttribute(attribute).getValue(); }
    public int getArmorValue() { return Mth.floor(getAttributeValue(Attributes.ARMOR)); }

    private void applyEquipmentModifiers() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack now = getItemBySlot(slot), before = appliedEquipment.getOrDefault(slot, ItemStack.EMPTY);
            if (ItemStack.matches(now, before)) continue;
            forEachModifier(before, slot, (attribute, modifier) -> attributes.computeIfAbsent(attribute, AttributeInstance::new).removeModifier(modifier.id()));
            forEachModifier(now, slot, (attribute, modifier) -> attributes.computeIfAbsent(attribute, AttributeInstance::new).addOrUpdateTransientModifier(modifier));
            appliedEquipment.put(slot, now.copy());
        }
    }

    private static void forEachModifier(ItemStack stack, EquipmentSlot slot, BiConsumer<Holder<Attribute>, AttributeModifier> action) {
        ItemAttributeModifiers modifiers = stack.isEmpty() ? null : stack.get(DataComponents.ATTRIBUTE_MODIFIERS);
        if (modifiers == null) return;
        for (ItemAttributeModifiers.Entry entry : modifiers.modifiers()) {
            if (entry.slot().test(slot)) action.accept(entry.attribute(), entry.modifier());
        }
    }

    // Health

    public float getHealth() { return health; }
    public void setHealth(float value) { health = Mth.clamp(value, 0, getMaxHealth()); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public boolean isDeadOrDying() { return health <= 0; }
    @Override public boolean isAlive() { return super.isAlive() && !isDeadOrDying(); }
    @Override public boolean isPickable() { return !isRemoved(); }

    // Effects

    public boolean addEffect(MobEffectInstance effect) { return addEffect(effect, null); }

    /**
     * No canBeAffected check runs here, so any effect applies, while in the game some entity types
     * refuse some effects first. Fabric and game events on adding effects are not fired either.
     */
    public boolean addEffect(MobEffectInstance effect, @Nullable Entity source) {
        MobEffectInstance current = activeEffects.get(effect.getEffect());
        if (current == null) {
            activeEffects.put(effect.getEffect(), effect);
            effect.getEffect().value().addAttributeModifiers(this, effect.getAmplifier());
            return true;
        }
        if (!current.update(effect)) return false;
        current.getEffect().value().addAttributeModifiers(this, current.getAmplifier());
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect); }
    @Nullable public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect); }

    public boolean removeEffect(Holder<MobEffect> effect) {
        if (activeEffects.remove(effect) == null) return false;
        effect.value().removeAttributeModifiers(this);
        return true;
    }

    private void tickEffects(ServerLevel level) {
        for (MobEffectInstance effect : List.copyOf(activeEffects.values())) {
            if (activeEffects.get(effect.getEffect()) == effect && !effect.tickServer(level, this)) removeEffect(effect.getEffect());
        }
    }

    // Equipment and item use

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    public ItemStack getWeaponItem() { return getMainHandItem(); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(hand.asEquipmentSlot()); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(hand.asEquipmentSlot(), stack); }

    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public ItemStack getUseItem() { return useItem; }
    public InteractionHand getUsedItemHand() { return usedHand; }
    public int getTicksUsingItem() { return isUsingItem() ? useItem.getUseDuration(this) - useItemRemaining : 0; }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        useItem = stack;
        useItemRemaining = stack.getUseDuration(this);
        usedHand = hand;
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
        useItemRemaining = 0;
    }

    public void releaseUsingItem() {
        if (!useItem.isEmpty()) useItem.releaseUsing(level(), this, useItemRemaining);
        stopUsingItem();
    }

    protected void completeUsingItem() {
        if (!isUsingItem()) return;
        InteractionHand hand = usedHand;
        ItemStack used = useItem, result = used.finishUsingItem(level(), this);
        if (result != used) setItemInHand(hand, result);
        stopUsingItem();
    }

    protected void updatingUsingItem() {
        if (!isUsingItem()) return;
        ItemStack held = getItemInHand(usedHand);
        if (held.isEmpty() || held.getItem() != useItem.getItem()) {
            stopUsingItem();
            return;
        }
        useItem = held;
        held.onUseTick(level(), this, useItemRemaining);
        // The use finishes at zero for any item here; the game does not finish use this way for
        // items that act on release, such as bows.
        if (--useItemRemaining == 0 && !level().isClientSide()) completeUsingItem();
    }

    @Nullable
    public ItemStack getItemBlockingWith() {
        BlocksAttacks blocking = isUsingItem() ? useItem.get(DataComponents.BLOCKS_ATTACKS) : null;
        return blocking != null && getTicksUsingItem() >= blocking.blockDelayTicks() ? useItem : null;
    }

    public boolean isBlocking() { return getItemBlockingWith() != null; }
    /**
     * Fixed at false here, while the game reads the entity's gliding flag.
     */
    public boolean isFallFlying() { return false; }
    public boolean onClimbable() { return false; }
    public boolean isMobilityRestricted() { return false; }
    public boolean hasInfiniteMaterials() { return false; }

    public float getSecondsToDisableBlocking() {
        Weapon weapon = getWeaponItem().get(DataComponents.WEAPON);
        return weapon != null ? weapon.disableBlockingForSeconds() : 0;
    }

    // Damage

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // There is no invulnerability cooldown here, so every call can deal full damage, while the
        // game lets a hit soon after another deal only what exceeds the last one. Death does not
        // run die or Fabric's death events here either.
        if (isRemoved() || isDeadOrDying()) return false;
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) return false;
        float base = Math.max(0, amount);
        float blocked = applyItemBlocking(level, source, base);
        float taken = base - blocked;
        if (source.getEntity() instanceof LivingEntity attacker) lastHurtByMob = attacker;
        actuallyHurt(level, source, taken);
        boolean hurt = blocked <= 0 || taken > 0;
        if (!hurt) return false;
        dealDefaultKnockback(source, taken);
        ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(this, source, base, taken, blocked > 0);
        return true;
    }

    public float applyItemBlocking(ServerLevel level, DamageSource source, float amount) {
        ItemStack shield = getItemBlockingWith();
        BlocksAttacks blocking = shield == null || amount <= 0 ? null : shield.get(DataComponents.BLOCKS_ATTACKS);
        if (blocking == null || blocking.bypassedBy().map(types -> types.contains(source.typeHolder())).orElse(false)) return 0;
        Vec3 from = source.getSourcePosition();
        double angle = Math.PI;
        if (from != null) {
            Vec3 toSource = from.subtract(position());
            angle = Math.acos(new Vec3(toSource.x, 0, toSource.z).normalize().dot(calculateViewVector(0, getYHeadRot())));
        }
        float blocked = blocking.resolveBlockedDamage(source, amount, angle);
        blocking.hurtBlockingItem(level, shield, this, getUsedItemHand(), blocked);
        if (blocked > 0 && !source.is(DamageTypeTags.IS_PROJECTILE) && source.getDirectEntity() instanceof LivingEntity attacker) {
            float seconds = attacker.getSecondsToDisableBlocking();
            if (seconds > 0) blocking.disable(level, this, seconds, shield);
        }
        return blocked;
    }

    protected void actuallyHurt(ServerLevel level, DamageSource source, float amount) {
        // Only armor lowers the damage here. The game also applies the Resistance effect,
        // enchantment protection and absorption hearts before health drops.
        setHealth(getHealth() - getDamageAfterArmorAbsorb(source, amount));
    }

    protected float getDamageAfterArmorAbsorb(DamageSource source, float amount) {
        if (source.is(DamageTypeTags.BYPASSES_ARMOR)) return amount;
        hurtArmor(source, amount);
        float armor = getArmorValue(), toughness = (float) getAttributeValue(Attributes.ARMOR_TOUGHNESS);
        float absorbed = Mth.clamp(armor - amount / (2 + toughness / 4), armor * 0.2F, 20);
        return amount * (1 - absorbed / 25);
    }

    protected void hurtArmor(DamageSource source, float damage) {}

    protected void doHurtEquipment(DamageSource source, float damage, EquipmentSlot... slots) {
        if (damage <= 0) return;
        int wear = (int) Math.max(1, damage / 4);
        for (EquipmentSlot slot : slots) {
            ItemStack stack = getItemBySlot(slot);
            if (stack.isDamageableItem()) stack.hurtAndBreak(wear, this, slot);
        }
    }

    protected void dealDefaultKnockback(DamageSource source, float amount) {
        if (source.getEntity() == null) return;
        knockback(0.4, source.getEntity().getX() - getX(), source.getEntity().getZ() - getZ(), source, amount);
    }

    public void knockback(double strength, double x, double z, DamageSource source, float amount) { knockback(strength, x, z); }

    public void knockback(double strength, double x, double z) {
        strength *= 1 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
        if (strength <= 0) return;
        Vec3 motion = getDeltaMovement(), push = new Vec3(x, 0, z).normalize().scale(strength);
        setDeltaMovement(motion.x / 2 - push.x, onGround() ? Math.min(0.4, motion.y / 2 + strength) : motion.y, motion.z / 2 - push.z);
    }

    public void setLastHurtMob(Entity entity) { lastHurtMob = entity; }
    @Nullable public LivingEntity getKillCredit() { return lastHurtByMob; }

    // Ticking: effects, item use, then plain movement with gravity onto the ground.

    @Override
    public void tick() {
        super.tick();
        if (level() instanceof ServerLevel serverLevel) tickEffects(serverLevel);
        updatingUsingItem();
        aiStep();
    }

    protected void aiStep() {
        if (!isPassenger()) travel();
    }

    /**
     * Movement here checks only the block under the destination, with no walls, ceilings, step-up,
     * fluids or block slipperiness. The game moves through collision shapes, and 0.546 (0.6 times
     * 0.91) is its ground friction only for ordinary blocks.
     */
    private void travel() {
        Vec3 motion = getDeltaMovement();
        double x = getX() + motion.x, y = getY() + motion.y, z = getZ() + motion.z;
        BlockPos below = BlockPos.containing(x, y - 1.0E-3, z);
        boolean landed = motion.y <= 0 && !level().getBlockState(below).getCollisionShape(level(), below).isEmpty();
        if (landed) {
            y = below.getY() + 1;
            fallDistance = 0;
        } else if (motion.y < 0) {
            fallDistance -= motion.y;
        }
        setPos(x, y, z);
        setOnGround(landed);
        double friction = landed ? 0.546 : 0.91;
        setDeltaMovement(motion.x * friction, landed ? 0 : (motion.y - GRAVITY) * 0.98, motion.z * friction);
    }
}
