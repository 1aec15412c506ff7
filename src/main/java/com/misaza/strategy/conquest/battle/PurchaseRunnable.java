/*
 * Starts an in-app purchase of the given product on the current player activity.
 */
package com.misaza.strategy.conquest.battle;

final class PurchaseRunnable implements Runnable {
    final String productId;

    PurchaseRunnable(String p) {
        productId = p;
    }

    @Override
    public void run() {
        UnityPlayerActivity.sPlayerActivity.purchase(productId, "inapp");
    }
}
