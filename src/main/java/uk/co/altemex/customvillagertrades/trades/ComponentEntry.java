/*
 * Holds one item component's identifier string and its raw JSON value.
 */
package uk.co.altemex.customvillagertrades.trades;

import com.google.gson.JsonElement;

public class ComponentEntry {
    public String component;
    public JsonElement value;
}
