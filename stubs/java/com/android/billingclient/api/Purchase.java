// Stand-in for Play billing (com.android.billingclient.api): only what the norrera module calls.
package com.android.billingclient.api;

public class Purchase {
    private final String sku;
    private final String orderId;

    Purchase(String sku, String orderId) {
        this.sku = sku;
        this.orderId = orderId;
    }

    public String getSku() {
        return sku;
    }

    public String getOrderId() {
        return orderId;
    }
}
