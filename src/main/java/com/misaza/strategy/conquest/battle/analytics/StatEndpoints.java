/*
 * Sends stat requests through StatSender, either to one of two fixed paths or as a named action,
 * each tagged with the version string "1.0.5".
 */
package com.misaza.strategy.conquest.battle.analytics;

import android.content.Context;

import sdk.core.analytics.stat.StatSender;
import sdk.core.common.codec.TextCodec;

public class StatEndpoints {
    /**
     * Both paths are decoded by TextCodec once, when the class loads, not on each send.
     */
    public static final String primaryStatPath = TextCodec.decode("c3RhdC9hY3RpdmU=", "utf8");
    public static final String secondaryStatPath = TextCodec.decode("c3RhdC9sb2dpbg==", "utf8");

    public static void sendPrimaryStat(Context context) {
        StatSender.send(context, primaryStatPath, null, "1.0.5", null);
    }

    public static void sendSecondaryStat(Context context) {
        StatSender.send(context, secondaryStatPath, null, "1.0.5", null);
    }

    public static void sendStat(Context context, String action) {
        StatSender.sendEvent(context, action, "1.0.5");
    }
}
