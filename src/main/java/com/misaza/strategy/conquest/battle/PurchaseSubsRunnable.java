/*
 * Starts a purchase of the given sku as "subs" on the static sPlayerActivity, which must already
 * be set.
 */
package com.misaza.strategy.conquest.battle;

final class PurchaseSubsRunnable implements Runnable {
    final String sku;

    PurchaseSubsRunnable(String sku) {
        this.sku = sku;
    }

    @Override
    public void run() {
        UnityPlayerActivity.sPlayerActivity.purchase(sku, "subs");
    }
}
