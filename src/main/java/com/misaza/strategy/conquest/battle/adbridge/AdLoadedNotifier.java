/*
 * Runnable that tells Unity an ad of its stored type has loaded, via UnityAdBridge.onAdLoaded.
 */
package com.misaza.strategy.conquest.battle.adbridge;

final class AdLoadedNotifier implements Runnable {
    final int adType;
    AdLoadedNotifier(int adType) {
        this.adType = adType;
    }
    @Override
    public void run() {
        UnityAdBridge.onAdLoaded(this.adType);
    }
}
