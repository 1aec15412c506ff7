/*
 * Hides the banner container and clears isShowBanner so that later ad load results are ignored;
 * throws if sPlayerActivity or its container is null.
 */
package com.misaza.strategy.conquest.battle;

import android.view.View;

final class HideBannerRunnable implements Runnable {
    @Override
    public void run() {
        UnityPlayerActivity.sPlayerActivity.mBannerContainer.setVisibility(View.GONE);
        UnityPlayerActivity.sPlayerActivity.isShowBanner = false;
    }
}
