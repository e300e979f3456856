package net.minecraft.world.entity.npc.villager;

import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;

import org.apache.commons.lang3.tuple.Pair;

/** Stand-in for Minecraft's VillagerTrades: a few vanilla trades, and the listing that makes one offer. */
public class VillagerTrades {
    /**
     * Only farmer levels 1 and 2 have trades here, while the game covers every profession up to
     * level 5.
     */
    public static final Map<VillagerProfession, Map<Integer, ItemListing[]>> TRADES = Map.of(
            BuiltInRegistries.VILLAGER_PROFESSION.getValue(Identifier.parse("farmer")),
            Map.of(1, new ItemListing[] {trade("wheat", 20, "emerald", 1), trade("emerald", 1, "bread", 6)}, 2, new ItemListing[] {trade("emerald", 3, "compass", 1)}));

    /** Each entry: the listings of one tier and how many of them a wandering trader offers. */
    public static final List<Pair<ItemListing[], Integer>> WANDERING_TRADER_TRADES = List.of(
            Pair.of(new ItemListing[] {trade("emerald", 1, "wheat", 3), trade("emerald", 1, "paper", 3), trade("emerald", 2, "bread", 2)}, 2),
            Pair.of(new ItemListing[] {trade("emerald", 5, "diamond", 1)}, 1));

    public interface ItemListing {
        MerchantOffer getOffer(Entity trader, RandomSource random);
    }

    private static ItemListing trade(String cost, int costCount, String result, int resultCount) {
        return (trader, random) -> new MerchantOffer(new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(cost)), costCount), ItemStack.EMPTY,
                new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(result)), resultCount), 0, 12, 2, 0.05F, 0);
    }
}
