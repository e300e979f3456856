/*
 * Enchantment key, 'random' or '#'-separated alternatives, with level defaulting to 1.
 */
package uk.co.altemex.customvillagertrades.trades;

public class MyTradeEnchantment {
    public String enchantmentKey;
    public int enchantmentLevel = 1;
}
