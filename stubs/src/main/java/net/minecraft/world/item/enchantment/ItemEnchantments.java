package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;

/** Stand-in for Minecraft's ItemEnchantments: enchantments with their levels. */
public record ItemEnchantments(Map<Holder<Enchantment>, Integer> enchantments) {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());

    @Override
    public String toString() {
        return enchantments.toString();
    }

    public static class Mutable {
        private final Map<Holder<Enchantment>, Integer> enchantments;

        public Mutable(ItemEnchantments from) {
            enchantments = new LinkedHashMap<>(from.enchantments);
        }

        /**
         * Stores levels as given, while the game drops levels below 1 and caps them at 255.
         */
        public void set(Holder<Enchantment> enchantment, int level) {
            enchantments.put(enchantment, level);
        }

        public ItemEnchantments toImmutable() {
            return new ItemEnchantments(enchantments);
        }
    }
}
