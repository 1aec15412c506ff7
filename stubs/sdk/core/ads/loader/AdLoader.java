// Stand-in for the maker's ad SDK loader (no ad network is reached). load() makes an ad from the
// "am" source available for the slot (1002 for type 2, else 1001) a second later and posts
// AdLoadedEvent; show(id) uses the slot's ad up and posts its impression (with the bid), the
// reward for the rewarded slot 1001, the close, and for the interstitial slot 1002 its close.
package sdk.core.ads.loader;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import sdk.common.ads.event.AdClosedEvent;
import sdk.common.ads.event.AdImpressionEvent;
import sdk.common.ads.event.AdLoadedEvent;
import sdk.common.ads.event.AdRewardedEvent;
import sdk.common.ads.event.InterstitialCloseEvent;
import sdk.core.ads.cache.AdCacheManager;
import sdk.core.ads.cache.model.CachedAd;
import sdk.core.ads.store.AdPool;
import shared.messaging.bus.EventDispatcher;

public class AdLoader {
    public static final String SOURCE = "am";
    public static final int PRIORITY = 2;
    public static final double BID = 0.05;
    private static final long LOAD_TIME_MS = 1000L;

    private final int id;

    public AdLoader(Activity activity, int id) {
        this.id = id;
    }

    /** The ad type Unity knows: 2 for slot 1002, 1 for slot 1001, else the id itself. */
    private static int adTypeOf(int id) {
        return id == 1002 ? 2 : id == 1001 ? 1 : id;
    }

    private static int slotOf(int id) {
        return adTypeOf(id) == 2 ? 1002 : 1001;
    }

    public void load() {
        final int adType = adTypeOf(id);
        final int slot = slotOf(id);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                CachedAd ad = new CachedAd(SOURCE, PRIORITY, BID);
                AdPool.put(slot, ad);
                AdCacheManager.getInstance().put(slot, ad);
                EventDispatcher.getInstance().post(new AdLoadedEvent(adType));
            }
        }, LOAD_TIME_MS);
    }

    public boolean show(int id) {
        int adType = adTypeOf(id);
        int slot = slotOf(id);
        CachedAd ad = AdPool.remove(slot);
        CachedAd cached = AdCacheManager.getInstance().remove(slot);
        if (ad == null) {
            ad = cached;
        }
        if (ad == null) {
            return false;
        }
        EventDispatcher bus = EventDispatcher.getInstance();
        bus.post(new AdImpressionEvent(adType, ad.bid));
        if (slot == 1001) {
            bus.post(new AdRewardedEvent(adType));
        } else {
            bus.post(new InterstitialCloseEvent(adType));
        }
        bus.post(new AdClosedEvent(adType));
        return true;
    }
}
