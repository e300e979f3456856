package uk.co.altemex.customvillagertrades.trades;

/**
 * A villager profession's config file. maxTrades caps the custom offers added at each level.
 */
public class TradeCollection {
    public String profession;
    public int maxTrades;
    public MyTrade[] trades;
}
