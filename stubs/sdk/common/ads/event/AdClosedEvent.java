// Stand-in for the maker's ad SDK event: an ad closed.
package sdk.common.ads.event;

public class AdClosedEvent {
    public final int adType;

    public AdClosedEvent(int adType) {
        this.adType = adType;
    }
}
