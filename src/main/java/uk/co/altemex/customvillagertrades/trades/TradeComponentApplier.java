/*
 * Sets item data components on a stack from a list of identifier-and-JSON pairs. apply walks the
 * list in order and passes each entry to applyComponent, so a later entry for the same component
 * replaces an earlier one. Custom name, damage, unbreakable and lore are built by hand from the
 * JSON. Any other identifier is looked up in the built-in component registry and decoded with that
 * type's codec. Text parsing and codec decoding both read the shared CVT.registryAccess, so it
 * must be set before apply runs.
 */
package uk.co.altemex.customvillagertrades.trades;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.component.Unbreakable;

import uk.co.altemex.customvillagertrades.CVT;
import uk.co.altemex.customvillagertrades.ModLogger;

public final class TradeComponentApplier {

    private TradeComponentApplier() {}

    /**
     * Does nothing when the stack or list is null or the list is empty; null entries inside the
     * list are skipped one by one by applyComponent.
     */
    public static void apply(ItemStack stack, List<ComponentEntry> components) {
        if (stack == null || components == null || components.isEmpty()) return;

        for (ComponentEntry comp : components) {
            applyComponent(stack, comp);
        }
    }

    private static void applyComponent(ItemStack stack, ComponentEntry comp) {
        if (comp == null || comp.component == null || comp.component.isBlank() || comp.value == null) return;

        // Exceptions are caught and logged below, such as getAsInt on a non-number or an
        // identifier Identifier.parse rejects, so one bad entry does not stop the entries after
        // it.
        try {
            switch (comp.component) {

                case "minecraft:custom_name" -> {
                    Component name =
                            Component.Serializer.fromJson(comp.value, CVT.registryAccess);
                    if (name != null) {
                        stack.set(DataComponents.CUSTOM_NAME, name);
                    }
                    return;
                }

                case "minecraft:damage" -> {
                    // A JSON value of 5 sets damage 5; an object or array value makes getAsInt
                    // throw, which ends in the catch block.
                    stack.set(DataComponents.DAMAGE, comp.value.getAsInt());
                    return;
                }

                case "minecraft:unbreakable" -> {
                    stack.set(
                            DataComponents.UNBREAKABLE,
                            new Unbreakable(comp.value.getAsBoolean())
                    );
                    return;
                }

                case "minecraft:lore" -> {
                    List<Component> lines = new ArrayList<>();
                    // A value that is not an array still sets lore, but with zero lines, replacing
                    // any existing lore; elements that parse to null are dropped.
                    if (comp.value.isJsonArray()) {
                        for (JsonElement e : comp.value.getAsJsonArray()) {
                            Component line =
                                    Component.Serializer.fromJson(e, CVT.registryAccess);
                            if (line != null) lines.add(line);
                        }
                    }
                    stack.set(DataComponents.LORE, new ItemLore(lines));
                    return;
                }

                default -> {
                    // Any other component is decoded through its registered codec.
                    Identifier id = Identifier.parse(comp.component);
                    @SuppressWarnings({"unchecked", "rawtypes"})
                    DataComponentType type =
                            BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(id);

                    if (type == null) {
                        ModLogger.warn("Unknown component: " + comp.component);
                        return;
                    }

                    @SuppressWarnings({"unchecked", "rawtypes"})
                    Codec codec = type.codec();

                    if (codec == null) {
                        ModLogger.warn(comp.component + " has no codec");
                        return;
                    }

                    // DataResult.result() is empty when decoding fails, so a malformed value
                    // becomes null and a warning rather than an exception.
                    Object decoded =
                            codec.parse(CVT.registryAccess.createSerializationContext(JsonOps.INSTANCE), comp.value)
                                    .result()
                                    .orElse(null);

                    if (decoded == null) {
                        ModLogger.warn("Failed decoding " + comp.component);
                        return;
                    }

                    stack.set(type, decoded);
                }
            }

        } catch (Exception e) {
            ModLogger.error("Failed applying component " + comp.component);
            e.printStackTrace();
        }
    }
}
