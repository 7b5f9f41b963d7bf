package net.talneria.weaponry;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.fabricmc.loader.impl.launch.knot.Knot;
import net.talneria.weaponry.item.ModItems;
import net.talneria.weaponry.item.WeaponMaterial;
import net.talneria.weaponry.item.WeaponType;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Boots the mod through the loader (once per test JVM: surefire forks one per test class) and
 * starts a server; spawns what a test needs and ticks the server.
 */
public final class TestWorld {
    public static MinecraftServer server;
    public static ServerLevel level;
    private static int players;

    private TestWorld() {}

    /** Writes config/weaponry.json, boots the mod in the loader's client mode and starts a server. */
    public static void start(boolean testChest) {
        // Only the first call has any effect, so the first testChest value holds for the whole
        // JVM.
        if (server != null) return;
        try {
            Files.createDirectories(Path.of("config"));
            // The config is written before boot, so the mod reads it while starting up.
            Files.writeString(Path.of("config", "weaponry.json"), "{\"testChest\": " + testChest + "}");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Knot.boot("client");
        server = new MinecraftServer();
        server.initServer();
        level = server.overworld();
    }

    /** A survival player standing on the ground, looking south (+z). */
    public static ServerPlayer player(double x, double z) {
        // Random UUIDs and numbered names keep every player distinct on the one server.
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Player" + ++players));
        return place(player, x, z, level::addNewPlayer);
    }

    public static <T extends Entity> T spawn(EntityType<T> type, double x, double z) {
        return place(type.create(level), x, z, level::addFreshEntity);
    }

    private static <T extends Entity> T place(T entity, double x, double z, java.util.function.Consumer<T> add) {
        entity.setPos(x, Level.GROUND_Y, z);
        // Marked as on the ground, so hits are not crits unless a test makes the player airborne.
        entity.setOnGround(true);
        add.accept(entity);
        return entity;
    }

    public static ItemStack weapon(WeaponType type, WeaponMaterial material) {
        return new ItemStack(ModItems.get(type, material));
    }

    public static ItemStack hold(Player player, ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    public static void tick(int ticks) {
        // The supplier always reports time left, so every tick runs in full.
        for (int i = 0; i < ticks; i++) server.tickServer(() -> true);
    }

    /** Ticks until the player's attack is fully charged. */
    public static void charge(Player player) {
        while (player.getAttackStrengthScale(0.5F) < 1.0F) tick(1);
    }
}
