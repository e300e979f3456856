package net.minecraft.world.entity.npc.villager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

/** Stand-in for Minecraft's AbstractVillager: a trader whose offers are made on first use. */
public abstract class AbstractVillager extends Entity {
    protected final RandomSource random = RandomSource.create();
    private MerchantOffers offers;

    public MerchantOffers getOffers() {
        if (offers == null) {
            offers = new MerchantOffers();
            updateTrades();
        }
        return offers;
    }

    protected abstract void updateTrades();

    /** Adds the offers of up to max listings, picked at random, as the game does. */
    protected void addOffersFromItemListings(MerchantOffers offers, VillagerTrades.ItemListing[] listings, int max) {
        List<VillagerTrades.ItemListing> left = new ArrayList<>(List.of(listings));
        while (max > 0 && !left.isEmpty()) {
            MerchantOffer offer = left.remove(random.nextInt(left.size())).getOffer(this, random);
            if (offer != null && offers.add(offer)) {
                max--;
            }
        }
    }
}
