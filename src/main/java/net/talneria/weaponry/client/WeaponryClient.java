package net.talneria.weaponry.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.talneria.weaponry.client.render.RopeDartRenderer;
import net.talneria.weaponry.client.render.ThrownWeaponRenderer;
import net.talneria.weaponry.effect.ModEffects;
import net.talneria.weaponry.entity.ModEntities;
import net.minecraft.client.player.LocalPlayer;

/**
 * Client-side setup: the projectile renderers, the bow pull and flail spin model properties, tooltip
 * wrapping, and the screen wobble while staggered or dazed.
 */
public class WeaponryClient implements ClientModInitializer {

    // How hard the staggered or dazed world sways, and how fast it swings into that sway.
    private static final float STAGGER_WOBBLE = 0.6F;
    private static final float STAGGER_WOBBLE_PER_TICK = 0.15F;
    private static final float DAZE_WOBBLE = 0.5F;
    private static final float DAZE_WOBBLE_PER_TICK = 0.04F;

    @Override
    public void onInitializeClient() {
        EntityRendererRegistry.register(ModEntities.THROWN_WEAPON, ThrownWeaponRenderer::new);
        EntityRendererRegistry.register(ModEntities.ROPE_DART, RopeDartRenderer::new);
        BowPull.register();
        FlailSpin.register();
        TooltipLines.register();
        ClientTickEvents.END_CLIENT_TICK.register(client -> wobble(client.player));
    }

    /**
     * Eases the vanilla portal wobble into the view while the player is staggered or dazed; once the
     * effect clears, the game's own decay brings it back down.
     */
    private static void wobble(LocalPlayer player) {
        // No local player exists until a world is joined.
        if (player == null) return;
        // Stagger is checked first, so it wins when both effects are active.
        if (player.hasEffect(ModEffects.STAGGER)) {
            windUp(player, STAGGER_WOBBLE, STAGGER_WOBBLE_PER_TICK);
        } else if (player.hasEffect(ModEffects.DAZE)) {
            windUp(player, DAZE_WOBBLE, DAZE_WOBBLE_PER_TICK);
        }
    }

    /** Raises the live portal intensity toward {@code max}, at most {@code perTick} above where it last was. */
    private static void windUp(LocalPlayer player, float max, float perTick) {
        // Builds on the previous tick's value, so the wobble climbs gradually. Stagger reaches 0.6
        // from zero in 4 ticks, and daze reaches 0.5 in 13 ticks. The outer max leaves any higher
        // intensity already present untouched. Example: old 0.3, stagger gives min(0.6, 0.45) =
        // 0.45.
        player.portalEffectIntensity = Math.max(player.portalEffectIntensity,
                Math.min(max, player.oPortalEffectIntensity + perTick));
    }
}
