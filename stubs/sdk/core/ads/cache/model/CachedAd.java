// Stand-in for the maker's ad SDK cached-ad record: which network (source) the ad came from, its
// priority and the network's bid for it.
package sdk.core.ads.cache.model;

public class CachedAd {
    public static class Source {
        public final String name;

        public Source(String name) {
            this.name = name;
        }
    }

    public final Source source;
    public final int priority;
    public final double bid;

    public CachedAd(String sourceName, int priority, double bid) {
        this.source = new Source(sourceName);
        this.priority = priority;
        this.bid = bid;
    }
}
