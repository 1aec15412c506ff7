/*
 * Handles the server verdict for a one-time purchase that PurchaseManager.handlePurchase sent for
 * checking. Every outcome consumes the token. A valid result, or a timeout that is accepted, first
 * records token to sku in pendingProducts so that onConsumeFinished can deliver the product later.
 * Each outcome is logged as a verification event.
 */
package com.misaza.strategy.conquest.battle;

import android.text.TextUtils;

import com.misaza.strategy.conquest.battle.analytics.AnalyticsHelper;

class BillingVerifyCallback implements PurchaseManager.PurchaseVerifyListener {
    final PurchaseManager purchaseManager;
    final String sku;
    final String developerPayload;

    BillingVerifyCallback(PurchaseManager purchaseManager, String sku, String developerPayload) {
        this.purchaseManager = purchaseManager;
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    @Override
    public void onVerifyValid(String token, int result) {
        purchaseManager.pendingProducts.put(token, sku);
        purchaseManager.billing.getBillingManager().consume(token);
        AnalyticsHelper.sendRealTimeEvents("verification", "valid", sku + "@" + token + "@" + developerPayload + "@" + result);

        // Clears the flag on the shared PurchaseManager, so later timeouts may again be accepted.
        purchaseManager.cheatDetected = false;
    }

    @Override
    public void onVerifyCheating(String token, int result) {
        purchaseManager.billing.getBillingManager().consume(token);
        purchaseManager.notifyPaymentFailure();

        AnalyticsHelper.sendRealTimeEvents("verification", "cheating", sku + "@" + token + "@" + developerPayload + "@" + result);
        // The flag is shared with SimpleVerifyCallback, so later timeouts in either class count as
        // failures until a valid result arrives.
        purchaseManager.cheatDetected = true;
    }

    @Override
    public void onVerifyTimeout(String token) {
        // A timeout counts as success only when no cheating was seen and the payload is empty or
        // starts with "GPA"; for example, a payload "XYZ" takes the failure branch.
        if (!purchaseManager.cheatDetected && (TextUtils.isEmpty(developerPayload) || developerPayload.startsWith("GPA"))) {
            purchaseManager.pendingProducts.put(token, sku);
            purchaseManager.billing.getBillingManager().consume(token);
            AnalyticsHelper.sendRealTimeEvents("verification", "timeout_as_succ", sku + "@" + token + "@" + developerPayload);
        } else {
            // The token is still consumed; because no pendingProducts entry is put here,
            // onConsumeFinished reports failure when the consume finishes.
            purchaseManager.billing.getBillingManager().consume(token);
            purchaseManager.notifyPaymentFailure();
            AnalyticsHelper.sendRealTimeEvents("verification", "timeout_as_fail", sku + "@" + token + "@" + developerPayload);
        }
    }
}
