/*
 * NeoForge implementations of TradeUtil's platform lookups. Professions, items, potions and
 * effects are read from the built-in registries. Enchantments come from the registry found in the
 * RegistryAccess passed in, and lookupOrThrow throws if that registry is absent. Every string key
 * goes through TradeUtil.getResourceLocation, so it needs a namespace:path form.
 */
package uk.co.altemex.customvillagertrades.neoforge;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.enchantment.Enchantment;

import uk.co.altemex.customvillagertrades.TradeUtil;

public class TradeUtilImpl {

    public static List<VillagerProfession> getAllProfessions() {
        return BuiltInRegistries.VILLAGER_PROFESSION.stream().collect(Collectors.toList());
    }

    public static VillagerProfession getProfessionFromKey(String professionKey) {
        String actualKey = professionKey;
        // Only profession keys get a default namespace: "farmer" becomes "minecraft:farmer". Every
        // other lookup here needs the full key.
        if (!professionKey.contains(":")) {
            actualKey = "minecraft:" + professionKey;
        }
        return BuiltInRegistries.VILLAGER_PROFESSION.getValue(TradeUtil.getResourceLocation(actualKey));
    }

    public static String getKeyFromProfession(VillagerProfession profession) {
        return BuiltInRegistries.VILLAGER_PROFESSION.getKey(profession).toString();
    }

    public static Item getItemFromKey(String itemKey) {
        return BuiltInRegistries.ITEM.getValue(TradeUtil.getResourceLocation(itemKey));
    }

    public static Enchantment getEnchantmentFromKey(String enchantmentKey, RegistryAccess registryAccess) {
        return registryAccess.lookupOrThrow(Registries.ENCHANTMENT).getValue(TradeUtil.getResourceLocation(enchantmentKey));
    }

    public static Potion getPotionFromKey(String potionKey) {
        return BuiltInRegistries.POTION.getValue(TradeUtil.getResourceLocation(potionKey));
    }

    public static Holder<MobEffect> getEffectFromKey(String effectKey) {
        // The looked-up effect is returned wrapped as a registry Holder rather than as the bare
        // effect.
        return BuiltInRegistries.MOB_EFFECT.wrapAsHolder(BuiltInRegistries.MOB_EFFECT.getValue(TradeUtil.getResourceLocation(effectKey)));
    }

    public static List<Potion> getRegisteredPotions() {
        return BuiltInRegistries.POTION.stream().collect(Collectors.toList());
    }

    public static List<MobEffect> getRegisteredMobEffects() {
        return BuiltInRegistries.MOB_EFFECT.stream().collect(Collectors.toList());
    }

    public static List<Enchantment> getRegisteredEnchantments(RegistryAccess registryAccess) {
        // Stream.toList returns an unmodifiable list, so callers cannot add to or remove from this
        // result.
        return registryAccess.lookupOrThrow(Registries.ENCHANTMENT).stream().toList();
    }

    public static Identifier getRegistryNameItem(Item item) {
        return BuiltInRegistries.ITEM.getKey(item);
    }

    public static Identifier getPotionKey(Potion potion) {
        return BuiltInRegistries.POTION.getKey(potion);
    }

    public static Identifier getRegistryNameEffect(MobEffect effect) {
        return BuiltInRegistries.MOB_EFFECT.getKey(effect);
    }

    public static Identifier getRegistryNameEnchantment(Enchantment enchantment, RegistryAccess registryAccess) {
        return registryAccess.lookupOrThrow(Registries.ENCHANTMENT).getKey(enchantment);
    }
}
