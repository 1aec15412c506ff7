// Stand-in for Play Billing's Purchase: a bought product as the billing client reports it.
// Member names are the ones the callers use.
package com.android.billingclient.api;

public class Purchase {
    private final String sku;
    private final String purchaseToken;
    private final String developerPayload;

    /**
     * Play Billing builds a Purchase from its JSON and signature instead.
     */
    public Purchase(String sku, String purchaseToken, String developerPayload) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        this.developerPayload = developerPayload;
    }

    /** The developer payload. */
    public String a() {
        return developerPayload;
    }

    /** The purchase token. */
    public String c() {
        return purchaseToken;
    }

    /** The product id (sku). */
    public String e() {
        return sku;
    }
}
