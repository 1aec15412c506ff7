// Stand-in for Play Billing's BillingClient: the store as BillingManager talks to it. It answers
// unpaid: a launched purchase flow ends with no purchase. Only a test's own call (handOver) puts a
// purchase in the store; queryPurchases reports it until it is consumed.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int ITEM_NOT_OWNED = 8;

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
    }

    public interface BillingClientStateListener {
        void onBillingSetupFinished(int responseCode);
    }

    public interface ConsumeResponseListener {
        void onConsumeResponse(int responseCode, String purchaseToken);
    }

    private static final List<Purchase> owned = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;

    /** A test's own call: the store now holds this purchase. */
    public static void handOver(Purchase purchase) {
        owned.add(purchase);
    }

    public BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> stateListener.onBillingSetupFinished(OK));
    }

    public void launchBillingFlow(Activity activity, String sku, String type) {
        // Every purchase flow ends as USER_CANCELED with no purchases and no dialog, unlike Play
        // Billing, which shows the purchase screen.
        main.post(() -> listener.onPurchasesUpdated(USER_CANCELED, null));
    }

    public List<Purchase> queryPurchases() {
        return new ArrayList<>(owned);
    }

    public void consumeAsync(String token, ConsumeResponseListener consumeListener) {
        boolean held = owned.removeIf(p -> p.c().equals(token));
        main.post(() -> consumeListener.onConsumeResponse(held ? OK : ITEM_NOT_OWNED, token));
    }

    public void querySkuDetailsAsync(String type, List<String> skus, SkuDetailsResponseListener callback) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : skus) {
            // A detail is made for every sku asked for, even one the store does not sell, unlike
            // the real query, which returns only known products.
            details.add(new SkuDetails(sku));
        }
        main.post(() -> callback.onSkuDetailsResponse(OK, details));
    }
}
