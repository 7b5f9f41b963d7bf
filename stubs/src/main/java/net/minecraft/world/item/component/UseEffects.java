// Stand-in for Minecraft's UseEffects: how the user moves while using an item.
package net.minecraft.world.item.component;

public record UseEffects(boolean canSprint, boolean interactVibrations, float speedMultiplier) {
}
