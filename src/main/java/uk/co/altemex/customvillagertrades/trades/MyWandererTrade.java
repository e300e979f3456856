/*
 * A wanderer trade; isRare puts it among the rare listings.
 */
package uk.co.altemex.customvillagertrades.trades;

public class MyWandererTrade extends MyTrade {
    public boolean isRare;
}
