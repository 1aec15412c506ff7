/*
 * Connects to the Play install referrer service, hands the referrer URL plus click and
 * install-begin timestamps to a callback, and retries failed connections. connect opens a fresh
 * client, and onInstallReferrerSetupFinished reads the details on OK. A remote error, a
 * disconnection, an unavailable service or a developer error schedules a retry on a Handler after
 * three seconds. Once a referrer has been delivered, the connected flag stops further connects and
 * retries. retryCount caps retries at two.
 */
package app.core.init.referrer;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import java.util.concurrent.atomic.AtomicBoolean;

public class InstallReferrerTracker implements InstallReferrerStateListener {
    private final Context context;
    private InstallReferrerClient referrerClient;
    private final ReferrerCallback callback;
    /**
     * Set only after the callback has received the referrer.
     */
    private final AtomicBoolean connected;

    /**
     * Never reset, so the cap covers the whole life of this tracker.
     */
    private int retryCount;

    public InstallReferrerTracker(Context context, ReferrerCallback c) {
        this.context = context;
        this.callback = c;
        this.connected = new AtomicBoolean(false);
        this.retryCount = 0;
    }

    private void disconnect() {
        if(referrerClient == null) {
            return;
        }
        try {
            referrerClient.endConnection();
        }catch (Exception e){}
        referrerClient = null;
    }

    private void scheduleRetry() {
        if(connected.get()) {
            disconnect();
            return;
        }

        // at most two retries
        if(retryCount + 1 > 2) {
            disconnect();
            return;
        }

        retryCount = retryCount + 1;
        // The no-argument Handler binds to the current thread's Looper, so this must run on a
        // thread that has one.
        Handler handler = new Handler();
        handler.postDelayed(new RetryRunnable(this), 3000);
    }

    public void connect() {
        // Drops any previous client first, so a retry always starts from a new one.
        disconnect();

        if(connected.get()) {
            return;
        }

        referrerClient = InstallReferrerClient.newBuilder(context).build();
        referrerClient.startConnection(this);
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
       scheduleRetry();
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // A null client means disconnect already ran, so a late callback is ignored.
        if(referrerClient == null) {
            return;
        }

        boolean retry = false;

        switch (responseCode) {
            case InstallReferrerClient.InstallReferrerResponse.OK: {
                try {
                    ReferrerDetails details = referrerClient.getInstallReferrer();
                    String url = details.getInstallReferrer();
                    long clickT = details.getReferrerClickTimestampSeconds();
                    long installT = details.getInstallBeginTimestampSeconds();
                    callback.onReferrerReceived(url, clickT, installT);
                    connected.set(true);
                } catch (RemoteException e) {
                    retry = true;
                }
            }
            break;
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                break;
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED: {
                retry = true;
            }
            break;
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE: {
                retry = true;
            }
            break;
            case InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR: {
                retry = true;
            }
            break;
        }

        // OK, FEATURE_NOT_SUPPORTED and any unlisted code end the connection here.
        if(retry) {
            scheduleRetry();
        } else {
            disconnect();
        }
    }
}
