// Stand-in for the maker's ad SDK impression record: what an impression log item is built from.
// slotTertiary is -1 (no third slot) unless set.
package sdk.core.ads.model;

public class ImpressionRecord {
    public String placement;
    public int slotPrimary;
    public int slotSecondary;
    public int slotTertiary = -1;
    public int adType;
    public String callToAction;
    public String cacheUsage;
}
