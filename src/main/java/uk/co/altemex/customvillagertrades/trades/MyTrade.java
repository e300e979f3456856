package uk.co.altemex.customvillagertrades.trades;

/**
 * One trade of a config file; UTID is given when the config loads.
 */
public class MyTrade {
    public String UTID;
    public MyTradeItem offer;
    public MyTradeItem[] multiOffer;
    public MyTradeItem request;
    public MyTradeItem[] multiRequest;
    public MyTradeItem additionalRequest;
    public MyTradeItem[] additionalMultiRequest;
    public int tradeLevel;
    public int maxUses;
    public int tradeExp;
    public float priceMultiplier;
    public int demand;
}
