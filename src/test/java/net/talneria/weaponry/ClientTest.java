package net.talneria.weaponry;

import static net.minecraft.ChatFormatting.DARK_GRAY;
import static net.minecraft.ChatFormatting.GRAY;
import static net.talneria.weaponry.item.WeaponMaterial.IRON;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.talneria.weaponry.bow.BowState;
import net.talneria.weaponry.bow.BowType;
import net.talneria.weaponry.bow.ModBows;
import net.talneria.weaponry.client.BowPull;
import net.talneria.weaponry.client.FlailSpin;
import net.talneria.weaponry.client.render.RopeDartRenderer;
import net.talneria.weaponry.client.render.ThrownWeaponRenderer;
import net.talneria.weaponry.effect.ModEffects;
import net.talneria.weaponry.entity.ModEntities;
import net.talneria.weaponry.entity.RopeDart;
import net.talneria.weaponry.entity.ThrownWeapon;
import net.talneria.weaponry.item.ModItems;
import net.talneria.weaponry.item.WeaponItem;
import net.talneria.weaponry.item.WeaponType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperties;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ClientTest {
    /**
     * The client instance and its local player, shared by every test once `start` has run.
     */
    static Minecraft mc;
    static LocalPlayer p;

    @BeforeAll
    static void start() {
        TestWorld.start(false);
        mc = Minecraft.getInstance();
        p = mc.player;
    }

    static JsonObject json(String path) throws IOException {
        // Reads the file through the system class loader, so the generated resources must be on
        // the test classpath.
        try (var in = new InputStreamReader(ClassLoader.getSystemResourceAsStream(path), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    static void is(String expected, String file, String path) throws IOException {
        JsonElement e = json(file);
        // Walks the dotted path one key at a time, treating numeric keys as array indices when the
        // current node is an array. For example, `rewards.recipes.0` is the first entry of the
        // `recipes` array.
        for (String k : path.split("\\.")) e = e.isJsonArray() ? e.getAsJsonArray().get(Integer.parseInt(k)) : e.getAsJsonObject().get(k);
        assertEquals(expected, e.getAsString(), file);
    }

    @Test
    void dataGeneration() throws IOException {
        JsonObject lang = json("assets/weaponry/lang/en_us.json");
        String d = "assets/weaponry/items/", r = "data/weaponry/recipe/", a = "data/weaponry/advancement/recipes/combat/";
        // Every mod item and bow must have a language entry, an item model definition, a recipe
        // whose result is itself, and a recipe advancement whose first reward is that recipe.
        for (Item item : Stream.concat(ModItems.all().stream(), ModBows.all().stream()).toList()) {
            String id = BuiltInRegistries.ITEM.getKey(item).path();
            assertTrue(lang.has(item.getDescriptionId()), id);
            json(d + id + ".json");
            is("weaponry:" + id, r + id + ".json", "result.id");
            is("weaponry:" + id, a + id + ".json", "rewards.recipes.0");
        }
        for (WeaponType t : WeaponType.values()) {
            List<String> lines = t.ability().description();
            // Each line of an ability's description must match its tooltip language key exactly,
            // in order.
            for (int i = 0; i < lines.size(); i++) assertEquals(lines.get(i), lang.get(WeaponItem.tooltipKey(t, i)).getAsString());
        }
        for (String kv : List.of("item.weaponry.rope_dart=Rope Dart", "effect.weaponry.daze=Daze",
                "entity.weaponry.rope_dart=Rope Dart", "death.attack.weaponry.bleed=%1$s bled out", "itemGroup.weaponry=Weaponry")) {
            assertEquals(kv.split("=")[1], lang.get(kv.split("=")[0]).getAsString());
        }
        String m = "assets/weaponry/models/item/", flail = d + "iron_flail.json", bow = d + "longbow.json", t = "data/minecraft/tags/item/enchantable/";
        is("minecraft:item/handheld", m + "iron_dagger.json", "parent");
        is("weaponry:item/handheld_mirrored", m + "iron_scythe.json", "parent");
        is("weaponry:item/handheld_mirrored", m + "stone_gauntlets.json", "parent");
        is("weaponry:item/iron_war_pick_flipped", d + "iron_war_pick.json", "model.on_true.model");
        is("weaponry:flail/spin", flail, "model.on_true.property");
        is("weaponry:item/iron_flail_spin_0", flail, "model.on_true.fallback.model");
        is("weaponry:item/iron_flail_spin_2", flail, "model.on_true.entries.1.model.model");
        is("weaponry:bow/pull", bow, "model.on_true.property");
        // The bow pull model switches at pulls 0.65 and 0.9.
        is("0.65", bow, "model.on_true.entries.0.threshold");
        is("0.9", bow, "model.on_true.entries.1.threshold");
        is("weaponry:item/rope_dart_head", d + "rope_dart.json", "model.cases.0.model.model");
        // The rope dart's head model is chosen for the `none` display context, which is the
        // context `RopeDartRenderer` uses when it draws the head.
        is("none", d + "rope_dart.json", "model.cases.0.when");
        is("minecraft:iron_chain", r + "iron_flail.json", "key.C");
        is("#minecraft:logs", a + "wooden_club.json", "criteria.has_logs.conditions.items.0.items");
        is("minecraft:string", a + "longbow.json", "criteria.has_string.conditions.items.0.items");
        is("weaponry:iron_war_pick", t + "mining.json", "values.7");
        assertEquals(110, json(t + "durability.json").getAsJsonArray("values").size());
    }

    static List<Component> tooltip(ItemStack stack) {
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, p, TooltipFlag.NORMAL);
    }

    static List<String> strings(List<Component> lines) {
        return lines.stream().map(Component::getString).toList();
    }

    static List<String> offThread(ItemStack stack) {
        // `supplyAsync` with no executor runs on the common pool, so the tooltip is built off the
        // client thread.
        return CompletableFuture.supplyAsync(() -> strings(tooltip(stack))).join();
    }

    @Test
    void tooltipsWrapOnClient() {
        List<Component> lines = tooltip(TestWorld.weapon(WeaponType.HALBERD, IRON));
        // On the client thread, the long hook line wraps into two lines, with the continuation
        // indented by two spaces. Description lines are gray and the two-handed line is dark gray.
        assertEquals(List.of("Iron Halberd", "Shield Breaker: disables shields", "Hook (use): pull a target toward",
                "  you, unseating riders", "Two-handed: needs both hands"), strings(lines));
        assertEquals(List.of(GRAY, GRAY, GRAY, DARK_GRAY), lines.stream().skip(1).map(c -> c.getStyle().getColor()).toList());
        assertEquals(BowType.SELFBOW.ability().description(), offThread(new ItemStack(ModBows.get(BowType.SELFBOW))).subList(1, 3));
    }

    @Test
    void tooltipsUntouchedOffThreadOrForOtherItems() {
        // Off the client thread, the same halberd tooltip keeps the hook line whole. A stick with
        // a long custom name still yields a single line, since only mod weapons are touched.
        assertEquals(List.of("Iron Halberd", "Shield Breaker: disables shields", "Hook (use): pull a target toward you, unseating riders",
                "Two-handed: needs both hands"), offThread(TestWorld.weapon(WeaponType.HALBERD, IRON)));
        assertEquals(4, offThread(TestWorld.weapon(WeaponType.DAGGER, IRON)).size());
        ItemStack stick = new ItemStack(Items.STICK);
        stick.set(DataComponents.CUSTOM_NAME, Component.literal("A stick named wider than two hundred pixels"));
        assertEquals(1, tooltip(stick).size());
    }

    @Test
    void clientStartRegistersRenderersAndProperties() {
        assertEquals(BowPull.MAP_CODEC, RangeSelectItemModelProperties.ID_MAPPER.getValue(BowPull.ID));
        assertEquals(FlailSpin.MAP_CODEC, RangeSelectItemModelProperties.ID_MAPPER.getValue(FlailSpin.ID));
        var renderers = EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context(new ItemModelResolver()));
        var thrown = (ThrownWeaponRenderer) renderers.get(ModEntities.THROWN_WEAPON);
        var dart = (RopeDartRenderer) renderers.get(ModEntities.ROPE_DART);
        List<Object> submitted = new ArrayList<>();
        StringBuilder rope = new StringBuilder();
        SubmitNodeCollector collector = new SubmitNodeCollector() {
            public void submitItem(PoseStack pose, ItemDisplayContext context, int light, int overlay, int outline) { submitted.add(context); }
            public void submitCustomGeometry(PoseStack pose, RenderType type, CustomGeometryRenderer renderer) {
                submitted.add(type);
                // Runs the geometry callback at once, recording v, c, n and w for each vertex, its
                // colour, its normal and a positive line width.
                renderer.render(pose.last(), new VertexConsumer() {
                    public VertexConsumer addVertex(float x, float y, float z) { rope.append(" v"); return this; }
                    public VertexConsumer setColor(int argb) { rope.append('c'); return this; }
                    public VertexConsumer setNormal(float x, float y, float z) { rope.append('n'); return this; }
                    public VertexConsumer setLineWidth(float width) { rope.append(width > 0 ? "w" : "0"); return this; }
                });
            }
        };
        // The dart is owned by the local player, so the render state has a rope and the collector
        // receives the lines geometry after the head.
        RopeDart entity = new RopeDart(mc.level, p, TestWorld.weapon(WeaponType.ROPE_DART, IRON), 1);
        dart.submit(dart.createRenderState(entity, 0), new PoseStack(), collector, new CameraRenderState());
        // The head, then 16 rope segments to the owner's hand, each end with a colour, the segment's normal and a width.
        assertEquals(List.of(ItemDisplayContext.NONE, RenderTypes.lines()), submitted);
        // 16 segments with two vertices each give 32 vertices, each with a colour, a normal and a
        // positive width.
        assertEquals(" vcnw".repeat(32), rope.toString());
        submitted.clear();
        ThrownWeapon weapon = new ThrownWeapon(mc.level, p, TestWorld.weapon(WeaponType.DAGGER, IRON), 4.0F);
        thrown.submit(thrown.createRenderState(weapon, 0), new PoseStack(), collector, new CameraRenderState());
        assertEquals(List.of(ItemDisplayContext.GROUND), submitted);
    }

    @Test
    void flailSpinsAndBowPullCountsHeadStart() {
        List<Float> frames = new ArrayList<>();
        for (WeaponType t : List.of(WeaponType.SABRE, WeaponType.FLAIL)) {
            ItemStack used = TestWorld.hold(p, TestWorld.weapon(t, IRON));
            used.use(mc.level, p, InteractionHand.MAIN_HAND);
            // A frame is read before each client tick, so the first of each seven is read before
            // any tick has run.
            for (int i = 0; i < 7; i++, mc.tick()) frames.add(new FlailSpin().get(used, mc.level, p, 0));
            p.stopUsingItem();
        }
        // The sabre never spins, giving seven zeros. The flail's frames go 0, 0, 1, 1, 2, 2 and
        // then back to 0 over its seven reads.
        assertEquals(List.of(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 1f, 1f, 2f, 2f, 0f), frames);
        // A recurve bow drawn right after a shot starts 7 ticks drawn (Quick Nock).
        ItemStack bow = TestWorld.hold(p, new ItemStack(ModBows.get(BowType.RECURVE_BOW)));
        p.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.ARROW));
        BowState.shot(p);
        bow.use(mc.level, p, InteractionHand.MAIN_HAND);
        mc.tick();
        // After one tick, the pull counts the 7-tick head start plus that tick: 8 of the recurve's
        // 20.
        assertEquals(8 / 20f, new BowPull().get(bow, mc.level, p, 0), 1e-6);
        p.stopUsingItem();
        assertEquals(0, new BowPull().get(bow, mc.level, p, 0));
    }

    static void wobble(MobEffectInstance effect, float perTick, float max) {
        while (p.portalEffectIntensity > 0) mc.tick();
        p.addEffect(effect);
        for (int i = 1; i < 16; i++) {
            mc.tick();
            // The intensity grows by `perTick` each tick up to `max`. Stagger reaches 0.6 on tick
            // 4; for daze, tick 13 would give 0.52, so it is held at 0.5.
            assertEquals(Math.min(max, perTick * i), p.portalEffectIntensity, 1e-5);
        }
        p.removeEffect(effect.getEffect());
    }

    @Test
    void staggerAndDazeWobbleTheView() {
        wobble(new MobEffectInstance(ModEffects.STAGGER, 400), 0.15f, 0.6f);
        wobble(new MobEffectInstance(ModEffects.DAZE, 400), 0.04f, 0.5f);
    }

    @Test
    void devEnvironmentAllowsMultiplayerAndChat() {
        // Multiplayer and chat are both off by default and both on when `fabric.development` is
        // set to true.
        assertFalse(mc.allowsMultiplayer() || mc.allowsChat());
        System.setProperty("fabric.development", "true");
        try {
            assertTrue(mc.allowsMultiplayer() && mc.allowsChat());
        } finally {
            // The property is cleared even when an assertion fails, so later tests see the default
            // again.
            System.clearProperty("fabric.development");
        }
    }
}
