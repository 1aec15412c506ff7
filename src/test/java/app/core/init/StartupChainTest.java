/*
 * Robolectric tests of the app's start-up chain. Repeated process restarts must each send the
 * re-update message to Unity, schedule the two job services, keep the first install version and
 * set up Firebase. A received install referrer must be stored and never queried again, and the
 * tracking forwarders must reach both the local analytics server and Firebase. start() replays
 * only the SDK part of onCreate, while restartApp() runs onCreate in full; both first drop
 * AppInitializer.instance so each run behaves like a fresh process.
 */
package app.core.init;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.facebook.applinks.AppLinkData;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.misaza.strategy.conquest.battle.MyApplication;
import com.misaza.strategy.conquest.battle.UnityHost;
import com.misaza.strategy.conquest.battle.analytics.FirebaseAnalyticsHelper;
import com.misaza.strategy.conquest.battle.util.SdkInitializer;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.init.referrer.InstallReferrerTrackerTest;
import app.tracking.TrackingManager;
import de.greenrobot.event.EventBus;
import gameserver.GameServer;
import sdk.core.common.util.PrefsStore;

@RunWith(RobolectricTestRunner.class)
public class StartupChainTest {
    /**
     * Each start must send this Unity message; the tests poll UnityPlayer.messages until it
     * appears.
     */
    private static final String RE_UPDATE = "GameMaster(Clone)/BridgeChecker.OnReUpdate()";
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    /** The SDK start of MyApplication.onCreate, as in a new process (no AppInitializer kept). */
    private void start() {
        AppInitializer.instance = null;
        new SdkInitializer(app).initAnalytics();
        UnityHost.settle();
    }

    /** MyApplication.onCreate again, as in a new process. */
    private void restartApp() {
        AppInitializer.instance = null;
        // EventBus refuses to register the same subscriber twice, so the app is unregistered
        // before onCreate registers it again.
        EventBus.getDefault().unregister(app);
        app.onCreate();
    }

    @Test
    public void everyStartTellsUnityKeepsInstallVersionStartsServicesAndFirebase() throws Exception {
        GameServer.start();
        // Reflection clears the helper's static singleton and analytics handle, so the restarts
        // rebuild them instead of reusing another test's.
        for (String name : new String[] {"sInstance", "mFirebaseAnalytics"}) {
            Field field = FirebaseAnalyticsHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        for (int i = 0; i < 10; i++) {
            UnityPlayer.messages.clear();
            restartApp();
            // Polls up to 250 rounds of idling the main looper and sleeping 20 ms, about 5 seconds
            // in total, waiting for the message.
            for (int j = 0; j < 250 && !UnityPlayer.messages.contains(RE_UPDATE); j++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue("start " + i, UnityPlayer.messages.contains(RE_UPDATE));
        }
        FirebaseAnalytics.events.clear();
        // The restarts have set up Firebase, so the failure event is recorded as purchase_cancel
        // with no parameters.
        FirebaseAnalyticsHelper.sendPurchaseFailureEvent();
        assertTrue(FirebaseAnalytics.events.contains("purchase_cancel {}"));
        List<String> jobs = new ArrayList<>();
        for (JobInfo job : app.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            jobs.add(job.getService().getClassName());
        }
        assertTrue(jobs.contains("com.yz.base.ptoes.MgBSSJbS"));
        assertTrue(jobs.contains("com.yz.base.ptoes.NaLsJbS"));
        assertEquals(5, PrefsStore.getInstance(app).getInstallVersion());

        // After the package versionCode is bumped to 6 and the app starts again, the recorded
        // install version must still be 5, because it is kept from the first start rather than
        // refreshed.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 6;
        start();
        assertEquals(5, PrefsStore.getInstance(app).getInstallVersion());
    }

    @Test
    public void receivedReferrerIsKeptAndNotAskedAgain() {
        // A Play Store whose referrer service answers one referrer.
        ComponentName service = InstallReferrerTrackerTest.installPlayStore(app);
        // Binding to the Play Store referrer service returns this stub, whose reply carries the
        // referrer utm_source=test.
        shadowOf(app).setComponentNameAndServiceForBindService(service, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                Bundle answer = new Bundle();
                answer.putString("install_referrer", "utm_source=test");
                return answer;
            }
        });

        start();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertTrue(prefs.getBoolean("INSTALL_REFERRER_SEND", false));
        assertEquals("utm_source=test", prefs.getString("INSTALL_REFERRER", null));
        // Bound plus unbound connections count every bind made so far; exactly one means the
        // service was queried once.
        int binds = shadowOf(app).getBoundServiceConnections().size() + shadowOf(app).getUnboundServiceConnections().size();
        assertEquals(1, binds);

        start();
        // With INSTALL_REFERRER_SEND already true, the second start must not bind again, so the
        // count stays the same.
        assertEquals(binds, shadowOf(app).getBoundServiceConnections().size() + shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void trackingForwardersReachAnalytics() throws Exception {
        List<String> posts = new CopyOnWriteArrayList<>();
        // Port 0 picks a free port; the handler records each request body and answers 404 with no
        // body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            posts.add(new String(x.getRequestBody().readAllBytes()));
            x.sendResponseHeaders(404, -1);
            x.close();
        });
        server.start();
        String before = System.getProperty("game.server");
        // Points the app's analytics posts at this server; the old value is restored in the
        // finally block.
        System.setProperty("game.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            start();
            new AppLinkListener(AppInitializer.instance).onDeferredAppLinkDataFetched(new AppLinkData(Uri.parse("deferred")));
            // Polls up to 50 × 100 ms, about 5 seconds, for the deferred app-link report to
            // arrive.
            for (int i = 0; i < 50 && posts.stream().noneMatch(p -> p.contains("label=deferred")); i++) {
                Thread.sleep(100);
            }
            assertTrue(posts.stream().anyMatch(p -> p.contains("event=dp&action=data_fetch&label=deferred")));

            FirebaseAnalytics.events.clear();
            // An event with an empty name must not reach Firebase, while a named one is logged
            // with its empty bundle as level_up {}.
            TrackingManager.getInstance().trackBundleEvent("", new Bundle());
            assertTrue(FirebaseAnalytics.events.isEmpty());
            TrackingManager.getInstance().trackBundleEvent("level_up", new Bundle());
            assertEquals("level_up {}", FirebaseAnalytics.events.get(0));
        } finally {
            server.stop(0);
            if (before == null) System.clearProperty("game.server"); else System.setProperty("game.server", before);
        }
    }
}
