package app.tracking.listener;

/**
 * Callback handed to the tracking SDK. TrackingManager only stores it.
 */
public interface AppEventCallback {
}
