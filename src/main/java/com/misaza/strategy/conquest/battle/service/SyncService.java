/*
 * Runs the background sync, either on an IntentService worker thread or when runSync is called
 * directly. syncIfDue throttles the app-version check to once per ten minutes using a timestamp in
 * the "block" prefs, then always sends stats. runSync adds reach analytics and a remote-config
 * activate and fetch.
 */
package com.misaza.strategy.conquest.battle.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.misaza.strategy.conquest.battle.analytics.AnalyticsHelper;
import com.misaza.strategy.conquest.battle.analytics.StatEndpoints;
import com.misaza.strategy.conquest.battle.util.RemoteConfigManager;

import sdk.core.common.util.AppVersionUtil;

public class SyncService extends IntentService {


    public SyncService() {
        super("SyncService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        runSync(this);
    }

    public static void syncIfDue(final Context context) {
        final SharedPreferences preferencesBlock = context
                .getSharedPreferences("block", Context.MODE_PRIVATE);
        final long lastReqTime = preferencesBlock.getLong("ONLINE_LOG_LAST_TIME",
                0L);

        // The window is 10 * 60 * 1000 = 600,000 ms, and the timestamp is saved before the check
        // runs, so a failed check is not retried within that window.
        if (System.currentTimeMillis() - lastReqTime > 10 * 60 * 1000) {

            preferencesBlock.edit()
                    .putLong("ONLINE_LOG_LAST_TIME", System.currentTimeMillis())
                    .apply();
            AppVersionUtil.checkAppVersion(context, new AnalyticsInitListener(context));
        }
        StatEndpoints.sendStat(context, null);
    }


    public static void runSync(Context context) {
        syncIfDue(context);
        AnalyticsHelper.getInstance(context.getApplicationContext()).sendReachAnalytics();

        RemoteConfigManager.getInstance().activate();
        RemoteConfigManager.getInstance().fetch(true);
    }
}
