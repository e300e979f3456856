package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;

/** Stand-in for Minecraft's Items: a few vanilla items, registered by id. */
public class Items {
    public static final Item AIR = register("air");
    public static final Item EMERALD = register("emerald");
    public static final Item ENCHANTED_BOOK = register("enchanted_book");

    static {
        // Only these items exist here, unlike the full vanilla list.
        for (String id : "wheat bread paper book compass diamond diamond_sword leather_chestplate potion suspicious_stew".split(" ")) {
            register(id);
        }
    }

    private static Item register(String id) {
        return BuiltInRegistries.ITEM.register(id, new Item());
    }
}
