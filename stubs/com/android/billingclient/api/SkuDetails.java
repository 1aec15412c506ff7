// Stand-in for Play Billing's SkuDetails: the store's description of one product.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;

    /**
     * Holds only the sku; Play Billing's SkuDetails also carries price and title.
     */
    public SkuDetails(String sku) {
        this.sku = sku;
    }
}
