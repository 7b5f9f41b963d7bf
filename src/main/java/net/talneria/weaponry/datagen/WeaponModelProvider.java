/*
 * Generates item model definitions for every weapon and bow, and no block states. Weapons are
 * routed by type: war picks choose between a normal and a flipped model by a component, and flails
 * animate through spin frames while in use. Rope darts swap to a head-only model in the none
 * display context, scythes and gauntlets use the mirrored handheld parent, and every other type
 * uses the flat handheld template. Bows show an idle model or one of three pulling frames picked
 * by BowPull. Each helper first writes its texture models through createFlatItemModel, then emits
 * one composite definition per item through itemModelOutput.
 */
package net.talneria.weaponry.datagen;

import java.util.Optional;

import net.fabricmc.fabric.api.client.datagen.v1.provider.FabricModelProvider;
import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.talneria.weaponry.Weaponry;
import net.talneria.weaponry.bow.ModBows;
import net.talneria.weaponry.client.BowPull;
import net.talneria.weaponry.client.FlailSpin;
import net.talneria.weaponry.item.ModComponents;
import net.talneria.weaponry.item.ModItems;
import net.talneria.weaponry.item.WeaponType;
import net.minecraft.client.data.models.BlockModelGenerators;
import net.minecraft.client.data.models.ItemModelGenerators;
import net.minecraft.client.data.models.model.ItemModelUtils;
import net.minecraft.client.data.models.model.ModelTemplate;
import net.minecraft.client.data.models.model.ModelTemplates;
import net.minecraft.client.data.models.model.TextureSlot;
import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.client.renderer.item.properties.select.DisplayContext;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;

/**
 * Item models for all weapons and bows.
 */
public class WeaponModelProvider extends FabricModelProvider {
    /**
     * Parent for weapons drawn mirrored (scythes and gauntlets).
     */
    private static final ModelTemplate HANDHELD_MIRRORED = new ModelTemplate(
        Optional.of(Weaponry.id("item/handheld_mirrored")), Optional.empty(), TextureSlot.LAYER0
    );

    /**
     * Pull progress at which the bow switches to its second and third pulling frames.
     */
    private static final float PULL_1 = 0.65F;
    private static final float PULL_2 = 0.9F;

    public WeaponModelProvider(FabricPackOutput output) {
        super(output);
    }

    @Override
    public void generateBlockStateModels(BlockModelGenerators generator) {
    }

    @Override
    public void generateItemModels(ItemModelGenerators generator) {
        ModItems.all().forEach(item -> {
            // The type checks run in order; a type matching none of them falls through to a single
            // plain model.
            if (item.type() == WeaponType.WAR_PICK) {
                flippable(generator, item);
            } else if (item.type() == WeaponType.FLAIL) {
                spinning(generator, item);
            } else if (item.type() == WeaponType.ROPE_DART) {
                ropeDart(generator, item);
            } else {
                generator.generateFlatItem(
                    item, mirrored(item.type()) ? HANDHELD_MIRRORED : ModelTemplates.FLAT_HANDHELD_ITEM
                );
            }
        });

        ModBows.all().forEach(bow -> bow(generator, bow));
    }

    private static void bow(ItemModelGenerators generator, Item item) {
        // A suffix such as _pulling_0 names both the written model and its layer0 texture, so each
        // bow needs an idle texture and three pulling textures.
        var idle = ItemModelUtils.plainModel(generator.createFlatItemModel(item, ModelTemplates.BOW));
        var frame0 = ItemModelUtils.plainModel(generator.createFlatItemModel(item, "_pulling_0", ModelTemplates.BOW));
        var frame1 = ItemModelUtils.plainModel(generator.createFlatItemModel(item, "_pulling_1", ModelTemplates.BOW));
        var frame2 = ItemModelUtils.plainModel(generator.createFlatItemModel(item, "_pulling_2", ModelTemplates.BOW));

        // While the item is not in use the idle model shows. In use, range select takes the
        // highest threshold not above the pull value and falls back to frame0 below PULL_1: a
        // value of 0.5 gives frame0, 0.7 gives frame1 and 0.95 gives frame2.
        generator.itemModelOutput.accept(
            item,
            ItemModelUtils.conditional(
                ItemModelUtils.isUsingItem(),
                ItemModelUtils.rangeSelect(
                    new BowPull(), frame0,
                    ItemModelUtils.override(frame1, PULL_1),
                    ItemModelUtils.override(frame2, PULL_2)
                ),
                idle
            )
        );
    }

    /**
     * War picks switch to the {@code _flipped} model while the {@link ModComponents#FLIPPED} component
     * is present.
     */
    private static void flippable(ItemModelGenerators generator, Item item) {
        var normal = ItemModelUtils.plainModel(
            generator.createFlatItemModel(item, ModelTemplates.FLAT_HANDHELD_ITEM)
        );

        var flipped = ItemModelUtils.plainModel(
            generator.createFlatItemModel(item, "_flipped", ModelTemplates.FLAT_HANDHELD_ITEM)
        );

        // The condition tests only whether the FLIPPED component is present, not its value.
        generator.itemModelOutput.accept(
            item,
            ItemModelUtils.conditional(ItemModelUtils.hasComponent(ModComponents.FLIPPED), flipped, normal)
        );
    }

    /**
     * Flails cycle through three spin frames while in use, selected by the {@link FlailSpin} property.
     */
    private static void spinning(ItemModelGenerators generator, Item item) {
        var normal = ItemModelUtils.plainModel(
            generator.createFlatItemModel(item, ModelTemplates.FLAT_HANDHELD_ITEM)
        );

        // The range select below reads frames 0, 1 and 2, so FlailSpin.FRAMES must be at least
        // three.
        var frames = new ItemModel.Unbaked[FlailSpin.FRAMES];

        for (int i = 0; i < frames.length; i++) {
            frames[i] = ItemModelUtils.plainModel(
                generator.createFlatItemModel(item, "_spin_" + i, ModelTemplates.FLAT_HANDHELD_ITEM)
            );
        }

        // In use, a FlailSpin value below 1 shows frame 0, from 1 up to 2 shows frame 1, and 2 or
        // more shows frame 2; for example 1.5 picks frame 1. Out of use the plain normal model
        // shows.
        generator.itemModelOutput.accept(
            item,
            ItemModelUtils.conditional(
                ItemModelUtils.isUsingItem(),
                ItemModelUtils.rangeSelect(
                    new FlailSpin(), frames[0],
                    ItemModelUtils.override(frames[1], 1.0F),
                    ItemModelUtils.override(frames[2], 2.0F)
                ),
                normal
            )
        );
    }

    /**
     * Rope darts show only the {@code _head} model in the {@code none} display context and the handheld
     * model everywhere else.
     */
    private static void ropeDart(ItemModelGenerators generator, Item item) {
        var normal = ItemModelUtils.plainModel(
            generator.createFlatItemModel(item, ModelTemplates.FLAT_HANDHELD_ITEM)
        );

        // The head uses the flat item template rather than the handheld one, so it is not posed
        // like a held weapon.
        var head = ItemModelUtils.plainModel(
            generator.createFlatItemModel(item, "_head", ModelTemplates.FLAT_ITEM)
        );

        // Only ItemDisplayContext.NONE selects the head; every other context falls back to the
        // normal model.
        generator.itemModelOutput.accept(
            item,
            ItemModelUtils.select(
                new DisplayContext(), normal, ItemModelUtils.when(ItemDisplayContext.NONE, head)
            )
        );
    }

    private static boolean mirrored(WeaponType type) {
        return type == WeaponType.SCYTHE || type == WeaponType.GAUNTLETS;
    }
}
