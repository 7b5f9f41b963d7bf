// Stand-in for Fabric API's FabricPackOutput: the folder a mod's generated pack is written to.
package net.fabricmc.fabric.api.datagen.v1;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import net.minecraft.resources.Identifier;

public class FabricPackOutput {
    private final Path outputFolder;
    private final String modId;

    public FabricPackOutput(Path outputFolder, String modId) { this.outputFolder = outputFolder; this.modId = modId; }

    public Path getOutputFolder() { return outputFolder; }
    public String getModId() { return modId; }

    /**
     * Not in Fabric's class; real providers save via CachedOutput, which sorts keys and skips
     * unchanged files.
     */
    public void writeJson(String target, String kind, Identifier id, JsonElement json) throws IOException {
        Path file = outputFolder.resolve(target).resolve(id.namespace()).resolve(kind).resolve(id.path() + ".json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(json) + "\n", StandardCharsets.UTF_8);
    }
}
