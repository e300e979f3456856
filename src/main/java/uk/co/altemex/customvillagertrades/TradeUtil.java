/*
 * Shared helpers for loading and building custom villager trades. They check file types and potion
 * keys, turn string keys into registry entries, build unique trade ids, choose the enchantment
 * component for an item and pick random offers for a trader. Each registry lookup declared here
 * forwards to the NeoForge class, which resolves keys through the game's registries. Keys are
 * expected in namespace:path form: getResourceLocation splits them, and every lookup goes through
 * it. generateUTID reads the shared TradeRegistry.usedUTIDs map but never writes to it.
 */
package uk.co.altemex.customvillagertrades;

import dev.architectury.injectables.annotations.ExpectPlatform;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.npc.villager.AbstractVillager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.entity.npc.villager.VillagerTrades;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.trading.MerchantOffer;

import uk.co.altemex.customvillagertrades.events.TradeRegistry;
import uk.co.altemex.customvillagertrades.neoforge.TradeUtilImpl;
import uk.co.altemex.customvillagertrades.trades.MyTrade;

public class TradeUtil {
    /**
     * random only shuffles listings in addOffersFromItemListings, while randomSource is handed to
     * each listing that builds an offer.
     */
    public static Random random = new Random();
    public static RandomSource randomSource = RandomSource.create();

    public static boolean isJsonFile(File f) {
        // The whole path is searched, so "trades/a.json" gives ".json", but "dir.v2/file" gives
        // ".v2/file", which never matches. The match ignores case, so ".JSON" also passes.
        int dotIndex = f.getPath().lastIndexOf(".");
        // Files without any extension are never JSON
        if (dotIndex < 0) {
            return false;
        }
        String extension = f.getPath().substring(dotIndex);
        if (extension.equalsIgnoreCase(".json")) {
            return true;
        }
        return false;
    }

    public static boolean checkPotionKey(String potionKey) {
        // "random" is accepted in any case without a registry lookup.
        if (potionKey.equalsIgnoreCase("random")) {
            return true;
        }
        String[] splitLocation = potionKey.split(":");
        // "minecraft:swiftness" splits into two parts and goes on to the lookup, while "swiftness"
        // or "a:b:c" is rejected here.
        if (splitLocation.length == 2) {
            Potion potion = getPotionFromKey(potionKey);
            // A key that resolves to a potion named minecraft:empty counts as invalid.
            if (getPotionKey(potion).toString().equalsIgnoreCase("minecraft:empty")) {
                return false;
            }
            return true;
        }
        return false;
    }

    @ExpectPlatform
    public static List<VillagerProfession> getAllProfessions() {
        return TradeUtilImpl.getAllProfessions();
    }

    @ExpectPlatform
    public static VillagerProfession getProfessionFromKey(String professionKey) {
        return TradeUtilImpl.getProfessionFromKey(professionKey);
    }

    @ExpectPlatform
    public static String getKeyFromProfession(VillagerProfession profession) {
        return TradeUtilImpl.getKeyFromProfession(profession);
    }

    @ExpectPlatform
    public static Item getItemFromKey(String itemKey) {
        return TradeUtilImpl.getItemFromKey(itemKey);
    }

    @ExpectPlatform
    public static Enchantment getEnchantmentFromKey(String enchantmentKey, RegistryAccess registryAccess) {
        return TradeUtilImpl.getEnchantmentFromKey(enchantmentKey, registryAccess);
    }

    @ExpectPlatform
    public static Potion getPotionFromKey(String potionKey) {
        return TradeUtilImpl.getPotionFromKey(potionKey);
    }

    @ExpectPlatform
    public static Holder<MobEffect> getEffectFromKey(String effectKey) {
        return TradeUtilImpl.getEffectFromKey(effectKey);
    }

    @ExpectPlatform
    public static List<Potion> getRegisteredPotions() {
        return TradeUtilImpl.getRegisteredPotions();
    }

    @ExpectPlatform
    public static List<MobEffect> getRegisteredMobEffects() {
        return TradeUtilImpl.getRegisteredMobEffects();
    }

    @ExpectPlatform
    public static List<Enchantment> getRegisteredEnchantments(RegistryAccess registryAccess) {
        return TradeUtilImpl.getRegisteredEnchantments(registryAccess);
    }

    @ExpectPlatform
    public static Identifier getRegistryNameItem(Item item) {
        return TradeUtilImpl.getRegistryNameItem(item);
    }

    @ExpectPlatform
    public static Identifier getPotionKey(Potion potion) {
        return TradeUtilImpl.getPotionKey(potion);
    }

    @ExpectPlatform
    public static Identifier getRegistryNameEffect(MobEffect effect) {
        return TradeUtilImpl.getRegistryNameEffect(effect);
    }

    @ExpectPlatform
    public static Identifier getRegistryNameEnchantment(Enchantment enchantment, RegistryAccess registryAccess) {
        return TradeUtilImpl.getRegistryNameEnchantment(enchantment, registryAccess);
    }

    public static ResourceKey<VillagerProfession> createProfessionResourceKey(String profession) {
        // Unlike getProfessionFromKey, no default namespace is added here, so the string must
        // already contain a colon.
        return ResourceKey.create(Registries.VILLAGER_PROFESSION, getResourceLocation(profession));
    }

    public static Identifier getResourceLocation(String key) {
        // "minecraft:farmer" gives namespace "minecraft" and path "farmer". A key with no colon
        // leaves one part, and reading index 1 throws ArrayIndexOutOfBoundsException. With "a:b:c"
        // the third part is silently dropped.
        String[] splitLocation = key.split(":");
        return Identifier.fromNamespaceAndPath(splitLocation[0], splitLocation[1]);
    }

    public static MyTrade generateUTID(String profession, MyTrade trade) {
        // For profession "farmer" and a trade of emerald for wheat, the first try is
        // "farmer_emerald_for_wheat", and if that is taken the next is
        // "farmer_emerald_for_wheat_0".
        String utid = profession + "_" + assembleUTIDString(trade);
        int loopCounter = 0;
        // Suffixes _0 through _5 are tried in turn. After the sixth try the id ending in _5 is
        // kept whether or not it is free.
        while (TradeRegistry.usedUTIDs.containsKey(utid) && loopCounter <= 5) {
            utid = profession + "_" + assembleUTIDString(trade) + "_" + loopCounter;
            loopCounter++;
        }
        // The passed trade is changed in place, and the same object is returned.
        trade.UTID = utid;
        return trade;
    }

    private static String assembleUTIDString(MyTrade trade) {
        // Only the path after the colon of each item key is used, and for multi lists only their
        // first element. For example, emerald offered for wheat plus bread gives
        // "emerald_for_wheat_and_bread".
        String offer = "";
        String request = "";
        String additionalRequest = "";
        // A multi offer takes precedence over the single offer, and the same order applies to
        // requests. A missing additional request adds nothing.
        if (trade.multiOffer != null) {
            offer = "multioffer_" + trade.multiOffer[0].itemKey.toString().split(":")[1];
        } else {
            offer = trade.offer.itemKey.toString().split(":")[1];
        }
        if (trade.multiRequest != null) {
            request = "multirequest_" + trade.multiRequest[0].itemKey.toString().split(":")[1];
        } else {
            request = trade.request.itemKey.toString().split(":")[1];
        }
        if (trade.additionalMultiRequest != null) {
            additionalRequest = "_and_" + "additionalmultirequest_" + trade.additionalMultiRequest[0].itemKey.toString().split(":")[1];
        } else if (trade.additionalRequest != null) {
            additionalRequest = "_and_" + trade.additionalRequest.itemKey.toString().split(":")[1];
        }
        return offer + "_for_" + request + additionalRequest;
    }

    public static DataComponentType<ItemEnchantments> getComponentType(ItemStack itemStack) {
        // Enchanted books keep their enchantments in the stored-enchantments component, while
        // other items use the regular enchantments component.
        return itemStack.is(Items.ENCHANTED_BOOK) ? DataComponents.STORED_ENCHANTMENTS : DataComponents.ENCHANTMENTS;
    }

    /**
     * Takes up to max distinct listings at random and adds the offer of each to the trader; a
     * listing that makes no offer still uses up its place.
     */
    public static void addOffersFromItemListings(AbstractVillager trader, VillagerTrades.ItemListing[] listings, int max) {
        // Arrays.asList is backed by the caller's array, so shuffling it directly would reorder
        // that array. The copy keeps it intact.
        List<VillagerTrades.ItemListing> shuffled = new ArrayList<>(Arrays.asList(listings));
        Collections.shuffle(shuffled, random);
        // With 5 listings and max 2, the first two shuffled listings are used, and a max above 5
        // takes all five. A negative max makes subList throw.
        for (VillagerTrades.ItemListing listing : shuffled.subList(0, Math.min(max, shuffled.size()))) {
            MerchantOffer offer = listing.getOffer(trader, randomSource);
            if (offer != null) {
                trader.getOffers().add(offer);
            }
        }
    }
}
