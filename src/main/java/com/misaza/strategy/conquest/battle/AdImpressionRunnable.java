/*
 * Reports an ad impression's bid to the Unity PaymentController object. MyApplication posts it two
 * seconds after an impression event, and only when the bid is positive.
 */
package com.misaza.strategy.conquest.battle;

import com.unity3d.player.UnityPlayer;

class AdImpressionRunnable implements Runnable{
    final MyApplication application;
    final sdk.common.ads.event.AdImpressionEvent event;

    AdImpressionRunnable(MyApplication application, sdk.common.ads.event.AdImpressionEvent event) {
        this.application = application;
        this.event = event;
    }
    @Override
    public void run() {
        // The bid is scaled by 100 and truncated to an int before it becomes a string, so a bid of
        // 0.257 is sent as "25".
        UnityPlayer.UnitySendMessage("PaymentController", "OnAdImpressionWithBid", "" + ((int)(event.bid * 100)));
    }
}
