package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;

/** Stand-in for Minecraft's ItemStack: an item, a count and the components set on it. */
public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private final int count;
    /**
     * Starts empty, unlike the game, where the item supplies default components.
     */
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean is(Item item) {
        return this.item == item;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    /**
     * Returns nothing, while the game's set returns the previous value.
     */
    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }

    /** For example "2 minecraft:diamond_sword damage=5". */
    @Override
    public String toString() {
        return count + " " + BuiltInRegistries.ITEM.getKey(item) + components.entrySet().stream()
                .map(e -> " " + BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(e.getKey()).path() + "=" + e.getValue())
                .collect(Collectors.joining());
    }
}
