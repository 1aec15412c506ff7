// Stand-in for the maker's ad SDK event: the user clicked an ad.
package sdk.common.ads.event;

public class AdClickEvent {
    public final int adType;

    public AdClickEvent(int adType) {
        this.adType = adType;
    }
}
