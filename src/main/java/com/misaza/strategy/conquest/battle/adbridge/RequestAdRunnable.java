/*
 * Runnable that calls AdManager.requestAd with its stored ad type when it runs.
 */
package com.misaza.strategy.conquest.battle.adbridge;

final class RequestAdRunnable implements Runnable {
    final int adType;
    RequestAdRunnable(int adType) {
        this.adType = adType;
    }
    @Override
    public void run() {
        AdManager.requestAd(this.adType);
    }
}
