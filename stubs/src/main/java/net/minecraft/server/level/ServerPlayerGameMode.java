// Stand-in for Minecraft's ServerPlayerGameMode: a player's game mode, and using items (with Fabric's use callbacks).
package net.minecraft.server.level;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayerGameMode {
    private final ServerPlayer player;
    private GameType gameModeForPlayer = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    public GameType getGameModeForPlayer() { return gameModeForPlayer; }

    /**
     * Returns true even when the mode is unchanged; Minecraft returns false then.
     */
    public boolean changeGameModeForPlayer(GameType type) {
        gameModeForPlayer = type;
        type.updatePlayerAbilities(player.getAbilities());
        return true;
    }

    public InteractionResult useItem(ServerPlayer user, Level level, ItemStack stack, InteractionHand hand) {
        if (gameModeForPlayer == GameType.SPECTATOR || user.getCooldowns().isOnCooldown(stack)) return InteractionResult.PASS;
        InteractionResult callback = UseItemCallback.EVENT.invoker().interact(user, level, hand);
        return callback != InteractionResult.PASS ? callback : stack.use(level, user, hand);
    }

    public InteractionResult useItemOn(ServerPlayer user, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        if (gameModeForPlayer == GameType.SPECTATOR) return InteractionResult.PASS;
        // When the callback passes, this returns PASS without using the block or the item;
        // Minecraft goes on to use both.
        return UseBlockCallback.EVENT.invoker().interact(user, level, hand, hit);
    }
}
