/*
 * Gson wrapper for the items array of price entries; null when that key is absent.
 */
package norrera.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Prices {

    @SerializedName("items")
    @Expose
    private List<priceItem> items = null;

    public List<priceItem> getItems() {
        return items;
    }
}
