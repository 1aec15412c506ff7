/*
 * Defers an ad-loaded notification: run hands the event's adType to UnityAdBridge.onAdLoaded.
 * MyApplication posts it on a main-thread Handler for every AdLoadedEvent.
 */
package com.misaza.strategy.conquest.battle;

import com.misaza.strategy.conquest.battle.adbridge.UnityAdBridge;

class AdLoadedRunnable implements Runnable {
    final MyApplication application;
    final sdk.common.ads.event.AdLoadedEvent event;

    AdLoadedRunnable(MyApplication application, sdk.common.ads.event.AdLoadedEvent event) {
        this.application = application;
        this.event = event;
    }

    @Override
    public void run() {
        UnityAdBridge.onAdLoaded(event.adType);
    }
}
