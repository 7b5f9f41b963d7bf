/*
 * Generates shaped combat crafting recipes, one per weapon in ModItems.all() and one per BowType.
 * For a weapon, pattern picks the rows by type and materialInput picks the M ingredient and unlock
 * criterion by material. The remaining symbols are defined only when the joined rows contain them,
 * since a shaped recipe that defines an unused symbol fails validation. Bows follow the same
 * scheme with bowPattern, always defining stick and string and unlocking on string.
 */
package net.talneria.weaponry.datagen;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricRecipeProvider;
import net.talneria.weaponry.bow.BowType;
import net.talneria.weaponry.bow.ModBows;
import net.talneria.weaponry.item.ModItems;
import net.talneria.weaponry.item.WeaponItem;
import net.talneria.weaponry.item.WeaponType;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.triggers.Criterion;
import net.minecraft.advancements.triggers.InventoryChangeTrigger;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;

/**
 * Shaped crafting recipes for every weapon in {@link ModItems} and every bow.
 */
public class WeaponRecipeProvider extends FabricRecipeProvider {
    public WeaponRecipeProvider(
        FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registryLookup
    ) {
        super(output, registryLookup);
    }

    @Override
    public String getName() {
        return "Weaponry recipes";
    }

    @Override
    protected RecipeProvider createRecipeProvider(
        HolderLookup.Provider registries, BootstrapContext<Recipe<?>> recipes, BootstrapContext<Advancement> advancements
    ) {
        // An anonymous subclass, so the inherited helpers shaped, has, tag and getHasName work
        // against the recipe and advancement contexts passed in.
        return new RecipeProvider(recipes, advancements) {
            @Override
            public void buildRecipes() {
                for (WeaponItem item : ModItems.all()) {
                    var builder = shaped(RecipeCategory.COMBAT, item);

                    for (String row : pattern(item)) {
                        builder.pattern(row);
                    }

                    MaterialInput material = materialInput(item);
                    builder.define('M', material.ingredient());

                    // Rows are joined into one string only to test which letters appear: FLAIL's
                    // rows contain S and C, so stick and chain are defined while string and
                    // leather are not.
                    String keys = String.join("", pattern(item));

                    if (keys.indexOf('S') >= 0) {
                        builder.define('S', Items.STICK);
                    }

                    if (keys.indexOf('C') >= 0) {
                        builder.define('C', Items.IRON_CHAIN);
                    }

                    if (keys.indexOf('X') >= 0) {
                        builder.define('X', Items.STRING);
                    }

                    if (keys.indexOf('L') >= 0) {
                        builder.define('L', Items.LEATHER);
                    }

                    // Each weapon unlocks once the player holds its material, and save names the
                    // recipe after the result item.
                    builder.unlockedBy(material.criterionName(), material.criterion()).save(output);
                }

                bows();
            }

            private void bows() {
                for (var type : BowType.values()) {
                    var builder = shaped(RecipeCategory.COMBAT, ModBows.get(type));

                    String[] rows = bowPattern(type);

                    for (String row : rows) {
                        builder.pattern(row);
                    }

                    // Every bow pattern contains S and X, so those two are defined
                    // unconditionally; of the rest, LONGBOW adds leather, RECURVE_BOW iron and
                    // HORSE_BOW gold, while SELFBOW needs nothing more.
                    String keys = String.join("", rows);

                    builder
                        .define('S', Items.STICK)
                        .define('X', Items.STRING);

                    if (keys.indexOf('L') >= 0) {
                        builder.define('L', Items.LEATHER);
                    }

                    if (keys.indexOf('I') >= 0) {
                        builder.define('I', Items.IRON_INGOT);
                    }

                    if (keys.indexOf('G') >= 0) {
                        builder.define('G', Items.GOLD_INGOT);
                    }

                    // Bow recipes unlock once the player has string.
                    builder.unlockedBy(getHasName(Items.STRING), has(Items.STRING)).save(output);
                }
            }

            private MaterialInput of(TagKey<Item> tag, String name) {
                // Builds the ingredient from the tag and names the criterion has_ plus the given
                // name, for example has_logs.
                return new MaterialInput(tag(tag), "has_" + name, has(tag));
            }

            private MaterialInput of(Item item) {
                // getHasName derives the criterion name from the item's id.
                return new MaterialInput(Ingredient.of(item), getHasName(item), has(item));
            }

            private MaterialInput materialInput(WeaponItem item) {
                // The switch has no default, so adding a material constant fails compilation until
                // it is handled here. Wooden clubs take logs; every other wooden weapon takes
                // planks.
                return switch (item.material()) {
                    case WOODEN -> item.type() == WeaponType.CLUB
                        ? of(ItemTags.LOGS, "logs")
                        : of(ItemTags.PLANKS, "planks");
                    case STONE -> of(ItemTags.STONE_TOOL_MATERIALS, "stone_tool_materials");
                    case IRON -> of(Items.IRON_INGOT);
                    case GOLDEN -> of(Items.GOLD_INGOT);
                    case DIAMOND -> of(Items.DIAMOND);
                };
            }
        };
    }

    private static String[] bowPattern(BowType type) {
        return switch (type) {
            case SELFBOW -> new String[] { " SX", "S  ", " SX" };
            case LONGBOW -> new String[] { "SSX", "L X", "SSX" };
            case RECURVE_BOW -> new String[] { " SX", "I X", " SX" };
            case HORSE_BOW -> new String[] { "GSX", "S X", "GSX" };
        };
    }

    /**
     * Crafting pattern per weapon type. M is the material; S, C, X and L are stick, chain, string and
     * leather, each only defined when the pattern uses it.
     */
    private static String[] pattern(WeaponItem item) {
        // Patterns with fewer than three rows or columns, like DAGGER's single column of two, can
        // be placed anywhere in the grid. Every pattern contains M; only FLAIL uses C, only
        // GAUNTLETS uses L, only ROPE_DART uses X, and GAUNTLETS and ROPE_DART use no S.
        return switch (item.type()) {
            case DAGGER -> new String[] { "M", "S" };
            case SABRE -> new String[] { "  M", " M ", "S  " };
            case SCIMITAR -> new String[] { " MM", " M ", "S  " };
            case SPEAR -> new String[] { "  M", " SM", "S  " };
            case PIKE -> new String[] { " MM", " SM", "S  " };
            case LANCE -> new String[] { "  M", "MM ", "S  " };
            case HALBERD -> new String[] { "MMM", " S ", "S  " };
            case HATCHET -> new String[] { "MM", "MS" };
            case WAR_HAMMER -> new String[] { "MMM", "MSM", " S " };
            case CLUB -> new String[] { " M", "S " };
            case RAPIER -> new String[] { "  M", " M ", "MS " };
            case HOOK_SWORD -> new String[] { "MM", "M ", "S " };
            case GREATSWORD -> new String[] { " M ", "MMM", " S " };
            case BATTLE_AXE -> new String[] { "M M", "MSM", " S " };
            case WAR_PICK -> new String[] { "MMM", "MS ", " S " };
            case GLAIVE -> new String[] { "  M", "MS ", "S  " };
            case SCYTHE -> new String[] { "MMM", "M S", "  S" };
            case MACE -> new String[] { " MM", " MM", "S  " };
            case MORNING_STAR -> new String[] { "M M", " M ", "S  " };
            case FLAIL -> new String[] { "  M", " C ", "S  " };
            case GAUNTLETS -> new String[] { "MMM", " L " };
            case ROPE_DART -> new String[] { "  M", " X ", "X  " };
        };
    }

    /**
     * Pairs a weapon's material ingredient with its unlock criterion and the name that criterion
     * is saved under.
     */
    private record MaterialInput(
        Ingredient ingredient, String criterionName, Criterion<InventoryChangeTrigger.TriggerInstance> criterion
    ) {}
}
