/*
 * Checks parsed trade configuration objects and collects readable error strings instead of
 * throwing. validateCollection and validateWandererCollection are the entry points. Each one
 * builds a fresh list and checks limits on the whole collection. It then passes every trade to
 * validateTrade, which goes down into item, enchantment and effect checks that all add to that
 * same list. Keys are resolved through TradeUtil, and enchantment lookups also read
 * CVT.registryAccess, so that field must be set before validation runs. An empty returned list
 * means no check failed.
 */
package uk.co.altemex.customvillagertrades.trades;

import java.util.ArrayList;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.core.Holder;

import uk.co.altemex.customvillagertrades.CVT;
import uk.co.altemex.customvillagertrades.ModLogger;
import uk.co.altemex.customvillagertrades.TradeUtil;

/**
 * Holds only static methods. The only state is the error list that each entry point creates and
 * passes down.
 */
public class Validator {

    /**
     * Validation does not stop at the first problem. Every trade is checked, so one call can
     * report many errors at once.
     */
    public static ArrayList<String> validateCollection(TradeCollection tCollection) {
        ArrayList<String> errors = new ArrayList<>();

        // A value of 0 or below is rejected, so 1 is the smallest accepted maxTrades.
        if (tCollection.maxTrades <= 0) {
            errors.add("maxTrades cannot be less than 1");
        }

        // A missing trades list is reported as an error rather than failing later. An empty list
        // passes without errors.
        if (tCollection.trades != null) {
            for (MyTrade trade : tCollection.trades) {
                validateTrade(trade, errors);
            }
        } else {
            errors.add("No trades object found");
        }

        return errors;
    }

    /**
     * Returns the profession, common-count, rare-count and per-trade errors together in one list.
     */
    public static ArrayList<String> validateWandererCollection(WandererTradeCollection wCollection) {
        ArrayList<String> errors = new ArrayList<>();

        if (TradeUtil.getProfessionFromKey(wCollection.profession) == null) {
            errors.add("Profession not found");
        }

        // The counts are enforced only when removeOtherTrades is set. For example, maxCommonTrades
        // 5 with 3 generic trades adds an error that names 5.
        if (wCollection.removeOtherTrades && wCollection.numberOfGenericTrades() < wCollection.maxCommonTrades) {
            errors.add("You must have at least " + wCollection.maxCommonTrades + " 'not-rare' trades for the wanderer!");
        }

        if (wCollection.removeOtherTrades && wCollection.numberOfRareTrades() < wCollection.maxRareTrades) {
            errors.add("You must have at least " + wCollection.maxRareTrades + " 'rare' trade for the wanderer!");
        }

        // Each wandering trade goes through the same validateTrade as a normal trade, which the
        // parameter type allows because MyWandererTrade is a MyTrade.
        for (MyWandererTrade wanderingTrade: wCollection.trades) {
            validateTrade(wanderingTrade, errors);
        }

        return errors;
    }

    /**
     * For offer and request, the single field takes precedence: when offer is set, multiOffer is
     * never looked at. An error is added only when both are absent.
     */
    private static void validateTrade(MyTrade trade, ArrayList<String> errors) {
        if (trade.offer != null) {
            validateTradeItem(trade.offer, trade.UTID, errors);
        } else if (trade.multiOffer != null) {
            for (MyTradeItem couldOffer : trade.multiOffer) {
                validateTradeItem(couldOffer, trade.UTID, errors);
            }
        } else {
            errors.add("No offer or multiOffer defined. Trade entry: " + trade.UTID);
        }

        if (trade.request != null) {
            validateTradeItem(trade.request, trade.UTID, errors);
        } else if (trade.multiRequest != null) {
            for (MyTradeItem couldRequest : trade.multiRequest) {
                validateTradeItem(couldRequest, trade.UTID, errors);
            }
        } else {
            errors.add("No request or multiRequest defined. Trade entry: " + trade.UTID);
        }

        // The additional request is optional, so finding neither field adds no error.
        if (trade.additionalRequest != null) {
            validateTradeItem(trade.additionalRequest, trade.UTID, errors);
        } else if (trade.additionalMultiRequest != null) {
            for (MyTradeItem couldRequest : trade.additionalMultiRequest) {
                validateTradeItem(couldRequest, trade.UTID, errors);
            }
        }

        // Each bound is checked on its own. A trade with negative tradeExp and maxUses 0 therefore
        // adds two entries.
        if (trade.tradeExp < 0) {
            errors.add("tradeExp cannot be less than 0. Trade entry: " + trade.UTID);
        }

        if (trade.maxUses < 1) {
            errors.add("maxUses cannot be less than 1. Trade entry: " + trade.UTID);
        }

        if (trade.priceMultiplier < 0) {
            errors.add("priceMultiplier cannot be less than 0. Trade entry: " + trade.UTID);
        }

        if (trade.demand < 0) {
            errors.add("demand cannot be less than 0. Trade entry: " + trade.UTID);
        }

        // A negative level is an error, but a level above 5 only logs. For example, tradeLevel 7
        // passes validation and writes an info message.
        if (trade.tradeLevel < 0) {
            errors.add("tradeLevel cannot be less than 0. Trade entry: " + trade.UTID);
        } else if (trade.tradeLevel > 5) {
            ModLogger.info("You have added a trade with a tradeLevel of " + trade.tradeLevel + " you can ignore this message if you have a way of overwriting the vanilla trade levels. Trade entry: " + trade.UTID);
        }
    }

    /**
     * Error messages name both the item key and the trade's UTID so that the user can find the
     * entry.
     */
    private static void validateTradeItem(MyTradeItem tradeItem, String UTID, ArrayList<String> errors) {
        // The null test short-circuits, so isItemKeyValid, which splits the key, never receives
        // null. The message then shows the key as "null".
        if (tradeItem.itemKey == null || !isItemKeyValid(tradeItem.itemKey)) {
            errors.add("Invalid item: " + tradeItem.itemKey + ". Trade Entry: " + UTID);
        }
        // A null amountRange means it was not set. Only a set value below 1 is rejected.
        if (tradeItem.amountRange != null && tradeItem.amountRange < 1) {
            errors.add("Amount range must be greater than 0: " + tradeItem.itemKey + ". Trade Entry: " + UTID);
        }

        // The colours are all or none. Once any channel is set, all three must be present and
        // within 0 to 255. For example, R=300, G unset and B=10 add two errors: one for the range
        // of R and one for the missing G.
        if (tradeItem.customColourR != null || tradeItem.customColourG != null || tradeItem.customColourB != null ) {
            if (tradeItem.customColourR != null) {
                if (tradeItem.customColourR < 0 || tradeItem.customColourR > 255) {
                    errors.add("customColourR must be between 0-255 (inclusive): " + tradeItem.itemKey + ". Trade Entry: " + UTID);
                }
            } else {
                errors.add("customColourR has not been defined. It is expected because other custom colours have been defined: " + tradeItem.itemKey + ". Trade Entry: " + UTID);
            }
            if (tradeItem.customColourG != null) {
                if (tradeItem.customColourG < 0 || tradeItem.customColourG > 255) {
                    errors.add("customColourG must be between 0-255 (inclusive): " + tradeItem.itemKey + ". Trade Entry: " + UTID);
                }
            } else {
                errors.add("customColourG has not been defined. It is expected because other custom colours have been defined: " + tradeItem.itemKey + ". Trade Entry: " + UTID);
            }
            if (tradeItem.customColourB != null) {
                if (tradeItem.customColourB < 0 || tradeItem.customColourB > 255) {
                    errors.add("customColourB must be between 0-255 (inclusive): " + tradeItem.itemKey + ". Trade Entry: " + UTID);
                }
            } else {
                errors.add("customColourB has not been defined. It is expected because other custom colours have been defined: " + tradeItem.itemKey + ". Trade Entry: " + UTID);
            }
        }

        // A null metadata is skipped. Zero is accepted.
        if (tradeItem.metadata != null && tradeItem.metadata < 0) {
            errors.add("metadata must be equal to or greater than 0: " + tradeItem.itemKey + ". Trade Entry: " + UTID);
        }

        // Fixed and semi-random enchantments go through the same check, so both accept "#" lists,
        // "none" and "random".
        if (tradeItem.enchantments != null) {
            for (MyTradeEnchantment tradeEnchantment : tradeItem.enchantments) {
                validateEnchantment(tradeEnchantment, tradeItem.itemKey, UTID, errors);
            }
        }

        if (tradeItem.semiRandomEnchantments != null) {
            for (MyTradeEnchantment tradeEnchantment : tradeItem.semiRandomEnchantments) {
                validateEnchantment(tradeEnchantment, tradeItem.itemKey, UTID, errors);
            }
        }

        // Blacklist entries skip validateEnchantment. "random" is still accepted, but "none" has
        // no colon and so fails here.
        if (tradeItem.blacklistedEnchantments != null) {
            for (String enchant : tradeItem.blacklistedEnchantments) {
                if (!isEnchantmentKeyValid(enchant)) {
                    errors.add("blacklistedEnchantment invalid: " + enchant + ". Item: " + tradeItem.itemKey + ". Trade Entry: " + UTID);
                }
            }
        }

        if (tradeItem.effects != null) {
            for (MyTradeEffect e : tradeItem.effects) {
                validateEffect(e, tradeItem.itemKey, UTID, errors);
            }
        }

        // Blacklist entries use the public effect check, so "random" is accepted here too.
        if (tradeItem.blacklistedEffects != null) {
            for (String effect : tradeItem.blacklistedEffects) {
                if (!isEffectKeyValid(effect)) {
                    errors.add("blacklistedEffect invalid: " + effect + ". Item: " + tradeItem.itemKey + ". Trade Entry: " + UTID);
                }
            }
        }
    }

    /**
     * Accepts three forms: a "#"-separated list, the word "none" in any case, or a single key.
     */
    private static void validateEnchantment(MyTradeEnchantment tradeEnchantment, String itemKey, String UTID, ArrayList<String> errors) {
        if (tradeEnchantment.enchantmentKey == null || tradeEnchantment.enchantmentKey.isEmpty()) {
            errors.add("enchantmentKey has not been defined. Item: " + itemKey + ". Trade Entry: " + UTID);
        } else if (tradeEnchantment.enchantmentKey.contains("#")) {
            // For "minecraft:sharpness#none#random", sharpness is looked up, none is skipped and
            // random is accepted. An empty segment, as in "a##b", produces "" and is reported as
            // invalid.
            for (String potentialEnchantment : tradeEnchantment.enchantmentKey.split("#")) {
                if (!potentialEnchantment.equalsIgnoreCase("none")) {
                    if (!isEnchantmentKeyValid(potentialEnchantment)) {
                        errors.add("Semi-random enchantment invalid: " + potentialEnchantment + ". Item: " + itemKey + ". Trade Entry: " + UTID);
                    }
                }
            }
        } else if (!tradeEnchantment.enchantmentKey.equalsIgnoreCase("none")) {
            if (!isEnchantmentKeyValid(tradeEnchantment.enchantmentKey)) {
                errors.add("Enchantment invalid: " + tradeEnchantment.enchantmentKey + ". Item: " + itemKey + ". Trade Entry: " + UTID);
            }
        }
    }

    /**
     * Unlike the enchantment check, this has no "#" list or "none" form. An effect key must be
     * "random" or a single registry key.
     */
    private static void validateEffect(MyTradeEffect tradeEffect, String itemKey, String UTID, ArrayList<String> errors) {
        if (tradeEffect.effectKey == null || tradeEffect.effectKey.isEmpty()) {
            errors.add("effectKey has not been defined. Item: " + itemKey + ". Trade Entry: " + UTID);
        } else if (!isEffectKeyValid(tradeEffect.effectKey)) {
            errors.add("Effect invalid: " + tradeEffect.effectKey + ". Item: " + itemKey + ". Trade Entry: " + UTID);
        }
    }

    /**
     * Requires exactly two parts around one colon. "minecraft:stone" qualifies. "stone", "a:b:c"
     * and "minecraft:" all fail, the last because split drops the trailing empty part.
     */
    private static boolean isItemKeyValid(String itemKey) {
        String[] splitLocation = itemKey.split(":");
        // Check it has a mod id and name.
        if (splitLocation.length == 2) {
            // A null lookup result counts as invalid. A key that resolves to air is also rejected.
            Item item = TradeUtil.getItemFromKey(itemKey);
            if (item == null) {
                return false;
            }

            // An air item is treated as invalid.
            return item != Items.AIR;
        }

        return false;
    }

    private static boolean isEnchantmentKeyValid(String enchantmentKey) {
        // "random" in any letter case is accepted before any registry lookup.
        if (enchantmentKey.equalsIgnoreCase("random")) {
            return true;
        }

        return isActualEnchantmentKeyValid(enchantmentKey);
    }

    /**
     * Uses the same two-part key rule as items. The lookup goes through the shared
     * CVT.registryAccess.
     */
    private static boolean isActualEnchantmentKeyValid(String enchantmentKey) {
        String[] splitLocation = enchantmentKey.split(":");
        // Check it has a mod id and name.
        if (splitLocation.length == 2) {
            Enchantment enchantment = TradeUtil.getEnchantmentFromKey(enchantmentKey, CVT.registryAccess);
            if (enchantment == null) {
                return false;
            }
            return true;
        }

        return false;
    }

    /**
     * Public, unlike the other key checks. "random" is accepted in any letter case. A resolved
     * effect passes only if isBound returns true.
     */
    public static boolean isEffectKeyValid(String effectKey) {
        if (effectKey.equalsIgnoreCase("random")) {
            return true;
        }
        // Uses the same two-part key rule before the effect lookup. A null holder counts as
        // invalid.
        String[] splitLocation = effectKey.split(":");
        // Check it has a mod id and name.
        if (splitLocation.length == 2) {
            Holder<MobEffect> effect = TradeUtil.getEffectFromKey(effectKey);
            if (effect == null) {
                return false;
            }
            return effect.isBound();
        }

        return false;
    }
}
