/*
 * Counts the trades by kind: rare ones have isRare set and generic ones are the rest, so four
 * trades with one rare give three generic.
 */
package uk.co.altemex.customvillagertrades.trades;

import java.util.Arrays;

/**
 * The wandering trader's config file, whose profession is "wanderer".
 */
public class WandererTradeCollection {
    public String profession;
    public boolean removeOtherTrades;
    public int maxCommonTrades;
    public int maxRareTrades;
    public MyWandererTrade[] trades;

    public int numberOfGenericTrades() {
        return trades.length - numberOfRareTrades();
    }

    public int numberOfRareTrades() {
        return (int) Arrays.stream(trades).filter(trade -> trade.isRare).count();
    }
}
