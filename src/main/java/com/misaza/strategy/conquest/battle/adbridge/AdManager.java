/*
 * Decides whether ads can be loaded, shown or reported ready for the Unity side. Every public
 * method except isLoadAdOnVideoClose first needs UnityPlayerActivity.sPlayerActivity set and a
 * network, else it returns false or does nothing. Ad type 2 maps to id 1002; other types map to
 * 1001 for the readiness checks, but requestAd and tryShowAd pass them to AdLoader unchanged.
 * Loads of types other than 2 are throttled by a 30-second cooldown kept in preferences under
 * last_ad_load_time.
 */
package com.misaza.strategy.conquest.battle.adbridge;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import sdk.core.ads.cache.AdCacheManager;
import sdk.core.ads.cache.model.CachedAd;
import sdk.core.ads.loader.AdLoader;
import sdk.core.ads.store.AdConfig;
import sdk.core.ads.store.AdPool;

import sdk.core.common.util.AppVersionUtil;

import com.misaza.strategy.conquest.battle.UnityPlayerActivity;
import com.misaza.strategy.conquest.battle.util.PrefsHelper;

public class AdManager {
    public static boolean isAdLoaded(int adType) {
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        } else if (!AppVersionUtil.isNetworkAvailable(getActivity())) {
            return false;
        } else {
            int adId;
            if (adType != 2) {
                adId = 1001;
            } else {
                adId = 1002;
            }
            // An ad already in AdPool counts as loaded; failing that, a cached entry from
            // AdCacheManager also counts.
            if (AdPool.get(adId) != null) {
                return true;
            } else {
                CachedAd adInfo = AdCacheManager.getInstance().getCachedAd(adId);
                return adInfo != null;
            }
        }
    }

    private static long getLastAdLoadTime() {
        return PrefsHelper.getLong(getActivity(), "last_ad_load_time");
    }

    private static boolean isLoadCooldownElapsed() {
        // Example: last load at 10,000 ms and now 40,000 ms gives exactly 30,000, which is not
        // greater, so the cooldown still holds until 40,001 ms.
        return System.currentTimeMillis() - getLastAdLoadTime() > 30000L;
    }

    private static void saveLastAdLoadTime() {
        PrefsHelper.putLong(getActivity(), "last_ad_load_time", System.currentTimeMillis());
    }

    public static void requestAd(int adType) {
        if (getActivity() == null) return;
        if (!AppVersionUtil.isNetworkAvailable(getActivity())) return;
        if (adType != 2) {
            loadAdWithDelay(adType);
        } else {
            new AdLoader(getActivity(), 1002).load();
        }
    }

    public static boolean tryShowAd(int adType) {
        if (getActivity() == null) return false;
        if (!AppVersionUtil.isNetworkAvailable(getActivity())) return false;
        int adId = adType;
        if (adType == 2) {
            adId = 1002;
        }
        return new AdLoader(getActivity(), adId).show(adId);
    }

    // Within the load cooldown, an already available ad is reported as loaded instead of loading again.
    private static void loadAdWithDelay(int adType) {
        if (!isLoadCooldownElapsed()) {
            if (isAdLoaded(adType)) {
                // The notice is posted after 3 seconds on a Handler tied to the calling thread's
                // Looper; if no ad is available, nothing is sent.
                new Handler().postDelayed(new AdLoadedNotifier(adType), 3000L);
            }
        } else {
            new AdLoader(getActivity(), adType).load();
            // The time is saved only when a load actually starts, so skipped loads never extend
            // the cooldown.
            saveLastAdLoadTime();
        }
    }

    public static boolean isAdLoadedWhenShow(int adType) {
        return isAdLoaded(adType);
    }

    public static boolean isShowLoading(int adType) {
        if (getActivity() == null) return false;
        if (!AppVersionUtil.isNetworkAvailable(getActivity())) return false;
        int adId = adType == 2 ? 1002 : 1001;
        CachedAd adInfo = AdCacheManager.getInstance().getCachedAd(adId);
        if (adInfo != null && adInfo.source != null) {
            // Only a cached ad whose source name is "am" and whose priority exceeds
            // AdConfig.getThreshold for the id returns true; priority 5 against threshold 5 gives
            // false.
            return TextUtils.equals(adInfo.source.name, "am") && adInfo.priority > AdConfig.getThreshold(adId);
        }
        return false;
    }

    /**
     * Ignores adType and always returns true.
     */
    public static boolean isLoadAdOnVideoClose(int adType) {
        return true;
    }

    private static Activity getActivity() {
        return UnityPlayerActivity.sPlayerActivity;
    }
}
