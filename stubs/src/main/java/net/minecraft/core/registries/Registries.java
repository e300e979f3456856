package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.item.enchantment.Enchantment;

/** Stand-in for Minecraft's Registries: the keys of the registries the mod looks up. */
public class Registries {
    public static final ResourceKey<Registry<Enchantment>> ENCHANTMENT = new ResourceKey<>(null, Identifier.parse("enchantment"));
    public static final ResourceKey<Registry<VillagerProfession>> VILLAGER_PROFESSION = new ResourceKey<>(null, Identifier.parse("villager_profession"));
}
