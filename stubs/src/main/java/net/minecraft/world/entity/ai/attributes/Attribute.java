// Stand-in for Minecraft's Attribute (ranged): a default value and its bounds.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final double defaultValue, min, max;

    public Attribute(double defaultValue, double min, double max) { this.defaultValue = defaultValue; this.min = min; this.max = max; }

    public double getDefaultValue() { return defaultValue; }
    public double sanitizeValue(double value) { return Double.isNaN(value) ? min : Math.min(Math.max(value, min), max); }
}
