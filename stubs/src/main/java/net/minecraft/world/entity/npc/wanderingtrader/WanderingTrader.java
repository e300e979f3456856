package net.minecraft.world.entity.npc.wanderingtrader;

import net.minecraft.world.entity.npc.villager.AbstractVillager;
import net.minecraft.world.entity.npc.villager.VillagerTrades;
import net.minecraft.world.item.trading.MerchantOffers;

import org.apache.commons.lang3.tuple.Pair;

/** Stand-in for Minecraft's WanderingTrader: its offers come from each tier of VillagerTrades.WANDERING_TRADER_TRADES. */
public class WanderingTrader extends AbstractVillager {
    @Override
    protected void updateTrades() {
        MerchantOffers offers = getOffers();
        for (Pair<VillagerTrades.ItemListing[], Integer> tier : VillagerTrades.WANDERING_TRADER_TRADES) {
            addOffersFromItemListings(offers, tier.getLeft(), tier.getRight());
        }
    }
}
