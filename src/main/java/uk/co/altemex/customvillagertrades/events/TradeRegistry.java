package uk.co.altemex.customvillagertrades.events;

import java.util.HashMap;

import uk.co.altemex.customvillagertrades.trades.MyTrade;

public class TradeRegistry {
    /**
     * Every unique trade id given since the config was last loaded, with its trade.
     */
    public static HashMap<String, MyTrade> usedUTIDs = new HashMap<>();
}
