/*
 * Lazily created singleton that forwards plain, deferred and Bundle events to a single
 * TrackingListener. Events are dropped silently while no listener is set.
 */
package app.tracking;

import android.os.Bundle;

import app.tracking.listener.AppEventCallback;
import app.tracking.listener.TrackingListener;

public class TrackingManager {
    private static TrackingManager instance;
    private TrackingListener listener;
    private AppEventCallback callback;

    private TrackingManager(){}

    public static TrackingManager getInstance() {
        if(instance == null) {
            instance = new TrackingManager();
        }
        return instance;
    }

    public void trackEvent(String category, String action, String label) {
        if(listener != null) {
           listener.onEvent(category, action, label);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns forwarding off again.
     */
    public void setListener(TrackingListener l) {
        listener = l;
    }

    public void setCallback(AppEventCallback cb) {
        callback = cb;
    }

    public void trackDeferredEvent(String category, String action, String label) {
        if(listener != null) {
            listener.onDeferredEvent(category, action, label);
        }
    }

    public void trackBundleEvent(String event, Bundle data) {
        if(listener != null) {
            listener.onBundleEvent(event, data);
        }
    }
}
