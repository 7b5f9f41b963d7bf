// Stand-in for Fabric Loader's Knot launcher: reads fabric.mod.json and runs the entrypoints of a mode (server, client, datagen).
package net.fabricmc.loader.impl.launch.knot;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.client.Minecraft;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;

public final class Knot {
    /**
     * Reads only the fabric.mod.json files on the system class path, once, when the class loads;
     * Fabric Loader also scans the mods folder.
     */
    private static final List<JsonObject> MODS = readMods();
    private static String mode;

    private Knot() {}

    public static void main(String[] args) throws Exception {
        String launchMode = args.length > 0 ? args[0] : "server";
        switch (launchMode) {
            case "server" -> {
                boot(launchMode);
                MinecraftServer server = new MinecraftServer();
                console(() -> server.halt(false));
                server.runServer();
            }
            case "client" -> {
                boot(launchMode);
                console(Minecraft.getInstance()::stop);
                Minecraft.getInstance().run();
            }
            case "datagen" -> {
                boot(launchMode);
                datagen(Path.of(args[1]));
            }
            default -> throw new IllegalArgumentException("Unknown mode " + launchMode + ": server, client or datagen");
        }
    }

    public static synchronized void boot(String launchMode) {
        if (mode != null) {
            if (!mode.equals(launchMode)) throw new IllegalStateException("Already booted as " + mode);
            return;
        }
        mode = launchMode;
        Bootstrap.bootStrap();
        for (ModInitializer initializer : entrypoints("main", ModInitializer.class)) initializer.onInitialize();
        // Server entrypoints never run here, so server mode gets only the main ones, unlike
        // Fabric, which runs them on a dedicated server.
        if (!mode.equals("server")) {
            for (ClientModInitializer initializer : entrypoints("client", ClientModInitializer.class)) initializer.onInitializeClient();
        }
        if (mode.equals("client")) new Minecraft();
    }

    public static void datagen(Path output) {
        for (JsonObject mod : MODS) {
            for (String name : entrypointClasses(mod, "fabric-datagen")) {
                FabricDataGenerator generator = new FabricDataGenerator(output, mod.get("id").getAsString());
                create(name, DataGeneratorEntrypoint.class).onInitializeDataGenerator(generator);
                generator.run();
            }
        }
    }

    public static List<String> mixinConfigs() {
        List<String> configs = new ArrayList<>();
        for (JsonObject mod : MODS) {
            if (!mod.has("mixins")) continue;
            for (JsonElement entry : mod.getAsJsonArray("mixins")) {
                // An object entry's environment is ignored, so every config is applied in every
                // mode, unlike Fabric.
                configs.add(entry.isJsonObject() ? entry.getAsJsonObject().get("config").getAsString() : entry.getAsString());
            }
        }
        return configs;
    }

    public static List<String> modIds() {
        return MODS.stream().map(mod -> mod.get("id").getAsString()).toList();
    }

    private static <T> List<T> entrypoints(String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (JsonObject mod : MODS) {
            for (String name : entrypointClasses(mod, key)) result.add(create(name, type));
        }
        return result;
    }

    private static List<String> entrypointClasses(JsonObject mod, String key) {
        if (!mod.has("entrypoints") || !mod.getAsJsonObject("entrypoints").has(key)) return List.of();
        List<String> names = new ArrayList<>();
        for (JsonElement entry : mod.getAsJsonObject("entrypoints").getAsJsonArray(key)) {
            // An object entry's adapter is ignored and its value must name a class with a
            // no-argument constructor, unlike Fabric's default adapter, which also accepts static
            // fields and methods.
            names.add(entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString());
        }
        return names;
    }

    private static <T> T create(String name, Class<T> type) {
        try {
            return type.cast(Class.forName(name).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + name, e);
        }
    }

    private static List<JsonObject> readMods() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return mods;
    }

    private static void console(Runnable stop) {
        Thread thread = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
                    if (!line.isBlank()) System.out.println("Unknown command: " + line.trim() + " (type stop)");
                }
            } catch (IOException ignored) {
                // end of input
            }
            stop.run();
        }, "Console");
        thread.setDaemon(true);
        thread.start();
    }
}
