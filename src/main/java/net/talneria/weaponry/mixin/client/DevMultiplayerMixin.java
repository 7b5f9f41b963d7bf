/*
 * Makes Minecraft's multiplayer and chat checks report true whenever Fabric Loader says it is a
 * development environment, and otherwise keeps the game's own answer.
 */
package net.talneria.weaponry.mixin.client;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(Minecraft.class)
abstract class DevMultiplayerMixin {
    /**
     * In a development environment, multiplayer and chat are always reported as allowed.
     */
    @ModifyReturnValue(method = "allowsMultiplayer", at = @At("RETURN"))
    private boolean weaponry$devMultiplayer(boolean allowed) {
        return allowed || FabricLoader.getInstance().isDevelopmentEnvironment();
    }

    /**
     * Follows the same rule as for multiplayer: outside development, a false result stays false.
     */
    @ModifyReturnValue(method = "allowsChat", at = @At("RETURN"))
    private boolean weaponry$devChat(boolean allowed) {
        return allowed || FabricLoader.getInstance().isDevelopmentEnvironment();
    }
}
