// Stand-in for the maker's ad SDK event: an interstitial ad was closed.
package sdk.common.ads.event;

public class InterstitialCloseEvent {
    public final int value;

    public InterstitialCloseEvent(int value) {
        this.value = value;
    }
}
