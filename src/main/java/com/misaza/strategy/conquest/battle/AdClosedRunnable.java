/*
 * Defers an ad-closed notification: run hands the event's adType to UnityAdBridge.onAdClosed.
 * MyApplication posts it on a main-thread Handler for every AdClosedEvent.
 */
package com.misaza.strategy.conquest.battle;

import com.misaza.strategy.conquest.battle.adbridge.UnityAdBridge;

class AdClosedRunnable implements Runnable{
    final MyApplication application;
    final sdk.common.ads.event.AdClosedEvent event;

    AdClosedRunnable(MyApplication application, sdk.common.ads.event.AdClosedEvent event) {
        this.application = application;
        this.event = event;
    }
    @Override
    public void run() {
        UnityAdBridge.onAdClosed(event.adType);
    }
}
