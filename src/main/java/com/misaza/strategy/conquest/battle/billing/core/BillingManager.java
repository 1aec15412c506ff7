package com.misaza.strategy.conquest.battle.billing.core;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * Talks to the billing client: connects, starts purchase flows, queries products and purchases,
 * and consumes. Every answer goes to the BillingUpdatesListener.
 */
public class BillingManager implements BillingClient.PurchasesUpdatedListener {
    private final Activity activity;
    private final BillingUpdatesListener listener;
    private final BillingClient client;

    public BillingManager(Activity activity, BillingUpdatesListener listener) {
        this.activity = activity;
        this.listener = listener;
        client = new BillingClient(activity, this);
        client.startConnection(new BillingClient.BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                if (responseCode == BillingClient.OK) {
                    BillingManager.this.listener.onBillingReady();
                }
            }
        });
    }

    public void initiatePurchaseFlow(String sku, String type) {
        client.launchBillingFlow(activity, sku, type);
    }

    public void querySkuDetailsAsync(String type, List<String> skus, SkuDetailsResponseListener callback) {
        client.querySkuDetailsAsync(type, skus, callback);
    }

    /**
     * Reports the purchases the store holds (none: an empty list) as if they had just been made.
     */
    public void queryPurchases() {
        listener.onPurchasesUpdated(client.queryPurchases());
    }

    public void consume(String token) {
        client.consumeAsync(token, new BillingClient.ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(int responseCode, String purchaseToken) {
                listener.onConsumeFinished(purchaseToken, responseCode);
            }
        });
    }

    /**
     * A flow that ends without a purchase (cancelled, failed) passes on a null list.
     */
    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        listener.onPurchasesUpdated(responseCode == BillingClient.OK ? purchases : null);
    }

    public interface BillingUpdatesListener {
        void onBillingReady();

        void onConsumeFinished(String token, int result);

        void onPurchasesUpdated(List<Purchase> purchases);
    }
}
