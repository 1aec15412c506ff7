/*
 * Handles the server verdict for a subscription sent for checking by
 * PurchaseManager.verifyPurchase. Unlike BillingVerifyCallback, it never consumes the token. A
 * valid result, or an accepted timeout, calls deliverPurchase directly, and failures go to
 * notifyPaymentFailure.
 */
package com.misaza.strategy.conquest.battle;

import android.text.TextUtils;

import com.misaza.strategy.conquest.battle.analytics.AnalyticsHelper;

class SimpleVerifyCallback implements PurchaseManager.PurchaseVerifyListener {
    final PurchaseManager purchaseManager;
    final String sku;
    final String developerPayload;

    SimpleVerifyCallback(PurchaseManager purchaseManager, String sku, String developerPayload) {
        this.purchaseManager = purchaseManager;
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    @Override
    public void onVerifyValid(String token, int result) {
        purchaseManager.deliverPurchase(sku);
        AnalyticsHelper.sendRealTimeEvents("verification", "valid", sku + "@" + token + "@" + developerPayload + "@" + result);

        // Clears the flag it shares with BillingVerifyCallback, so later timeouts may again
        // succeed.
        purchaseManager.cheatDetected = false;
    }

    @Override
    public void onVerifyCheating(String token, int result) {
        purchaseManager.notifyPaymentFailure();
        // Later timeouts in both callback classes become failures until a valid result clears
        // this.
        purchaseManager.cheatDetected = true;

        AnalyticsHelper.sendRealTimeEvents("verification", "cheating", sku + "@" + token + "@" + developerPayload + "@" + result);
    }

    @Override
    public void onVerifyTimeout(String token) {
        // Same acceptance rule as for one-time purchases: no earlier cheating, and a payload that
        // is empty or starts with "GPA".
        if (!purchaseManager.cheatDetected && (TextUtils.isEmpty(developerPayload) || developerPayload.startsWith("GPA"))) {
            purchaseManager.deliverPurchase(sku);
            AnalyticsHelper.sendRealTimeEvents("verification", "timeout_as_succ", sku + "@" + token + "@" + developerPayload);
        } else {
            purchaseManager.notifyPaymentFailure();
            AnalyticsHelper.sendRealTimeEvents("verification", "timeout_as_fail", sku + "@" + token + "@" + developerPayload);
        }
    }
}
