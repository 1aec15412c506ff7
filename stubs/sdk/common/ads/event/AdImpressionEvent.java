// Stand-in for the maker's ad SDK event: an ad was shown, with the network's bid for it.
package sdk.common.ads.event;

public class AdImpressionEvent {
    public final int adType;
    public final double bid;

    public AdImpressionEvent(int adType, double bid) {
        this.adType = adType;
        this.bid = bid;
    }
}
