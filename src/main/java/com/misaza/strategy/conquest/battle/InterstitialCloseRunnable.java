/*
 * Forwards an interstitial close to the Unity PaymentController as OnInterstitialAdClose, carrying
 * event.value as a string. MyApplication posts it only when that value is positive.
 */
package com.misaza.strategy.conquest.battle;

import com.unity3d.player.UnityPlayer;

class InterstitialCloseRunnable implements Runnable {
    final MyApplication application;
    final sdk.common.ads.event.InterstitialCloseEvent event;


    InterstitialCloseRunnable(MyApplication application, sdk.common.ads.event.InterstitialCloseEvent event) {
        this.application = application;
        this.event = event;
    }

    @Override
    public void run() {
        UnityPlayer.UnitySendMessage("PaymentController", "OnInterstitialAdClose", "" + event.value);
    }
}
