// Stand-in for Minecraft's ModelTemplates: the item model templates the mod uses.
package net.minecraft.client.data.models.model;

import java.util.Optional;

import net.minecraft.resources.Identifier;

public final class ModelTemplates {
    public static final ModelTemplate FLAT_ITEM = item("generated");
    public static final ModelTemplate FLAT_HANDHELD_ITEM = item("handheld");
    public static final ModelTemplate BOW = item("bow");

    private ModelTemplates() {}

    private static ModelTemplate item(String parent) { return new ModelTemplate(Optional.of(Identifier.withDefaultNamespace("item/" + parent)), Optional.empty(), TextureSlot.LAYER0); }
}
