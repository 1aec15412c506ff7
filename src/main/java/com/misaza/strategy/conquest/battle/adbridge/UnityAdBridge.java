/*
 * Static facade that Unity calls for ads, and the route by which ad events return to Unity. Status
 * queries go straight to AdManager on the calling thread. loadAd, showAd and logMsg are wrapped in
 * UiSafeRunnable and posted to the activity's UI thread. Each on... method sends the ad type as
 * text to the Unity object AdBridge under a matching method name.
 */
package com.misaza.strategy.conquest.battle.adbridge;

import android.app.Activity;

import com.misaza.strategy.conquest.battle.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

public class UnityAdBridge {
    public static boolean isAdLoaded(int adType) {
        return AdManager.isAdLoaded(adType);
    }

    public static void loadAd(int adType) {
        // Running on the UI thread gives loadAdWithDelay a Looper for the Handler it creates.
        runSafelyOnUiThread(new RequestAdRunnable(adType));
    }

    public static void logMsg(String msg) {
        runSafelyOnUiThread(new LogRunnable(msg));
    }

    public static void onAdClicked(int adType) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdClicked", String.valueOf(adType));
    }

    public static void onAdClosed(int adType) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdClosed", String.valueOf(adType));
    }

    public static void onAdFailure(int adType) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdFailure", String.valueOf(adType));
    }

    public static void onAdLoaded(int adType) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdLoaded", String.valueOf(adType));
    }

    public static void onAdRewarded(int adType) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnAdRewarded", String.valueOf(adType));
    }

    public static void onBannerImpression(int adType) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnBannerImpression", String.valueOf(adType));
    }

    public static void onBannerLoaded(int adType) {
        UnityPlayer.UnitySendMessage("AdBridge", "OnBannerLoaded", String.valueOf(adType));
    }

    private static void runSafelyOnUiThread(Runnable runnable) {
        Activity activity = UnityPlayerActivity.sPlayerActivity;
        // With no activity the runnable is dropped without notice, so a load or show requested
        // before the activity exists is lost.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new UiSafeRunnable(runnable));
    }

    public static void showAd(int adType) {
        runSafelyOnUiThread(new ShowAdRunnable(adType));
    }

    public static boolean isAdLoadedWhenShow(int adType) {
        return AdManager.isAdLoadedWhenShow(adType);
    }

    public static boolean isShowLoading(int adType) {
        return AdManager.isShowLoading(adType);
    }

    public static boolean isLoadAdOnVideoClose(int adType) {
        return AdManager.isLoadAdOnVideoClose(adType);
    }
}
