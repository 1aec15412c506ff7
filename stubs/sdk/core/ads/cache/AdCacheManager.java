// Stand-in for the maker's ad SDK cache: the ad kept for each slot (1001, 1002) until it is shown.
package sdk.core.ads.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sdk.core.ads.cache.model.CachedAd;

public class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();
    private final Map<Integer, CachedAd> ads = new ConcurrentHashMap<>();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public CachedAd getCachedAd(int slot) {
        return ads.get(slot);
    }

    public void put(int slot, CachedAd ad) {
        ads.put(slot, ad);
    }

    public CachedAd remove(int slot) {
        return ads.remove(slot);
    }
}
