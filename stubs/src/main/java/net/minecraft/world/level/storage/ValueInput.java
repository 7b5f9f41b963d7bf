// Stand-in for Minecraft's ValueInput: a saved entity's values as they are read back. Nothing is saved here, so nothing reads one.
package net.minecraft.world.level.storage;

public interface ValueInput {
}
