package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft's MerchantOffer: one or two costs for a result, with its uses, xp, price multiplier and demand. */
public record MerchantOffer(ItemStack baseCostA, ItemStack costB, ItemStack result, int uses, int maxUses, int xp, float priceMultiplier, int demand) {
    @Override
    public String toString() {
        return baseCostA + (costB.isEmpty() ? "" : " + " + costB) + " -> " + result + " | uses " + uses + "/" + maxUses
                + ", xp " + xp + ", price multiplier " + priceMultiplier + ", demand " + demand;
    }
}
