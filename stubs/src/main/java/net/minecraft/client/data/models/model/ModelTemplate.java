// Stand-in for Minecraft's ModelTemplate: a parent model and the texture slots a generated model fills.
package net.minecraft.client.data.models.model;

import java.util.List;
import java.util.Optional;

import net.minecraft.resources.Identifier;

public record ModelTemplate(Optional<Identifier> model, Optional<String> suffix, List<TextureSlot> slots) {
    public ModelTemplate(Optional<Identifier> model, Optional<String> suffix, TextureSlot... slots) { this(model, suffix, List.of(slots)); }
}
