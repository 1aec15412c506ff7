package app.core.init.referrer;

/**
 * Told once the install referrer has been read. Times are in seconds.
 */
public interface ReferrerCallback {
    void onReferrerReceived(String url, long clickT, long installT);
}
