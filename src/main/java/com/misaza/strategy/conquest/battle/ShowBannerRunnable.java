/*
 * Shows the banner container and loads an AdMob banner into it, creating the ad view on first use
 * and only reloading it afterwards. The background stays hidden until BannerAdListener reports a
 * successful load.
 */
package com.misaza.strategy.conquest.battle;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

class ShowBannerRunnable implements Runnable {
    final UnityPlayerActivity activity;

    ShowBannerRunnable(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mBannerContainer.setVisibility(View.VISIBLE);
        activity.mBannerBg.setVisibility(View.GONE);

        if(activity.mAdview == null) {
            // An empty placement returns with the container visible but no ad view, so the next
            // run tries again.
            String placementId = activity.getBannerPlacement();
            Log.e("zf_bug","getBannerPlacement placementId:"+placementId);
            if(TextUtils.isEmpty(placementId)) {
                return;
            }

            // Built from the application context and kept on the activity, so later runs reuse it.
            activity.mAdview = new AdView(activity.getApplicationContext());
            activity.mAdview.setAdSize(AdSize.BANNER);
            activity.mAdview.setAdUnitId(placementId);
            AdRequest adRequest = new AdRequest.Builder().build();
            activity.mAdview.setAdListener(new BannerAdListener(this));
            activity.mAdview.loadAd(adRequest);
            activity.mBannerContainer.addView(activity.mAdview);

            // The cast works only because addView gave the view RelativeLayout params, so the
            // container must stay a RelativeLayout; the rules centre the banner at the bottom.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)activity.mAdview.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            activity.mAdview.setLayoutParams(params);
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            activity.mAdview.loadAd(adRequest);
        }
    }
}
