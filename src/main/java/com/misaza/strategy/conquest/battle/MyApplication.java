/*
 * Application entry point that sets up crash reporting, analytics, background sync and ad networks
 * at startup. It then acts as an EventBus subscriber that bridges SDK events to the Unity side.
 * onCreate stores the static instance that buildHttpClient and NetworkAvailabilityChecker read, so
 * those must run only after it. Ad and task events arrive on the main thread and are mostly
 * wrapped in small Runnables posted on a Handler, some of them delayed. Notice checks pass quiet
 * hours and UserNotificationManager limits before a notification is shown.
 */
package com.misaza.strategy.conquest.battle;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.misaza.strategy.conquest.battle.ads.AdNetworkInitializer;
import com.misaza.strategy.conquest.battle.analytics.AnalyticsHelper;
import com.misaza.strategy.conquest.battle.analytics.FirebaseAnalyticsHelper;
import com.misaza.strategy.conquest.battle.api.interceptor.CacheBuilder;
import com.misaza.strategy.conquest.battle.api.interceptor.HeaderInterceptor;
import com.misaza.strategy.conquest.battle.notification.UserNotificationManager;
import com.misaza.strategy.conquest.battle.service.SyncService;
import com.misaza.strategy.conquest.battle.service.SyncServiceJbS;
import com.misaza.strategy.conquest.battle.util.SdkInitializer;
import com.misaza.strategy.conquest.battle.util.Utility;
import com.crashlytics.android.Crashlytics;
import de.greenrobot.event.EventBus;
import io.fabric.sdk.android.Fabric;
import androidx.multidex.MultiDex;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import com.savegame.SavesRestoringPortable;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.concurrent.TimeUnit;

import sdk.common.base.event.ConfigUpdateEvent;
import sdk.core.common.util.AppVersionUtil;
import sdk.common.base.util.TimeUtil;
import sdk.common.notice.event.InitStartedEvent;
import sdk.common.notice.event.NoticeCheckEvent;
import sdk.common.notice.event.TaskCheckEvent;
import sdk.common.notice.logic.NoticeLogic;
import sdk.common.notice.logic.impl.LocalNoticeLogic;

public class MyApplication extends Application {
    private static final Interceptor loggingInterceptor = new LoggingInterceptor();

    /**
     * Null until onCreate assigns it; static helpers that read it must not run earlier.
     */
    public static MyApplication instance;

    // Notices are held back while the current time lies in [begin, end); a begin after the end
    // runs across midnight.
    private boolean isInQuietPeriod(NoticeLogic noticeLogic) {
        int mins = TimeUtil.minuteOfDay(System.currentTimeMillis());
        int begin = noticeLogic.getQuietStart();
        int end = noticeLogic.getQuietEnd();
        // Example with minutes of the day: begin 1320 and end 420 span midnight, so 1380 and 60
        // are quiet but 600 is not. When begin equals end, the result is never quiet.
        return begin < end ? mins >= begin && mins < end : begin > end && (mins >= begin || mins < end);
    }

    private void initUtilityModule() {
        SdkInitializer initializer = new SdkInitializer(this);
        initializer.initAnalytics();
    }

    private void startSyncService() {
        // API 26 and later use SyncServiceJbS instead of a started service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SyncServiceJbS.scheduleSyncJob(this);
        } else {
            this.startService(new Intent(this, SyncService.class));
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, before onCreate, so classes in secondary dex files can
        // be loaded.
        MultiDex.install(this);
    }

    public SharedPreferences getPlayerPrefs() {
        // The file name is built from the package name plus ".v2.playerprefs"; PurchaseManager
        // keeps its consumed subscription tokens here.
        return getSharedPreferences(getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE);
    }


    @Override
    public void onCreate() {
        // Runs before super.onCreate and before instance is assigned.
        SavesRestoringPortable.DoSmth(this);
        super.onCreate();
        Crashlytics crashlytics = new Crashlytics();
        Fabric.with(this, crashlytics);

        // Assigned after Crashlytics setup; every step below may read instance.
        instance = this;
        Utility.recordInstallTime();

        // Registration makes the onEventMainThread methods receive events on the main thread;
        // onTerminate unregisters.
        EventBus.getDefault().register(this);
        initUtilityModule();
        startSyncService();

        AnalyticsHelper.getInstance(this).init();
        FirebaseAnalyticsHelper.getInstance(this);

        UserNotificationManager.Init();

        String userId = AppVersionUtil.getUserId(getApplicationContext());
        // Config is queried at startup only for a known user id; an empty id or the literal "null"
        // skips it.
        if (!TextUtils.isEmpty(userId) && !TextUtils.equals("null", userId)) {
            UnityPlayerActivity.queryConfig(true);
        }
        AdNetworkInitializer.initialize(getApplicationContext());
    }

    @Override
    public void onTerminate() {
        EventBus.getDefault().unregister(this);
        super.onTerminate();
    }

    public void onEventMainThread(NoticeCheckEvent event) {
        // A null event or logic is ignored, with neither skip nor markShown called.
        if (event == null || event.logic == null) {
            return;
        }

        LocalNoticeLogic noticeLogic = event.logic;
        // During quiet hours the notice is skipped before the notification settings are even read.
        if (noticeLogic != null && isInQuietPeriod(noticeLogic)) {
            event.logic.skip();
            return;
        }

        // Init runs again before the on/off setting is read; when notifications are off, the logic
        // is neither skipped nor marked shown.
        UserNotificationManager.Init();
        if (!UserNotificationManager.isNotificationOn()) {
            return;
        }

        // The notice key, interval and limit decide the outcome. A yes shows a notification of the
        // current type and calls markShown; a no calls skip.
        if (UserNotificationManager.shouldShowNotification(
                this,
                event.logic.getNoticeKey(),
                event.logic.getNoticeInterval(),
                event.logic.getNoticeLimit())) {
            int type = UserNotificationManager.getNtfType();
            UserNotificationManager.showNtfOfType(type, false);
            event.logic.markShown();
        } else {
            event.logic.skip();
        }
    }

    /**
     * Builds a new client on every call. CacheBuilder gets a 30-minute max age and
     * NetworkAvailabilityChecker as its condition. The client uses a disk cache under
     * cacheDir/.cache, a 5 s connect timeout, a 10 s read timeout and HeaderInterceptor. instance
     * must be set first.
     */
    public static OkHttpClient buildHttpClient() {
        NetworkAvailabilityChecker checker = new NetworkAvailabilityChecker();
        CacheBuilder cacheBuilder = CacheBuilder.of(new OkHttpClient.Builder());
        cacheBuilder.setMaxAge(30, TimeUnit.MINUTES);
        cacheBuilder.setCondition(checker);
        OkHttpClient.Builder clientBuilder = cacheBuilder.build();
        File cacheDirectory = new File(MyApplication.instance.getCacheDir(), ".cache");
        // 10 * 1024 * 1024 is 10,485,760 bytes of cache space.
        Cache cache = new Cache(cacheDirectory, 10 * 1024 * 1024);
        clientBuilder.readTimeout(10000, TimeUnit.MILLISECONDS);
        clientBuilder.connectTimeout(5000, TimeUnit.MILLISECONDS);
        clientBuilder.addInterceptor(new HeaderInterceptor(MyApplication.instance.getApplicationContext()));
        clientBuilder.cache(cache);
        return clientBuilder.build();
    }

    public void onEventMainThread(InitStartedEvent event) {
        if (event != null) {
            // Addresses the BridgeChecker child of the "GameMaster(Clone)" object by its path.
            UnityPlayer.UnitySendMessage("GameMaster(Clone)/BridgeChecker", "OnReUpdate", "");
        }
    }

    public void onEventMainThread(ConfigUpdateEvent event) {
        if (event != null) {
            UnityPlayerActivity.queryConfig(true);
        }
    }

    public void onEventMainThread(TaskCheckEvent event) {
        // Both task checks run immediately. ConfigStringRunnable then fires after 500 ms and
        // QueryConfigRunnable after 5000 ms, so the runnable posted second runs first.
        UnityPlayerActivity.CheckHillTask(true);
        UnityPlayerActivity.CheckRiverTask(true);
        new Handler().postDelayed(new QueryConfigRunnable(this), 5000);
        new Handler().postDelayed(new ConfigStringRunnable(this), 500);
    }

    public void onEventMainThread(sdk.common.ads.event.AdImpressionEvent event) {
        // Only positive bids are reported, and only two seconds later through
        // AdImpressionRunnable.
        if (event != null && event.bid > 0) {
            new Handler().postDelayed(new AdImpressionRunnable(this, event), 2000);
        }
    }

    public void onEventMainThread(sdk.common.ads.event.AdClickEvent event) {
        if (event != null) {
            int type = event.adType;
            // Clicks are reported for ad types above 0 except 2; for example, types 1 and 3 send
            // OnAdClk, while 0 and 2 do not.
            if (type > 0 && type != 2) {
                UnityPlayer.UnitySendMessage("PaymentController", "OnAdClk", "");
            }
        }
    }

    public void onEventMainThread(sdk.common.ads.event.InterstitialCloseEvent event) {
        // Only positive values are forwarded, on the next turn of the main-thread Handler.
        if (event != null && event.value > 0) {
            new Handler().post(new InterstitialCloseRunnable(this, event));
        }
    }

    public void onEventMainThread(sdk.common.ads.event.AdClosedEvent event) {
        // Unlike the handlers above, this one has no null or value check: every event is posted as
        // is.
        new Handler().post(new AdClosedRunnable(this, event));
    }

    public void onEventMainThread(sdk.common.ads.event.AdLoadedEvent event) {
        new Handler().post(new AdLoadedRunnable(this, event));
    }

    public void onEventMainThread(sdk.common.ads.event.AdRewardedEvent event) {
        new Handler().post(new RewardEventRunnable(this, event));
    }
}
