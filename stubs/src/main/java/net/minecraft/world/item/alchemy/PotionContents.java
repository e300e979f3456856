package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;

/** Stand-in for Minecraft's PotionContents: the potion an item holds. */
public record PotionContents(Holder<Potion> potion) {
}
