/*
 * Adds configured offers to villagers after their own: once Villager.updateTrades returns, it
 * finds the listings for the villager's profession key and current level and passes them, with
 * that profession's maxTrades cap, to TradeUtil.
 */
package uk.co.altemex.customvillagertrades.mixin;

import java.util.HashMap;

import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerData;
import net.minecraft.world.entity.npc.villager.VillagerTrades;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import uk.co.altemex.customvillagertrades.ConfigHandler;
import uk.co.altemex.customvillagertrades.TradeUtil;

@Mixin(value = Villager.class, priority = 9999)
public abstract class MixinVillagerTrades {
    /**
     * Runs after updateTrades, at level 1 and at each level-up, beside the villager's own offers.
     */
    @Inject(method = "updateTrades", at = @At(value = "RETURN"))
    private void addVillagerTrades(CallbackInfo ci) {
        VillagerData data = ((Villager)(Object)this).getVillagerData();
        String profession = TradeUtil.getKeyFromProfession(data.profession().value());
        HashMap<Integer, VillagerTrades.ItemListing[]> levels = ConfigHandler.registeredCustomTrades.get(profession);
        // No file for this profession, or none of its trades at this level, leaves the villager
        // with only its own offers.
        if (levels == null || levels.get(data.level()) == null) {
            return;
        }
        // customTrades has this key too, as loadVillager puts both maps together.
        TradeUtil.addOffersFromItemListings((Villager)(Object)this, levels.get(data.level()), ConfigHandler.customTrades.get(profession).maxTrades);
    }
}
