/*
 * Runs a fixed sequence of startup steps once start is given a callback. The steps record the
 * install version, launch MgBSS and NaLs, report the version code and locale, and hand a stats
 * reporter to the callback. They then fetch deferred app link data, start a worker thread, and
 * request the install referrer unless a preference says it was already sent. One process-wide
 * instance, built from the application context by getInstance, holds the context and callback that
 * the steps and this package's listeners read. start must come before setupAnalytics, which
 * dereferences the callback.
 */
package app.core.init;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import com.facebook.applinks.AppLinkData;
import com.yz.base.ptoes.MgBSS;
import com.yz.base.ptoes.MgBSSJbS;
import com.yz.base.ptoes.NaLs;
import com.yz.base.ptoes.NaLsJbS;

import java.util.Locale;

import sdk.core.common.util.AppVersionUtil;
import sdk.core.common.util.PrefsStore;
import app.core.init.referrer.InstallReferrerTracker;
import app.core.stats.StatsReporter;
import sdk.data.report.VersionReporter;

public class AppInitializer {
    /**
     * Set lazily by getInstance and never cleared; getContext returns null until then.
     */
    public static AppInitializer instance;

    Context context;
    private InitCallback callback;

    public AppInitializer(Context context) {
        this.context = context;
    }

    /**
     * saveVersionCode is called with false, so the real version code is stored rather than 0.
     */
    private void runInitSteps() {
        saveVersionCode(false);

        startMgBssService();

        sendVersionInfo();

        setupAnalytics();

        startNaLsService();

        registerAppLinks();

        sendInstallReferrer();
    }

    private void registerAppLinks() {
        // The listener receives the result later and reads this instance's context; the worker
        // thread starts right away without waiting for it.
        AppLinkData.fetchDeferredAppLinkData(context, new AppLinkListener(this));

        (new Thread(new InitWorker(this))).start();
    }

    private void startNaLsService() {

        // Android O and later limit starting background services, so this branch calls NaLsJbS
        // instead of startService.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NaLsJbS.a(context);
        } else {
            Intent intent = new Intent(context, NaLs.class);
            context.startService(intent);
        }
    }

    private void sendInstallReferrer() {
        SharedPreferences pf = PreferenceManager.getDefaultSharedPreferences(context);
        // The flag is never written here, so whatever sets it decides when the referrer stops
        // being requested.
        if(pf.getBoolean("INSTALL_REFERRER_SEND", false)) {
            return;
        }

        InstallReferrerTracker tracker = new InstallReferrerTracker(context, new InstallReferrerCallback(this));
        tracker.connect();
    }

    private void startMgBssService() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            MgBSSJbS.a(context);
        } else {
            Intent intent = new Intent(context, MgBSS.class);
            context.startService(intent);
        }
    }

    public InitCallback.InitConfig getConfig() {
        // Null before start runs, or if start was given null.
        return callback != null ? callback.config : null;
    }

    public void sendVersionInfo() {
        // Any failure, such as an unreadable version code, is printed and swallowed so the
        // remaining init steps still run.
        try {
            int v = AppVersionUtil.getVersionCode(context);
            VersionReporter.report(context, String.valueOf(v), Locale.getDefault().toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setupAnalytics() {
        StatsReporter reporter = new StatsReporter(context);
        // Throws NullPointerException if start has not set a callback.
        callback.setStatsReporter(reporter);

        UpdateManager.getInstance().init(context);
    }

    public static AppInitializer getInstance(Context context) {
        if(instance == null) {
            // Both calls use the application context, so the singleton does not hold on to
            // whatever Activity or Service was passed in.
            AppVersionUtil.init(context.getApplicationContext(), (AppVersionUtil.Callback) null);
            instance = new AppInitializer(context.getApplicationContext());
        }
        return instance;
    }

    public void start(InitCallback cb) {
        callback = cb;
        runInitSteps();
    }

    private void saveVersionCode(boolean reset) {
        PrefsStore store = PrefsStore.getInstance(context);
        // Only the first run writes; later calls see the saved flag and leave the install version
        // unchanged. With reset true the stored value would be 0 instead of the real code.
        if(!store.isInstallVersionSaved()) {
            int installVersion = AppVersionUtil.getVersionCode(context);
            if(reset) {
                installVersion = 0;
            }
            store.saveInstallVersion(installVersion);
        }
    }

    /**
     * Returns the target URI as a string, or an empty string when the data or its URI is null, so
     * trackEvent never gets a null label.
     */
    String getDeepLinkUrl(AppLinkData appLinkData) {
        if(appLinkData != null) {
            Uri u = appLinkData.getTargetUri();
            if(u != null) {
                return u.toString();
            }
        }
        return "";
    }

    public static Context getContext() {
        return instance == null ? null : instance.context;
    }
}
