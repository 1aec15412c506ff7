package app.tracking.listener;

import android.os.Bundle;

/**
 * Receives every event that TrackingManager forwards, with one method per track call.
 */
public interface TrackingListener {
    void onEvent(String n, String p, String r);
    void onDeferredEvent(String n, String p, String r);
    void onBundleEvent(String e, Bundle values);
}
