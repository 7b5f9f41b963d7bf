// Stand-in for Minecraft's TextureSlot.
package net.minecraft.client.data.models.model;

public record TextureSlot(String id) {
    public static final TextureSlot LAYER0 = new TextureSlot("layer0");
}
