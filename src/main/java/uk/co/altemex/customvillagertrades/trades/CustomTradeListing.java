/*
 * Builds a MerchantOffer from one configured trade each time the game asks the listing. getOffer
 * picks the result, cost and optional second cost and sends each through buildItem, which sets
 * count, damage, dye, enchantments, potion, stew effects and extra components in that order. Every
 * random choice, from amount ranges and multi lists to 'random' keys and '#' alternatives, draws
 * on TradeUtil.random, so two offers from one listing can differ. Enchantments are resolved
 * through CVT.registryAccess, which must be set before an offer is built.
 */
package uk.co.altemex.customvillagertrades.trades;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.villager.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.trading.MerchantOffer;

import uk.co.altemex.customvillagertrades.CVT;
import uk.co.altemex.customvillagertrades.TradeUtil;

/**
 * Makes the offer of one configured trade, anew for each trader.
 */
public class CustomTradeListing implements VillagerTrades.ItemListing {
    /**
     * The config's own trade object, read on each call; nothing here changes it.
     */
    private final MyTrade trade;

    public CustomTradeListing(MyTrade trade) {
        this.trade = trade;
    }

    @Override
    public MerchantOffer getOffer(Entity trader, RandomSource random) {
        // As in Validator, a single item takes precedence over its multi list.
        ItemStack result = buildItem(trade.offer != null ? trade.offer : pick(trade.multiOffer));
        ItemStack cost = buildItem(trade.request != null ? trade.request : pick(trade.multiRequest));
        // With neither additional field set, the offer has a single cost, ItemStack.EMPTY.
        ItemStack additionalCost = trade.additionalRequest != null ? buildItem(trade.additionalRequest)
                : trade.additionalMultiRequest != null ? buildItem(pick(trade.additionalMultiRequest)) : ItemStack.EMPTY;
        // Cost comes before result; each new offer starts at 0 uses, which the test prints as
        // "uses 0/3".
        return new MerchantOffer(cost, additionalCost, result, 0, trade.maxUses, trade.tradeExp, trade.priceMultiplier, trade.demand);
    }

    private static ItemStack buildItem(MyTradeItem item) {
        // amount plus a random extra below amountRange: amount 2 with amountRange 3 gives 2, 3 or
        // 4.
        int count = item.amount + (item.amountRange != null ? TradeUtil.random.nextInt(item.amountRange) : 0);
        ItemStack stack = new ItemStack(TradeUtil.getItemFromKey(item.itemKey), count);
        if (item.metadata != null) {
            stack.set(DataComponents.DAMAGE, item.metadata);
        }
        if (item.customColourR != null) {
            // Packs the channels as 0xRRGGBB: 255, 128, 0 gives 255*65536 + 128*256 + 0 =
            // 16744448. Only customColourR decides whether a colour is set.
            stack.set(DataComponents.DYED_COLOR, new DyedItemColor(item.customColourR << 16 | item.customColourG << 8 | item.customColourB));
        }
        if (item.enchantments != null || item.semiRandomEnchantments != null) {
            ItemEnchantments.Mutable enchantments = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
            // Fixed enchantments first, then one drawn from the semi-random list; setting the same
            // enchantment again keeps the later level.
            for (MyTradeEnchantment enchantment : item.enchantments != null ? item.enchantments : new MyTradeEnchantment[0]) {
                enchant(enchantments, enchantment, item.blacklistedEnchantments);
            }
            if (item.semiRandomEnchantments != null) {
                enchant(enchantments, pick(item.semiRandomEnchantments), item.blacklistedEnchantments);
            }
            // The component depends on the item: the test's enchanted book gets
            // stored_enchantments, its chestplate enchantments. If every draw came out 'none', an
            // empty set is still stored.
            stack.set(TradeUtil.getComponentType(stack), enchantments.toImmutable());
        }
        // A key that checkPotionKey rejects leaves the item without potion contents; 'random', in
        // any case, draws from all registered potions.
        if (item.potionKey != null && TradeUtil.checkPotionKey(item.potionKey)) {
            stack.set(DataComponents.POTION_CONTENTS, new PotionContents(BuiltInRegistries.POTION.wrapAsHolder(
                    item.potionKey.equalsIgnoreCase("random") ? pick(TradeUtil.getRegisteredPotions()) : TradeUtil.getPotionFromKey(item.potionKey))));
        }
        if (item.effects != null) {
            List<SuspiciousStewEffects.Entry> effects = new ArrayList<>();
            for (MyTradeEffect effect : item.effects) {
                // 'random' draws among registered effects whose full id is not blacklisted; other
                // keys are looked up as given.
                Holder<MobEffect> mobEffect = effect.effectKey.equalsIgnoreCase("random")
                        ? BuiltInRegistries.MOB_EFFECT.wrapAsHolder(pickAllowed(TradeUtil.getRegisteredMobEffects(), item.blacklistedEffects, TradeUtil::getRegistryNameEffect))
                        : TradeUtil.getEffectFromKey(effect.effectKey);
                effects.add(new SuspiciousStewEffects.Entry(mobEffect, effect.effectDuration));
            }
            stack.set(DataComponents.SUSPICIOUS_STEW_EFFECTS, new SuspiciousStewEffects(effects));
        }
        // Applied last, so an entry for a component set above, such as minecraft:damage, replaces
        // that value.
        TradeComponentApplier.apply(stack, item.components);
        return stack;
    }

    /**
     * "a#b#none" is narrowed to one alternative at random first.
     */
    private static void enchant(ItemEnchantments.Mutable enchantments, MyTradeEnchantment enchantment, List<String> blacklist) {
        // Each of n alternatives has a 1-in-n chance: 'minecraft:sharpness#none' adds sharpness
        // half the time.
        String key = enchantment.enchantmentKey.contains("#") ? pick(enchantment.enchantmentKey.split("#")) : enchantment.enchantmentKey;
        if (key.equalsIgnoreCase("none")) {
            return;
        }
        Enchantment chosen = key.equalsIgnoreCase("random")
                ? pickAllowed(TradeUtil.getRegisteredEnchantments(CVT.registryAccess), blacklist, e -> TradeUtil.getRegistryNameEnchantment(e, CVT.registryAccess))
                : TradeUtil.getEnchantmentFromKey(key, CVT.registryAccess);
        enchantments.set(CVT.registryAccess.lookupOrThrow(Registries.ENCHANTMENT).wrapAsHolder(chosen), enchantment.enchantmentLevel);
    }

    private static <T> T pickAllowed(List<T> values, List<String> blacklist, Function<T, Identifier> key) {
        // Blacklist entries are compared to full ids: "minecraft:sharpness" excludes sharpness,
        // while "sharpness" alone matches nothing.
        return pick(values.stream().filter(value -> blacklist == null || !blacklist.contains(key.apply(value).toString())).toList());
    }

    private static <T> T pick(T[] values) {
        return pick(Arrays.asList(values));
    }

    private static <T> T pick(List<T> values) {
        return values.get(TradeUtil.random.nextInt(values.size()));
    }
}
