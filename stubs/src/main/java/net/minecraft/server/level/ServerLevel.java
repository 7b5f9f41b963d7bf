// Stand-in for Minecraft's ServerLevel: the server's world, its spawn and its players (particles are accepted, not sent).
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelData;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, long seed) {
        super(false, seed);
        this.server = server;
    }

    @Override public MinecraftServer getServer() { return server; }
    public LevelData.RespawnData getRespawnData() { return new LevelData.RespawnData(new BlockPos(0, GROUND_Y, 0), 0, 0); }

    @Override
    public List<ServerPlayer> players() { return server.getPlayerList().getPlayers().stream().filter(p -> p.level() == this && !p.isRemoved()).toList(); }

    public void addNewPlayer(ServerPlayer player) {
        addFreshEntity(player);
        server.getPlayerList().getPlayers().add(player);
    }

    /**
     * Sends nothing and returns 0; Minecraft's returns how many players it sent the particles to.
     */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return 0; }
}
