/*
 * Logs a Firebase event at most once per stored flag, and only when a remote config value equals
 * 1. The flag is written to preferences only after sending, so a call made while the gate is off
 * sends nothing and leaves a later call free to send.
 */
package com.misaza.strategy.conquest.battle.analytics;

import android.content.Context;

import com.misaza.strategy.conquest.battle.config.RemoteConfigHelper;
import com.misaza.strategy.conquest.battle.util.PrefsHelper;
import com.misaza.strategy.conquest.battle.util.ServerConfig;

public class OneTimeAnalytics {
    public static void trackOnce(Context context) {
        if (!wasSent(context, "")) {
            if (RemoteConfigHelper.getValueByKey(ServerConfig.decode(""), 0) == 1) {
                FirebaseAnalyticsHelper.getInstance(context);
                FirebaseAnalyticsHelper.sendEvent(ServerConfig.decode(""), "");
                markSent(context, "");
            }
        }
    }

    private static void markSent(Context context, String key) {
        PrefsHelper.putBoolean(context, key, true);
    }

    private static boolean wasSent(Context context, String key) {
        return PrefsHelper.getBoolean(context, key, false);
    }
}
