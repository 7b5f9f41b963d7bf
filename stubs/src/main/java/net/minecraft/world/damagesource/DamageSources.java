// Stand-in for Minecraft's DamageSources: damage sources by type, for the game's and the data packs' damage types.
package net.minecraft.world.damagesource;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;

import org.jetbrains.annotations.Nullable;

public class DamageSources {
    public static final Registry<DamageType> TYPES = new Registry<>(Registries.DAMAGE_TYPE);

    static {
        DamageTypes.bootstrap(TYPES);
    }

    public DamageSource source(ResourceKey<DamageType> key) { return new DamageSource(holder(key)); }
    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity entity) { return new DamageSource(holder(key), entity); }
    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity direct, @Nullable Entity causing) { return new DamageSource(holder(key), direct, causing); }
    public DamageSource generic() { return source(DamageTypes.GENERIC); }
    public DamageSource playerAttack(Player player) { return source(DamageTypes.PLAYER_ATTACK, player); }
    public DamageSource thrown(Entity projectile, @Nullable Entity thrower) { return source(DamageTypes.THROWN, projectile, thrower); }
    public DamageSource arrow(AbstractArrow arrow, @Nullable Entity shooter) { return source(DamageTypes.ARROW, arrow, shooter); }

    /**
     * Damage types are read lazily into one static registry shared by all instances, taking only
     * message_id and exhaustion from a classpath JSON file; the game instead looks them up in the
     * damage type registry of the registry access it was built with.
     */
    private static synchronized Holder<DamageType> holder(ResourceKey<DamageType> key) {
        Identifier id = key.identifier();
        return TYPES.get(id).orElseGet(() -> Registry.registerForHolder(TYPES, id, load(id)));
    }

    private static DamageType load(Identifier id) {
        String path = "data/" + id.namespace() + "/damage_type/" + id.path() + ".json";
        try (InputStream in = ClassLoader.getSystemResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("Unknown damage type " + id + ": no " + path);
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
