// Stand-in for Minecraft's ProjectileWeaponItem: drawing ammunition and shooting projectiles.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public abstract class ProjectileWeaponItem extends Item {
    protected ProjectileWeaponItem(Properties properties) { super(properties); }

    protected void shoot(ServerLevel level, LivingEntity shooter, InteractionHand hand, ItemStack weapon, List<ItemStack> projectiles,
                         float velocity, float inaccuracy, boolean crit, @Nullable LivingEntity target) {
        for (ItemStack ammo : projectiles) {
            Projectile projectile = createProjectile(level, shooter, weapon, ammo, crit);
            // Every projectile gets index 0 and angle 0, so several fly the same way; Minecraft
            // fans them across a spread.
            shootProjectile(shooter, projectile, 0, velocity, inaccuracy, 0, target);
            level.addFreshEntity(projectile);
            weapon.hurtAndBreak(1, shooter, hand.asEquipmentSlot());
            if (weapon.isEmpty()) break;
        }
    }

    protected abstract void shootProjectile(LivingEntity shooter, Projectile projectile, int index, float velocity, float inaccuracy, float angle, @Nullable LivingEntity target);

    protected Projectile createProjectile(Level level, LivingEntity shooter, ItemStack weapon, ItemStack ammo, boolean crit) {
        ArrowItem arrowItem = ammo.getItem() instanceof ArrowItem arrows ? arrows : (ArrowItem) Items.ARROW;
        AbstractArrow arrow = arrowItem.createArrow(level, ammo, shooter, weapon);
        if (crit) arrow.setCritArrow(true);
        return arrow;
    }

    /**
     * This returns at most one item. Minecraft's draw also adds extra projectiles from multishot
     * enchantments.
     */
    protected static List<ItemStack> draw(ItemStack weapon, ItemStack ammo, LivingEntity shooter) {
        if (ammo.isEmpty()) return List.of();
        if (shooter.hasInfiniteMaterials()) return List.of(ammo.copyWithCount(1));
        ItemStack one = ammo.split(1);
        if (ammo.isEmpty() && shooter instanceof Player player) player.getInventory().removeItem(ammo);
        return List.of(one);
    }
}
