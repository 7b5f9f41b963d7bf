// Stand-in for Minecraft's client: a local player in a client level, ticked twenty times a second (no window, no sign-in).
package net.minecraft.client;

import java.util.UUID;
import java.util.concurrent.locks.LockSupport;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static Minecraft instance;

    public final Options options = new Options();
    public final Font font = new Font();
    public ClientLevel level;
    public LocalPlayer player;
    private volatile boolean running = true;

    public Minecraft() {
        instance = this;
        RenderSystem.initRenderThread();
        level = new ClientLevel(0L);
        player = new LocalPlayer(level, new GameProfile(UUID.nameUUIDFromBytes("Player".getBytes()), "Player"));
        player.setPos(0.5, Level.GROUND_Y, 0.5);
        level.addFreshEntity(player);
    }

    public static Minecraft getInstance() { return instance; }

    /**
     * Fixed to false here; Minecraft's client decides from its launch options and the account's
     * properties, and so does allowsChat.
     */
    public boolean allowsMultiplayer() { return false; }

    public boolean allowsChat() { return false; }

    public void tick() {
        level.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public void run() {
        while (running) {
            tick();
            // The 50 ms wait comes after each tick, so slow ticks lower the rate; Minecraft's
            // client timer catches up by running missed ticks.
            LockSupport.parkNanos(50_000_000L);
        }
    }

    public void stop() { running = false; }
}
