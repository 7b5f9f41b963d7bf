/*
 * Loads the settings from a JSON file in the loader's config folder and writes a default file when
 * none exists. Gson fills a new instance from the file's fields, and any read or parse error is
 * logged and gives the defaults, so those errors never reach the caller.
 */
package net.talneria.weaponry;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The mod's settings, read from {@code config/weaponry.json}. A missing file
 * is written with the defaults.
 */
public class WeaponryConfig {
    private static final String FILE_NAME = "weaponry.json";
    /**
     * Pretty printing writes the default file with one field per line.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** Places the test chests east of spawn when the server starts. */
    public boolean testChest = false;

    public static WeaponryConfig load() {
        Path file = FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
        try {
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    WeaponryConfig config = GSON.fromJson(reader, WeaponryConfig.class);
                    // Gson gives null for an empty file, which yields the defaults here without
                    // rewriting the file.
                    return config != null ? config : new WeaponryConfig();
                }
            }
            WeaponryConfig defaults = new WeaponryConfig();
            // Creates the config folder first, so a missing folder does not make the write fail.
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(defaults));
            return defaults;
        } catch (IOException | JsonParseException e) {
            Weaponry.LOGGER.error("Could not read {}, using the defaults", file, e);
            return new WeaponryConfig();
        }
    }
}
