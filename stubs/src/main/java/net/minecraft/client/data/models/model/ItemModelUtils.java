// Stand-in for Minecraft's ItemModelUtils: builds item definitions (plain, condition, range dispatch, select).
package net.minecraft.client.data.models.model;

import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.client.renderer.item.RangeSelectItemModel;
import net.minecraft.client.renderer.item.SelectItemModel;
import net.minecraft.client.renderer.item.properties.conditional.ConditionalItemModelProperty;
import net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperties;
import net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperty;
import net.minecraft.client.renderer.item.properties.select.SelectItemModelProperty;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class ItemModelUtils {
    private ItemModelUtils() {}

    /**
     * Models here are lambdas that write the item-definition JSON when asked; in Minecraft they
     * are Unbaked records that its codecs serialize.
     */
    public static ItemModel.Unbaked plainModel(Identifier model) {
        return () -> {
            JsonObject json = typed("model");
            json.addProperty("model", model.toString());
            return json;
        };
    }

    public static ConditionalItemModelProperty isUsingItem() { return json -> json.addProperty("property", "minecraft:using_item"); }

    public static ConditionalItemModelProperty hasComponent(DataComponentType<?> component) {
        return json -> {
            json.addProperty("property", "minecraft:has_component");
            json.addProperty("component", BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(component).toString());
        };
    }

    public static ItemModel.Unbaked conditional(ConditionalItemModelProperty property, ItemModel.Unbaked onTrue, ItemModel.Unbaked onFalse) {
        return () -> {
            JsonObject json = typed("condition");
            property.write(json);
            json.add("on_true", onTrue.toJson());
            json.add("on_false", onFalse.toJson());
            return json;
        };
    }

    public static RangeSelectItemModel.Entry override(ItemModel.Unbaked model, float threshold) { return new RangeSelectItemModel.Entry(threshold, model); }

    public static ItemModel.Unbaked rangeSelect(RangeSelectItemModelProperty property, ItemModel.Unbaked fallback, RangeSelectItemModel.Entry... entries) {
        return () -> {
            Identifier id = RangeSelectItemModelProperties.ID_MAPPER.getId(property.type());
            if (id == null) throw new IllegalStateException("Model property not registered: " + property);
            JsonObject json = typed("range_dispatch");
            json.addProperty("property", id.toString());
            JsonArray list = new JsonArray();
            for (RangeSelectItemModel.Entry entry : entries) {
                JsonObject e = new JsonObject();
                e.addProperty("threshold", entry.threshold());
                e.add("model", entry.model().toJson());
                list.add(e);
            }
            json.add("entries", list);
            json.add("fallback", fallback.toJson());
            return json;
        };
    }

    public static <T> SelectItemModel.SwitchCase<T> when(T value, ItemModel.Unbaked model) { return new SelectItemModel.SwitchCase<>(List.of(value), model); }

    @SafeVarargs
    public static <T> ItemModel.Unbaked select(SelectItemModelProperty<T> property, ItemModel.Unbaked fallback, SelectItemModel.SwitchCase<T>... cases) {
        return () -> {
            JsonObject json = typed("select");
            json.addProperty("property", property.typeId().toString());
            JsonArray list = new JsonArray();
            for (SelectItemModel.SwitchCase<T> switchCase : cases) {
                JsonObject c = new JsonObject();
                JsonArray values = new JsonArray();
                switchCase.values().forEach(value -> values.add(property.serialize(value)));
                c.add("when", values.size() == 1 ? values.get(0) : values);
                c.add("model", switchCase.model().toJson());
                list.add(c);
            }
            json.add("cases", list);
            json.add("fallback", fallback.toJson());
            return json;
        };
    }

    private static JsonObject typed(String type) {
        JsonObject json = new JsonObject();
        json.addProperty("type", "minecraft:" + type);
        return json;
    }
}
