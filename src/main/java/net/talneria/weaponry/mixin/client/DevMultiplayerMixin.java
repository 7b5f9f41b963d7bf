package net.talneria.weaponry.mixin.client;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_310.class)
abstract class DevMultiplayerMixin {
    /**
     * In a development environment, multiplayer and chat are always reported as allowed.
     */
    @ModifyReturnValue(method = "method_29043", at = @At("RETURN"))
    private boolean weaponry$devMultiplayer(boolean allowed) {
        return allowed || FabricLoader.getInstance().isDevelopmentEnvironment();
    }

    @ModifyReturnValue(method = "method_29044", at = @At("RETURN"))
    private boolean weaponry$devChat(boolean allowed) {
        return allowed || FabricLoader.getInstance().isDevelopmentEnvironment();
    }
}
