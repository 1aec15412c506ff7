/*
 * Robolectric tests of InstallReferrerTracker against the real referrer client. With no Play Store
 * installed, the tracker gives up at once without scheduling a retry; with a Play Store whose
 * service cannot be bound, it tries three times in all. retryPending() reads the main looper's
 * next scheduled task time, which is zero when nothing is queued, so a pending retry shows up as a
 * delayed task.
 */
package app.core.init.referrer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InstallReferrerTrackerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> received = new ArrayList<>();

    private InstallReferrerTracker connect() {
        InstallReferrerTracker tracker = new InstallReferrerTracker(app,
                (url, clickT, installT) -> received.add(url));
        tracker.connect();
        return tracker;
    }

    private static boolean retryPending() {
        return !shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().equals(Duration.ZERO);
    }

    @Test
    public void noPlayStoreEndsWithoutRetry() throws Exception {
        InstallReferrerTracker tracker = connect();
        assertFalse(retryPending());
        java.lang.reflect.Field client = InstallReferrerTracker.class.getDeclaredField("referrerClient");
        client.setAccessible(true);
        // No client is kept when the Play Store is absent.
        assertNull(client.get(tracker));
        assertTrue(received.isEmpty());
    }

    @Test
    public void serviceUnavailableRetriesAtMostTwice() throws Exception {
        // A Play Store whose referrer service refuses to bind: the real client answers SERVICE_UNAVAILABLE.
        ComponentName service = installPlayStore(app);
        shadowOf(app).declareComponentUnbindable(service);

        connect();
        int retries = 0;
        // Each pending retry is run by advancing the clock 3 seconds; the cap of 5 stops the loop
        // if retries never end.
        while (retryPending() && retries < 5) {
            retries++;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        assertEquals(2, retries);
        long attempts = ShadowLog.getLogsForTag("InstallReferrerClient").stream()
                .filter(l -> l.msg.contains("blocked")).count();
        // Three blocked bind attempts are logged by the client: the first connect plus the two
        // retries.
        assertEquals(3, attempts);
        assertTrue(received.isEmpty());
    }

    /** Installs a Play Store whose install-referrer service the real client can bind to. */
    public static ComponentName installPlayStore(Application app) {
        ComponentName service = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        PackageInfo store = new PackageInfo();
        store.packageName = service.getPackageName();
        store.versionCode = 80837300;
        shadowOf(app.getPackageManager()).installPackage(store);
        // The package, the service and the BIND_GET_INSTALL_REFERRER_SERVICE intent filter are all
        // registered, so the client's bind intent resolves to this component.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        return service;
    }
}
