// Stand-in for Minecraft's Unit: the single value of marker components.
package net.minecraft.util;

public enum Unit {
    INSTANCE
}
