package com.misaza.strategy.conquest.battle.billing.core;

public interface BillingListener {
    BillingManager getBillingManager();

    void onPurchaseSuccess(String productId);

    void notifyBillingManagerReady();
}
