package net.minecraft.world.entity.npc.villager;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;

/** Stand-in for Minecraft's Villager: each trade update adds two offers of its level from VillagerTrades.TRADES. */
public class Villager extends AbstractVillager {
    private VillagerData data;

    /**
     * Unlike the game's Villager, this needs no entity type or world: just a profession, at level
     * 1.
     */
    public Villager(VillagerProfession profession) {
        data = new VillagerData(BuiltInRegistries.VILLAGER_PROFESSION.wrapAsHolder(profession), 1);
    }

    public VillagerData getVillagerData() {
        return data;
    }

    public void increaseMerchantCareer() {
        data = new VillagerData(data.profession(), data.level() + 1);
        updateTrades();
    }

    @Override
    protected void updateTrades() {
        VillagerTrades.ItemListing[] listings = VillagerTrades.TRADES.getOrDefault(data.profession().value(), Map.of()).get(data.level());
        if (listings != null) {
            addOffersFromItemListings(getOffers(), listings, 2);
        }
    }
}
