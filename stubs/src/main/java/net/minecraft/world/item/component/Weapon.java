// Stand-in for Minecraft's Weapon: wear per hit and how long a hit disables a raised shield.
package net.minecraft.world.item.component;

public record Weapon(int itemDamagePerAttack, float disableBlockingForSeconds) {
}
