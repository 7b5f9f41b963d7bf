// Stand-in for Minecraft's RenderType: the kind of geometry a renderer submits.
package net.minecraft.client.renderer.rendertype;

public record RenderType(String name) {}
