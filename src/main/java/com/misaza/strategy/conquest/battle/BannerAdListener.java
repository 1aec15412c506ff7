/*
 * Ad listener for the banner created by ShowBannerRunnable, keeping the banner container, its
 * background and the Unity side in step with load results. Both load outcomes do nothing unless
 * the player activity exists, has a banner container and still wants the banner shown. So a result
 * arriving after the banner was hidden leaves the layout alone. A load shows the container and
 * background and tells UnityAdBridge. A failure hides both, clears the show flag and sends
 * HideBanner to the Unity PaymentController object.
 */
package com.misaza.strategy.conquest.battle;

import android.util.Log;
import android.view.View;

import com.misaza.strategy.conquest.battle.adbridge.UnityAdBridge;
import com.google.android.gms.ads.AdListener;
import com.unity3d.player.UnityPlayer;

class BannerAdListener extends AdListener {
    final ShowBannerRunnable owner;

    BannerAdListener(ShowBannerRunnable r) {
        owner = r;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        if(UnityPlayerActivity.sPlayerActivity == null
                || UnityPlayerActivity.sPlayerActivity.mBannerContainer == null
                || !UnityPlayerActivity.sPlayerActivity.isShowBanner
        ) {
            return;
        }
        UnityPlayerActivity.sPlayerActivity.mBannerContainer.setVisibility(View.GONE);
        // Clearing the flag makes a later onAdLoaded for this banner return early.
        UnityPlayerActivity.sPlayerActivity.isShowBanner = false;
        UnityPlayer.UnitySendMessage("PaymentController", "HideBanner", "");

        owner.activity.mBannerBg.setVisibility(View.GONE);
        Log.e("zf_bug","banner onAdFailedToLoad 222 ");
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();

        // Impressions are reported to Unity with index 0, the same index used for loads below.
        UnityAdBridge.onBannerImpression(0);
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if(UnityPlayerActivity.sPlayerActivity == null
                || UnityPlayerActivity.sPlayerActivity.mBannerContainer == null
                || !UnityPlayerActivity.sPlayerActivity.isShowBanner
                ) {
            return;
        }
        UnityPlayerActivity.sPlayerActivity.mBannerContainer.setVisibility(View.VISIBLE);
        UnityAdBridge.onBannerLoaded(0);
        owner.activity.mBannerBg.setVisibility(View.VISIBLE);
        Log.e("zf_bug","banner onAdLoaded 111 ");
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }
}
