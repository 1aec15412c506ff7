// Stand-in for the maker's ad SDK event: an ad finished loading.
package sdk.common.ads.event;

public class AdLoadedEvent {
    public final int adType;

    public AdLoadedEvent(int adType) {
        this.adType = adType;
    }
}
