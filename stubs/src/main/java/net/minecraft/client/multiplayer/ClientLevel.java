// Stand-in for Minecraft's ClientLevel: the client's world (nothing arrives from a server).
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(long seed) { super(true, seed); }
}
