/*
 * Gives the hook sword three actions: one use on a target pulls it toward the player, two uses on
 * the same target within six ticks launch the player toward it instead, and holding use while
 * airborne beside a solid block slows the fall. click stores one Pending entry per player in
 * PENDING, and tick later turns an expired entry into a pull, while a timely second click removes
 * it and leaps at once. The brake runs through the item-use cycle: onUse starts using, and
 * onUseTick changes motion on the authoritative client while the server handles fall distance,
 * durability and effects.
 */
package net.talneria.weaponry.ability;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.talneria.weaponry.combat.Motion;
import net.talneria.weaponry.item.WeaponAbility;
import net.talneria.weaponry.item.WeaponItem;
import net.talneria.weaponry.item.WeaponType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class HookSwordAbility implements WeaponAbility {
    private static final int DOUBLE_CLICK_TICKS = 6;
    private static final int PULL_COOLDOWN = 30;
    private static final int LEAP_COOLDOWN = 60;
    private static final double PULL_SPEED = 0.6;
    private static final double PULL_LIFT = 0.25;
    private static final double LEAP_STOP_SHORT = 1.0;
    private static final double LEAP_TRAVEL_PER_SPEED = 6.0;
    private static final double LEAP_MAX_SPEED = 0.9;
    private static final double LEAP_LIFT = 0.3;
    private static final int BRAKE_TICKS = 72000;
    private static final double WALL_DISTANCE = 0.5;
    private static final double BRAKE = 0.12;
    private static final double SLIDE_SPEED = 0.2;
    private static final double GRAVITY = 0.08;
    private static final double AIR_DRAG = 0.98;
    private static final int TICKS_PER_DURABILITY = 10;

    private record Pending(LivingEntity target, InteractionHand hand, long due) {}

    /**
     * One waiting first click per player, shared by click and tick; weak keys let entries for
     * players no longer referenced elsewhere drop out.
     */
    private static final Map<Player, Pending> PENDING = new WeakHashMap<>();

    @Override
    public List<String> description() {
        return List.of("Hook Pull (use): pull a target toward you",
                "Hook Leap (double use): pull yourself toward the target",
                "Wall Brake (hold use while falling beside a wall): hook in and slow the fall");
    }

    @Override
    public InteractionResult onUse(Level level, Player player, InteractionHand hand) {
        LivingEntity target = Abilities.targetInReach(player);
        if (target != null) {
            if (!level.isClientSide())
                click(player, target, hand);
            return InteractionResult.SUCCESS;
        }
        if (airborne(player) && wallBeside(player) != null) {
            player.startUsingItem(hand);
            return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }

    @Override
    public int useDuration() {
        return BRAKE_TICKS;
    }

    @Override
    public void onUseTick(ItemStack stack, Level level, LivingEntity user, int remainingTicks) {
        if (!(user instanceof Player player))
            return;
        if (!airborne(player)) {
            player.stopUsingItem();
            return;
        }

        BlockPos wall = wallBeside(player);
        if (wall == null)
            return;

        // Vertical motion is only changed on the client instance that is authoritative for this
        // player; the server never calls brake and instead handles the fall-distance cap, wear and
        // effects below.
        if (level.isClientSide()) {
            if (player.isLocalInstanceAuthoritative())
                brake(player);
            return;
        }

        // Cap fall distance to the height needed to reach the current downward speed.
        double down = Math.max(0, -Motion.velocity(player).y);
        // Worked example: falling at 0.8 blocks per tick gives 0.8 * 0.8 / 0.16 = 4, so
        // fallDistance is lowered to at most 4 however far the player had fallen.
        player.fallDistance = Math.min(player.fallDistance, (float) (down * down / (2 * GRAVITY)));
        if (down <= 0.1)
            return;

        // Ticks spent braking in this use; one durability point is charged whenever this is a
        // multiple of 10, particles every 2 ticks and, inside scrape, a sound every 4.
        int braked = BRAKE_TICKS - remainingTicks;
        if (braked % TICKS_PER_DURABILITY == 0)
            stack.hurtAndBreak(1, player, player.getUsedItemHand().asEquipmentSlot());
        if (braked % 2 == 0 && level instanceof ServerLevel server)
            scrape(server, player, wall, braked);
    }

    /**
     * Adds BRAKE plus one GRAVITY to the vertical speed but never above the floor, so the player
     * keeps sliding down instead of hovering. Example: at -0.5 the result is min(-0.3, about
     * -0.124) = -0.3; at -0.25 it is min(-0.05, -0.124) = -0.124, the slide speed.
     */
    private static void brake(Player player) {
        Vec3 motion = player.getDeltaMovement();
        if (motion.y >= -SLIDE_SPEED)
            return;
        // Speed that ends at -SLIDE_SPEED after the next gravity and drag step.
        double floor = GRAVITY - SLIDE_SPEED / AIR_DRAG;
        player.setDeltaMovement(motion.x, Math.min(motion.y + BRAKE + GRAVITY, floor), motion.z);
    }

    private static void scrape(ServerLevel level, Player player, BlockPos wall, int braked) {
        BlockState state = level.getBlockState(wall);
        Vec3 contact = new Vec3(Mth.clamp(player.getX(), wall.getX(), wall.getX() + 1.0), player.getY() + 1.0,
                Mth.clamp(player.getZ(), wall.getZ(), wall.getZ() + 1.0));
        level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, state), contact.x, contact.y, contact.z,
                4, 0.05, 0.2, 0.05, 0.05);
        if (braked % 4 == 0)
            level.playSound(null, contact.x, contact.y, contact.z, state.getSoundType().getHitSound(),
                    SoundSource.PLAYERS, 0.8f, 0.7f);
    }

    private static boolean airborne(Player player) {
        return !player.onGround() && !player.isInWater() && !player.isInLava() && !player.isFallFlying()
                && !player.getAbilities().flying && !player.onClimbable() && !player.isPassenger();
    }

    private static BlockPos wallBeside(Player player) {
        double reach = player.getBbWidth() / 2 + WALL_DISTANCE;
        // Probes half the hitbox width plus 0.5 out from the centre, at feet and chest height in
        // each horizontal direction, and returns the first block with a non-empty collision shape;
        // null means no wall.
        for (double height : new double[] { 0.2, 1.2 }) {
            for (Direction direction : Direction.Plane.HORIZONTAL) {
                BlockPos pos = BlockPos.containing(player.getX() + direction.getStepX() * reach,
                        player.getY() + height, player.getZ() + direction.getStepZ() * reach);
                if (!player.level().getBlockState(pos).getCollisionShape(player.level(), pos).isEmpty())
                    return pos;
            }
        }
        return null;
    }

    private static void click(Player player, LivingEntity target, InteractionHand hand) {
        long now = player.level().getGameTime();
        Pending first = PENDING.remove(player);
        // Same target, compared by identity, within the window: a first click at game time 100 is
        // due at 106, so a click at 106 leaps and cancels the pull, while a later or
        // different-target click starts a fresh window.
        if (first != null && first.target() == target && now <= first.due()) {
            leap(player, target, hand);
            return;
        }
        PENDING.put(player, new Pending(target, hand, now + DOUBLE_CLICK_TICKS));
    }

    /**
     * Entries still inside their window stay; expired ones are removed through the iterator, so a
     * single click's pull only happens once the double-click window has closed.
     */
    static void tick(MinecraftServer server) {
        Iterator<Map.Entry<Player, Pending>> it = PENDING.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Player, Pending> entry = it.next();
            Player player = entry.getKey();
            Pending pending = entry.getValue();
            if (player.level().getGameTime() <= pending.due())
                continue;
            it.remove();
            // The pull is dropped if either entity died, they are in different levels, the target
            // moved beyond interaction range plus one block, or that hand no longer holds a hook
            // sword.
            if (stillValid(player, pending))
                pull(player, pending.target(), pending.hand());
        }
    }

    private static boolean stillValid(Player player, Pending pending) {
        LivingEntity target = pending.target();
        double range = player.entityInteractionRange() + 1.0;
        return player.isAlive() && target.isAlive() && target.level() == player.level()
                && player.distanceToSqr(target) <= range * range
                && WeaponItem.is(player.getItemInHand(pending.hand()), WeaponType.HOOK_SWORD);
    }

    private static void pull(Player player, LivingEntity target, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        float strength = stack.getItem() instanceof WeaponItem weapon ? weapon.abilityStrength() : 1.0f;
        Abilities.pull(target, player, PULL_SPEED * strength, PULL_LIFT);
        player.level().playSound(null, target.getX(), target.getY(), target.getZ(),
                SoundEvents.FISHING_BOBBER_RETRIEVE, SoundSource.PLAYERS, 1.0F, 0.8F);
        stack.hurtAndBreak(1, player, hand.asEquipmentSlot());
        Abilities.cooldown(player, WeaponType.HOOK_SWORD, PULL_COOLDOWN);
    }

    private static void leap(Player player, LivingEntity target, InteractionHand hand) {
        Vec3 offset = target.position().subtract(player.position());
        Vec3 flat = offset.multiply(1.0, 0.0, 1.0);
        double distance = flat.length() - LEAP_STOP_SHORT;
        // Within about 1.1 blocks horizontally there is no launch, but the sound, durability and
        // cooldown below still apply.
        if (distance > 0.1) {
            // Speed is distance / 6 capped at 0.9, lift 0.3 plus a tenth of the height difference
            // clamped to -0.2..0.3: a target 4 blocks away and 2 higher gives speed 3 / 6 = 0.5
            // and lift 0.5.
            Vec3 launch = flat.normalize().scale(Math.min(LEAP_MAX_SPEED, distance / LEAP_TRAVEL_PER_SPEED));
            double lift = LEAP_LIFT + Mth.clamp(offset.y * 0.1, -0.2, 0.30);
            player.setDeltaMovement(launch.x, lift, launch.z);
            player.syncVelocity = true;
        }
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.FISHING_BOBBER_THROW, SoundSource.PLAYERS, 1.0F, 0.7F);
        player.getItemInHand(hand).hurtAndBreak(2, player, hand.asEquipmentSlot());
        Abilities.cooldown(player, WeaponType.HOOK_SWORD, LEAP_COOLDOWN);
    }
}
