package net.talneria.weaponry.bow;

import java.util.List;
import java.util.function.Consumer;

import net.talneria.weaponry.mixin.AbstractArrowAccessor;
import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.component.UseEffects;
import net.minecraft.world.level.Level;

/**
 * One class for every bow type: durability, stats and walk speed come from the
 * {@link BowType}, so adding a bow never means writing a bow class.
 */
public class WeaponBowItem extends BowItem {
    /** Vanilla arrow velocity at full power. */
    private static final float VANILLA_SPEED = 3.0f;

    /** Vanilla won't fire below power 0.1 — a tap-click can't shoot. */
    private static final float MIN_POWER = 0.1f;

    /**
     * What the current shot was fired with. Set around the {@code shoot} call in
     * {@link #releaseUsing} so {@link #createProjectile} can read it.
     */
    private record Shot(float velocity, int ticksAtFullDraw) {
    }

    private final BowType type;
    /**
     * Held per item, not per user. It is non-null only during the shoot call in releaseUsing, so
     * arrows created any other way keep vanilla damage and skip onArrow.
     */
    private Shot shot;

    public WeaponBowItem(BowType type, Item.Properties properties) {
        super(properties
            .durability(type.durability())
            .enchantable(1)
            // Walk speed while drawing comes from the bow type's ability.
            .component(DataComponents.USE_EFFECTS,
                new UseEffects(false, true, type.ability().walkSpeedWhileDrawing())));
        this.type = type;
    }

    public BowType type() {
        return type;
    }

    public static String tooltipKey(BowType type, int line) {
        return "tooltip.weaponry." + type.id() + "." + line;
    }

    /** vanilla curve: {@code t = drawn/drawTicks; min((t*t + t*2) / 3, 1)} */
    public static float power(int drawnTicks, int drawTicks) {
        // With a 20-tick draw, 10 ticks give 0.417 and 20 or more give 1.0.
        float t = (float) drawnTicks / drawTicks;
        return Math.min(1.0f, (t * t + t * 2.0f) / 3.0f);
    }

    /** The fewest whole ticks of draw that reach the given power. */
    public static int ticksForPower(float power, int drawTicks) {
        // The power asked for must be at most 1: power() never exceeds 1, so the loop would not
        // end. A power of 0 or less returns 0.
        int ticks = 0;
        while (power(ticks, drawTicks) < power) {
            ticks++;
        }
        return ticks;
    }

    public int drawTicks(LivingEntity user) {
        return type.ability().drawTicks(type, user);
    }

    /** Held ticks plus any head start the draw began with. */
    public int drawnTicks(ItemStack stack, LivingEntity user, int remainingUseTicks) {
        // Remaining ticks count down from the use duration. use() stored the head start for this
        // user.
        return getUseDuration(stack, user) - remainingUseTicks
            + BowState.headStart(user);
    }

    /** {@code -1} if the draw never reached full. */
    public static int ticksAtFullDraw(int drawnTicks, int drawTicks) {
        // Drawn 35 of 30 gives 5; drawn 29 gives -1.
        return drawnTicks >= drawTicks ? drawnTicks - drawTicks : -1;
    }

    /** One grey line per ability. */
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay display,
                                Consumer<Component> tooltip, TooltipFlag flag) {
        // The line count comes from description(), but the text comes from translation keys, so
        // both must hold the same number of lines.
        int lines = type.ability().description().size();
        for (int i = 0; i < lines; i++) {
            tooltip.accept(Component.translatable(tooltipKey(type, i)).withStyle(ChatFormatting.GRAY));
        }
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // FAIL stops the draw from starting at all, as with a longbow on horseback.
        if (!type.ability().canDraw(player)) {
            return InteractionResult.FAIL;
        }
        InteractionResult result = super.use(level, player, hand);
        // The head start is recorded only when vanilla actually starts the draw.
        if (result.consumesAction()) {
            BowState.startDraw(player, type.ability().headStart(type, player));
        }
        return result;
    }

    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity user, int remainingUseTicks) {
        // Checked again because the user may have mounted mid-draw. Returning false fires nothing
        // and uses no ammo.
        if (!(user instanceof Player player) || !type.ability().canDraw(player)) {
            return false;
        }
        ItemStack ammo = player.getProjectile(stack);
        if (ammo.isEmpty()) {
            return false;
        }

        int drawTicks = drawTicks(player);
        int drawn = drawnTicks(stack, player, remainingUseTicks);
        float power = power(drawn, drawTicks);
        // With a 20-tick draw this needs 3 ticks (power 0.108); 2 ticks give 0.07. Nothing is
        // consumed on this return.
        if (power < MIN_POWER) {
            return false;
        }
        int ticksAtFullDraw = ticksAtFullDraw(drawn, drawTicks);

        // draw takes the ammo, so every early return must come before it.
        List<ItemStack> arrows = draw(stack, ammo, player);
        if (level instanceof ServerLevel server && !arrows.isEmpty()) {
            // A full-power longbow shot (speed 1.3) gives 3.9.
            float velocity = power * VANILLA_SPEED * type.speed();
            InteractionHand hand = player.getUsedItemHand();
            shot = new Shot(velocity, ticksAtFullDraw);
            // finally clears shot even if shoot throws, so a later createProjectile never reads an
            // old one.
            try {
                shoot(server, player, hand, stack, arrows, velocity,
                    type.ability().spread(type, player, ticksAtFullDraw), power == 1.0f,
                    null);
            } finally {
                shot = null;
            }
            // Charged on top of whatever wear the shot itself applied.
            int extra = type.ability().extraDurability(power);
            if (extra > 0) {
                stack.hurtAndBreak(extra, player, hand.asEquipmentSlot());
            }
        }
        // The sound, the stat and the last-shot time happen on both sides, even when no arrow was
        // created.
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
            SoundEvents.ARROW_SHOOT, SoundSource.PLAYERS, 1.0f, 1.0f / (level.getRandom().nextFloat() * 0.4f + 1.2f) + power * 0.5f);
        player.awardStat(Stats.ITEM_USED.get(this));
        // Feeds the recurve quick-nock window for the next draw.
        BowState.shot(player);
        return true;
    }

    @Override
    protected Projectile createProjectile(Level level, LivingEntity shooter, ItemStack weapon, ItemStack ammo, boolean crit) {
        Projectile projectile = super.createProjectile(level, shooter, weapon, ammo, crit);
        if (!(projectile instanceof AbstractArrow arrow)) {
            return projectile;
        }
        if (shot != null) {
            // The type multiplier applies first: a base of 2.0 on a horse bow becomes 1.6. A +1
            // bonus at velocity 3.0 then adds 0.333.
            double base = ((AbstractArrowAccessor) arrow).weaponry$baseDamage() * type.damage();
            float bonus = type.ability().bonusDamage(shooter, shot.ticksAtFullDraw());
            // The velocity check avoids dividing by zero.
            if (bonus > 0.0f && shot.velocity() > 0.0f) {
                // Arrow damage scales baseDamage by velocity, so convert the flat bonus
                // back to baseDamage units.
                base += bonus / shot.velocity();
            }
            arrow.setBaseDamage(base);
            // Runs after the damage is set, once for each arrow created.
            type.ability().onArrow(arrow, shooter);
        }
        return projectile;
    }
}
