/*
 * Receives billing updates and routes each purchase either to server verification or straight to
 * delivery. One-time products go through handlePurchase, which verifies and then consumes the
 * token; onConsumeFinished delivers later by looking the token up in pendingProducts. Subscription
 * products go through verifyPurchase and are delivered directly from SimpleVerifyCallback.
 * restoreMode and cheatDetected are shared with the verify callbacks and decide whether success
 * and failure reach the Unity PaymentController.
 */
package com.misaza.strategy.conquest.battle;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.misaza.strategy.conquest.battle.analytics.AnalyticsHelper;
import com.misaza.strategy.conquest.battle.billing.SkuCatalog;
import com.misaza.strategy.conquest.battle.billing.core.BillingListener;
import com.misaza.strategy.conquest.battle.billing.core.BillingManager;
import com.android.billingclient.api.Purchase;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PurchaseManager implements BillingManager.BillingUpdatesListener {

    /**
     * Maps purchase token to product id between the consume call and onConsumeFinished;
     * handlePurchase creates it on first use.
     */
    HashMap<String, String> pendingProducts;
    /**
     * Tokens already sent for one-time verification by this instance, so a repeated update does
     * not verify the same token twice.
     */
    private ArrayList<String> pendingTokens;

    BillingListener billing;
    /**
     * Subscription tokens already sent for verification. The set is loaded from player prefs on
     * first use and written back after each addition.
     */
    private Set<String> consumedTokens;
    /**
     * While true, subscription successes are announced to Unity and an empty update reports
     * failure. Any failure clears it, and so does a subscription success.
     */
    boolean restoreMode = false;
    /**
     * Set by a cheating verdict and cleared by a valid one; while it is set, verification timeouts
     * count as failures.
     */
    boolean cheatDetected;

    public PurchaseManager(BillingListener billing) {
        this.billing = billing;
    }

    public void disableRestoreMode() {
        restoreMode = false;
    }

    final void deliverPurchase(String productId) {
        // the listener reads restoreMode before notifyPurchaseSuccess ends a subscription's restore
        billing.onPurchaseSuccess(productId);
        notifyPurchaseSuccess(productId);
    }

    public void enableRestoreMode() {
        restoreMode = true;
    }

    @Override
    public void onBillingReady() {
        billing.notifyBillingManagerReady();
    }

    public void notifyPaymentFailure() {
        UnityPlayer.UnitySendMessage("PaymentController", "PaymentFailure", "");
        disableRestoreMode();
    }

    @Override
    public void onConsumeFinished(String orderId, int responseCode) {
        // Delivers only when the consume succeeded with code 0 and an id was recorded for that key
        // before consuming. Anything else, including the consume of a token judged as cheating,
        // reports failure.
        if (responseCode == 0 && pendingProducts != null) {
            String productId = pendingProducts.get(orderId);
            if (productId != null) {
                deliverPurchase(productId);
                return;
            }
        }
        notifyPaymentFailure();
    }

    private void verifyPurchase(String productId, String token, String developerPayload) {
        // With verification off, a subscription is delivered at once and its token is not saved.
        if (!UnityPlayerActivity.sVerifyEnabled) {
            deliverPurchase(productId);
            return;
        }

        SharedPreferences prefs = MyApplication.instance.getPlayerPrefs();
        if (consumedTokens == null) {
            // The set is loaded lazily from player prefs the first time a subscription is checked.
            consumedTokens = prefs.getStringSet("iap_consumed_tokens", new HashSet<String>());
        } else if (consumedTokens.contains(token)) {
            return;
        }

        consumedTokens.add(token);
        prefs.edit().putStringSet("iap_consumed_tokens", consumedTokens).apply();

        AnalyticsHelper.sendRealTimeEvents("verification", "check", productId + "@" + token + "@" + developerPayload);
        // Mode 2 matches the paymentState branch of VerifyPurchaseTask, whose outcome arrives in
        // SimpleVerifyCallback.
        UnityPlayerActivity.sPlayerActivity.verifyIap(
                2,
                productId,
                token,
                new SimpleVerifyCallback(this, productId, developerPayload));
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        // Handle the result of the purchase
        if (purchases == null || purchases.size() == 0) {
            // An empty update matters only during a restore, where it ends the restore with a
            // failure.
            if (restoreMode) {
                notifyPaymentFailure();
            }
        } else {
            String smallReport = "";
            // Each purchase is routed by SkuCatalog's subscription list. The ids collected on the
            // way, for example "a,b,", are logged once after the loop.
            for (Purchase purchase : purchases) {
                String sku = purchase.e();
                String token = purchase.c();
                smallReport += sku + ",";
                if (SkuCatalog.getSubscriptionSkus().contains(sku)) {
                    verifyPurchase(sku, token, purchase.a());
                } else {
                    handlePurchase(sku, token, purchase.a());
                }
            }

            if (!TextUtils.isEmpty(smallReport)) {
                AnalyticsHelper.sendRealTimeEvents("pay", "onPurchasesUpdated", smallReport);
            }
        }
    }

    private void notifyPurchaseSuccess(String productId) {
        boolean isSubs = SkuCatalog.getSubscriptionSkus().contains(productId);

        // Subscriptions reach Unity only during a restore, while one-time products always do. For
        // example, a subscription delivered with restoreMode false reaches
        // billing.onPurchaseSuccess but sends no PaymentSuccess.
        if (restoreMode || !isSubs) {
            AnalyticsHelper.sendRealTimeEvents("pay", productId, "consume");
            UnityPlayer.UnitySendMessage("PaymentController", "PaymentSuccess", productId);
        }

        if (isSubs) {
            disableRestoreMode();
        }
    }

    public void handlePurchase(String productId, String token, String developerPayload) {
        if (pendingProducts == null) {
            pendingProducts = new HashMap<>();
        }

        // With verification off, the token is consumed directly and delivery waits for
        // onConsumeFinished.
        if (!UnityPlayerActivity.sVerifyEnabled) {
            pendingProducts.put(token, productId);
            billing.getBillingManager().consume(token);
            return;
        }

        // Duplicate tokens are dropped, so each token is verified once per PurchaseManager.
        if (pendingTokens == null) {
            pendingTokens = new ArrayList<>();
        } else if (pendingTokens.contains(token)) {
            return;
        }

        pendingTokens.add(token);
        AnalyticsHelper.sendRealTimeEvents("verification", "check", productId + "@" + token + "@" + developerPayload);
        // Mode 1 matches the consumptionState branch of VerifyPurchaseTask, whose outcome arrives
        // in BillingVerifyCallback.
        UnityPlayerActivity.sPlayerActivity.verifyIap(
                1,
                productId,
                token,
                new BillingVerifyCallback(this, productId, developerPayload));
    }


    /**
     * Outcome of a server check: valid and cheating carry the server state, while timeout carries
     * only the token.
     */
    public interface PurchaseVerifyListener {
        void onVerifyValid(String token, int state);

        void onVerifyCheating(String token, int state);

        void onVerifyTimeout(String token);
    }
}
