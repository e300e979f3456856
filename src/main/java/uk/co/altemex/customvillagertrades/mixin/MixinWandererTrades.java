package uk.co.altemex.customvillagertrades.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.npc.villager.VillagerTrades;
import net.minecraft.world.entity.npc.wanderingtrader.WanderingTrader;

import org.apache.commons.lang3.tuple.Pair;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import uk.co.altemex.customvillagertrades.ConfigHandler;
import uk.co.altemex.customvillagertrades.TradeUtil;

@Mixin(value = WanderingTrader.class, priority = 9999)
public abstract class MixinWandererTrades {
    /**
     * Runs at every return of updateTrades, after the default offers are filled, so clearing here
     * replaces them wholesale.
     */
    @Inject(method = "updateTrades", at = @At(value = "RETURN"))
    private void addWanderingTraderTrades(CallbackInfo ci) {
		if (ConfigHandler.registeredCustomWandererTrades == null || ConfigHandler.registeredCustomWandererTrades.size() <= 0) {
			return;
		}

		boolean shouldRemoveAll = ConfigHandler.customWandererTrades.get("wanderer").removeOtherTrades;
		// Without removeOtherTrades, custom listings reach the trader only through the two list
		// hooks below.
		if (!shouldRemoveAll) {
			return;
		}

		int maxCommonTrades = ConfigHandler.customWandererTrades.get("wanderer").maxCommonTrades;
		int maxRareTrades = ConfigHandler.customWandererTrades.get("wanderer").maxRareTrades;
		VillagerTrades.ItemListing[] commonTrades = ConfigHandler.registeredCustomWandererTrades.get(1);
		VillagerTrades.ItemListing[] rareTrades = ConfigHandler.registeredCustomWandererTrades.get(2);

		// If either tier is unregistered, the existing offers stay as they are rather than being
		// half-replaced.
		if (commonTrades != null && rareTrades != null) {
			//Remove all other trades
			((WanderingTrader)(Object)this).getOffers().clear();
			//Add common trades
			TradeUtil.addOffersFromItemListings((WanderingTrader)(Object)this, commonTrades, maxCommonTrades);
			//Add rare trades
			TradeUtil.addOffersFromItemListings((WanderingTrader)(Object)this, rareTrades, maxRareTrades);
		}
	}
	
	/**
	 * Both hooks wrap the same read of WANDERING_TRADER_TRADES, so the list updateTrades sees gets the common
	 * (key 1) and rare (key 2) entries appended.
	 */
	@ModifyExpressionValue(method = "updateTrades()V", at = @At(value = "FIELD", target = "Lnet/minecraft/world/entity/npc/villager/VillagerTrades;WANDERING_TRADER_TRADES:Ljava/util/List;"))
	private List<Pair<VillagerTrades.ItemListing[], Integer>> injectedCommonTrades(List<Pair<VillagerTrades.ItemListing[], Integer>> originalEntries) {
		if (ConfigHandler.registeredCustomWandererTrades == null || ConfigHandler.registeredCustomWandererTrades.get(1) == null) {
			return originalEntries;
		}
		// Copy so the list held by WANDERING_TRADER_TRADES is left unchanged and entries do not pile up across
		// calls.
		List<Pair<VillagerTrades.ItemListing[], Integer>> modified = new ArrayList<>(originalEntries);
		modified.add(Pair.of(ConfigHandler.registeredCustomWandererTrades.get(1), 1));
		return modified;
	}

	@ModifyExpressionValue(method = "updateTrades()V", at = @At(value = "FIELD", target = "Lnet/minecraft/world/entity/npc/villager/VillagerTrades;WANDERING_TRADER_TRADES:Ljava/util/List;"))
	private List<Pair<VillagerTrades.ItemListing[], Integer>> injectedRareTrades(List<Pair<VillagerTrades.ItemListing[], Integer>> originalEntries) {
		if (ConfigHandler.registeredCustomWandererTrades == null || ConfigHandler.registeredCustomWandererTrades.get(2) == null) {
			return originalEntries;
		}
		List<Pair<VillagerTrades.ItemListing[], Integer>> modified = new ArrayList<>(originalEntries);
		modified.add(Pair.of(ConfigHandler.registeredCustomWandererTrades.get(2), 1));
		return modified;
	}
}
