// Stand-in for Minecraft's EntityRenderState: where and how lit an entity is drawn this frame.
package net.minecraft.client.renderer.entity.state;

public class EntityRenderState {
    public double x, y, z;
    public float ageInTicks;
    public int lightCoords = 0xF000F0;
    public int outlineColor;
}
