// Stand-in for the maker's analytics recorder: basic, view and custom events, kept by SelfAnalytics.
package lib.common.tracking;

public class EventRecorder {
    private final SelfAnalytics analytics;

    EventRecorder(SelfAnalytics analytics) {
        this.analytics = analytics;
    }

    public void recordBasic(String event) {
        analytics.record("basic", event, null, null, false);
    }

    public void recordView(String event) {
        analytics.record("view", event, null, null, false);
    }

    public void recordEvent(String event, String action, String label, boolean realtime) {
        analytics.record("event", event, action, label, realtime);
    }
}
