// Stand-in for Minecraft's RenderType: the kind of geometry a buffer takes.
package net.minecraft.client.renderer;

public record RenderType(String name) {
    private static final RenderType CUTOUT = new RenderType("cutout"), LINES = new RenderType("lines");

    public static RenderType cutout() { return CUTOUT; }
    public static RenderType lines() { return LINES; }
}
