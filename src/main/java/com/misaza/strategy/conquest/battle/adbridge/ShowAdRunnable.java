package com.misaza.strategy.conquest.battle.adbridge;

/**
 * Runnable that calls AdManager.tryShowAd with its stored ad type and discards the result.
 */
final class ShowAdRunnable implements Runnable {
    final int adType;
    ShowAdRunnable(int adType) {
        this.adType = adType;
    }
    @Override
    public void run() {
        AdManager.tryShowAd(this.adType);
    }
}
