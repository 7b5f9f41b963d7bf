// Stand-in for Minecraft's AbstractClientPlayer: a player on the client, with its field of view.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    protected AbstractClientPlayer(ClientLevel level, GameProfile profile) { super(level, profile); }

    /**
     * Always false here; Minecraft's client player checks the game mode in its player info.
     */
    @Override public boolean isSpectator() { return false; }

    public float getFieldOfViewModifier(boolean firstPerson, float fovEffectScale) {
        float modifier = getAbilities().flying ? 1.1F : 1.0F;
        float speed = (float) getAttributeValue(Attributes.MOVEMENT_SPEED) / getAbilities().getWalkingSpeed();
        modifier *= (speed + 1.0F) / 2.0F;
        return Mth.lerp(fovEffectScale, 1.0F, modifier);
    }
}
