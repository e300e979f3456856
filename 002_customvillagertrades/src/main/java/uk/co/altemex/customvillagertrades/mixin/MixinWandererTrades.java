package uk.co.altemex.customvillagertrades.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_3853;
import net.minecraft.class_3989;

import org.apache.commons.lang3.tuple.Pair;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import uk.co.altemex.customvillagertrades.ConfigHandler;
import uk.co.altemex.customvillagertrades.TradeUtil;

@Mixin(value = class_3989.class, priority = 9999)
public abstract class MixinWandererTrades {
    /**
     * Runs at every return of method_7237, after the default offers are filled, so clearing here
     * replaces them wholesale.
     */
    @Inject(method = "method_7237", at = @At(value = "RETURN"))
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
		class_3853.class_1652[] commonTrades = ConfigHandler.registeredCustomWandererTrades.get(1);
		class_3853.class_1652[] rareTrades = ConfigHandler.registeredCustomWandererTrades.get(2);

		// If either tier is unregistered, the existing offers stay as they are rather than being
		// half-replaced.
		if (commonTrades != null && rareTrades != null) {
			//Remove all other trades
			((class_3989)(Object)this).method_8264().clear();
			//Add common trades
			TradeUtil.addOffersFromItemListings((class_3989)(Object)this, commonTrades, maxCommonTrades);
			//Add rare trades
			TradeUtil.addOffersFromItemListings((class_3989)(Object)this, rareTrades, maxRareTrades);
		}
	}
	
	/**
	 * Both hooks wrap the same read of field_17724, so the list method_7237 sees gets the common
	 * (key 1) and rare (key 2) entries appended.
	 */
	@ModifyExpressionValue(method = "method_7237()V", at = @At(value = "FIELD", target = "Lnet/minecraft/class_3853;field_17724:Ljava/util/List;"))
	private List<Pair<class_3853.class_1652[], Integer>> injectedCommonTrades(List<Pair<class_3853.class_1652[], Integer>> originalEntries) {
		if (ConfigHandler.registeredCustomWandererTrades == null || ConfigHandler.registeredCustomWandererTrades.isEmpty()) {
			return originalEntries;
		}
		// Copy so the list held by field_17724 is left unchanged and entries do not pile up across
		// calls.
		List<Pair<class_3853.class_1652[], Integer>> modified = new ArrayList<>(originalEntries);
		modified.add(Pair.of(ConfigHandler.registeredCustomWandererTrades.get(1), (Integer)1));
		return modified;
	}

	@ModifyExpressionValue(method = "method_7237()V", at = @At(value = "FIELD", target = "Lnet/minecraft/class_3853;field_17724:Ljava/util/List;"))
	private List<Pair<class_3853.class_1652[], Integer>> injectedRareTrades(List<Pair<class_3853.class_1652[], Integer>> originalEntries) {
		if (ConfigHandler.registeredCustomWandererTrades == null || ConfigHandler.registeredCustomWandererTrades.isEmpty()) {
			return originalEntries;
		}
		List<Pair<class_3853.class_1652[], Integer>> modified = new ArrayList<>(originalEntries);
		modified.add(Pair.of(ConfigHandler.registeredCustomWandererTrades.get(2), (Integer)1));
		return modified;
	}
}
