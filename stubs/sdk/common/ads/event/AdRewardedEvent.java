// Stand-in for the maker's ad SDK event: a rewarded ad earned its reward.
package sdk.common.ads.event;

public class AdRewardedEvent {
    public final int adType;

    public AdRewardedEvent(int adType) {
        this.adType = adType;
    }
}
