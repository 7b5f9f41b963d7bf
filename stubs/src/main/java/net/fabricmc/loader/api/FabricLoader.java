// Stand-in for Fabric Loader's FabricLoader: the game's config folder and the development flag.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {}

    public static FabricLoader getInstance() { return INSTANCE; }

    public Path getConfigDir() { return Path.of("config").toAbsolutePath(); }

    public boolean isDevelopmentEnvironment() { return Boolean.getBoolean("fabric.development"); }
}
