// Stand-in for Minecraft's MinecraftServer: one overworld and its players, ticked twenty times a second, with Fabric's lifecycle and tick events.
package net.minecraft.server;

import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MinecraftServer {
    private static final Logger LOGGER = LoggerFactory.getLogger("Minecraft");
    private static final long TICK_NANOS = 50_000_000L;

    private final ServerLevel overworld = new ServerLevel(this, 0L);
    private final PlayerList playerList = new PlayerList();
    private volatile boolean running = true;
    private int tickCount;

    public ServerLevel overworld() { return overworld; }
    public ServerLevel findRespawnDimension() { return overworld; }
    public Iterable<ServerLevel> getAllLevels() { return List.of(overworld); }
    public PlayerList getPlayerList() { return playerList; }
    public int getTickCount() { return tickCount; }
    /**
     * waitForShutdown is ignored, so this returns at once; Minecraft's halt then waits for the
     * server thread to end.
     */
    public void halt(boolean waitForShutdown) { running = false; }

    public boolean initServer() {
        LOGGER.info("Starting server with {}", overworld.getRespawnData().pos());
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
        LOGGER.info("Done! Type \"stop\" to stop the server");
        return true;
    }

    public void runServer() {
        initServer();
        long next = System.nanoTime();
        while (running) {
            long deadline = next += TICK_NANOS;
            tickServer(() -> System.nanoTime() < deadline);
            LockSupport.parkNanos(deadline - System.nanoTime());
        }
        LOGGER.info("Stopping server");
    }

    /**
     * haveTime is unused here; Minecraft's server uses it to limit extra work within the tick.
     */
    public void tickServer(BooleanSupplier haveTime) {
        tickCount++;
        for (ServerLevel level : getAllLevels()) level.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
