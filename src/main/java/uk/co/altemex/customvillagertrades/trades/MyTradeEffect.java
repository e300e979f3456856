/*
 * A stew effect: registry id or 'random', and its duration.
 */
package uk.co.altemex.customvillagertrades.trades;

public class MyTradeEffect {
    public String effectKey;
    public int effectDuration;
}
