/*
 * Registers each component type under its id; only max_stack_size and damage get a codec here,
 * whereas in Minecraft every one of these types has one.
 */
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.item.component.Unbreakable;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/** Stand-in for Minecraft's DataComponents: the item components the mod sets, registered by id. */
public class DataComponents {
    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name", null);
    public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size", Codec.INT);
    public static final DataComponentType<Integer> DAMAGE = register("damage", Codec.INT);
    public static final DataComponentType<Unbreakable> UNBREAKABLE = register("unbreakable", null);
    public static final DataComponentType<ItemLore> LORE = register("lore", null);
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = register("enchantments", null);
    public static final DataComponentType<ItemEnchantments> STORED_ENCHANTMENTS = register("stored_enchantments", null);
    public static final DataComponentType<DyedItemColor> DYED_COLOR = register("dyed_color", null);
    public static final DataComponentType<PotionContents> POTION_CONTENTS = register("potion_contents", null);
    public static final DataComponentType<SuspiciousStewEffects> SUSPICIOUS_STEW_EFFECTS = register("suspicious_stew_effects", null);

    private static <T> DataComponentType<T> register(String id, Codec<T> codec) {
        return BuiltInRegistries.DATA_COMPONENT_TYPE.register(id, new DataComponentType<>(codec));
    }
}
