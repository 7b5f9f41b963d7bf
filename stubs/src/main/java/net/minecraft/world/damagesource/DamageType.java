// Stand-in for Minecraft's DamageType: the message id of its death messages and its exhaustion.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
}
