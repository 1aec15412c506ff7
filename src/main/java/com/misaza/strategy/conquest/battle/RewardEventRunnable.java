/*
 * Defers an ad-rewarded notification: run hands the event's adType to UnityAdBridge.onAdRewarded.
 * MyApplication posts it on a main-thread Handler for every AdRewardedEvent.
 */
package com.misaza.strategy.conquest.battle;

import com.misaza.strategy.conquest.battle.adbridge.UnityAdBridge;

class RewardEventRunnable implements Runnable {
    final MyApplication application;
    final sdk.common.ads.event.AdRewardedEvent event;

    RewardEventRunnable(MyApplication application, sdk.common.ads.event.AdRewardedEvent event) {
        this.application = application;
        this.event = event;
    }

    @Override
    public void run() {
        UnityAdBridge.onAdRewarded(event.adType);
    }
}
