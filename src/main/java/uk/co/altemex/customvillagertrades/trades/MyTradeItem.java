/*
 * One item of a trade as read from JSON; fields left unset stay null and buildItem skips them,
 * while amount defaults to 1.
 */
package uk.co.altemex.customvillagertrades.trades;

import java.util.List;

public class MyTradeItem {
    public String itemKey;
    public int amount = 1;
    public Integer amountRange;
    public Integer metadata;
    public Integer customColourR;
    public Integer customColourG;
    public Integer customColourB;
    public MyTradeEnchantment[] enchantments;
    public MyTradeEnchantment[] semiRandomEnchantments;
    public List<String> blacklistedEnchantments;
    public String potionKey;
    public MyTradeEffect[] effects;
    public List<String> blacklistedEffects;
    public List<ComponentEntry> components;
}
