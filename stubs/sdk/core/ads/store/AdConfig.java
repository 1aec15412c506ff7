// Stand-in for the maker's ad SDK slot config: the priority a cached ad must pass for the slot.
package sdk.core.ads.store;

public class AdConfig {
    public static final int DEFAULT_THRESHOLD = 1;

    public static int getThreshold(int slot) {
        return DEFAULT_THRESHOLD;
    }
}
