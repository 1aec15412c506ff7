/*
 * Receiver for the three kinds of event TrackingManager forwards: category, action and label
 * events, deferred ones, and named events with Bundle values.
 */
package app.tracking.listener;

import android.os.Bundle;

public interface TrackingListener {
    void onEvent(String category, String action, String label);
    void onDeferredEvent(String category, String action, String label);
    void onBundleEvent(String event, Bundle values);
}
