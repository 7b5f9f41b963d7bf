// Stand-in for Minecraft's RecipeCategory.
package net.minecraft.data.recipes;

public enum RecipeCategory {
    COMBAT;

    public String getFolderName() { return name().toLowerCase(java.util.Locale.ROOT); }
}
