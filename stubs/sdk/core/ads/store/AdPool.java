// Stand-in for the maker's ad SDK pool: the ads loaded in this run, ready to show, by slot.
package sdk.core.ads.store;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sdk.core.ads.cache.model.CachedAd;

public class AdPool {
    private static final Map<Integer, CachedAd> ads = new ConcurrentHashMap<>();

    public static CachedAd get(int slot) {
        return ads.get(slot);
    }

    public static void put(int slot, CachedAd ad) {
        ads.put(slot, ad);
    }

    public static CachedAd remove(int slot) {
        return ads.remove(slot);
    }
}
