// Stand-in for Minecraft's LocalPlayer: the client's own player, with the portal wobble that fades each tick.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;

public class LocalPlayer extends AbstractClientPlayer {
    public float portalEffectIntensity, oPortalEffectIntensity;

    public LocalPlayer(ClientLevel level, GameProfile profile) { super(level, profile); }

    @Override public boolean isLocalInstanceAuthoritative() { return true; }

    @Override
    public void tick() {
        oPortalEffectIntensity = portalEffectIntensity;
        portalEffectIntensity = Math.max(0, portalEffectIntensity - 0.05F);
        super.tick();
    }
}
