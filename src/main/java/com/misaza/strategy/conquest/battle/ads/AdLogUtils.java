/*
 * Builds ad impression records and hands each to its own background thread for upload, or reports
 * an impression straight through EventReporter; both paths use the application context held in
 * MyApplication.instance.
 */
package com.misaza.strategy.conquest.battle.ads;

import android.content.Context;
import android.util.Log;

import sdk.core.ads.model.ImpressionRecord;
import sdk.core.stats.report.EventReporter;

import com.misaza.strategy.conquest.battle.MyApplication;

public class AdLogUtils {
    /**
     * Each call starts a new ImpressionLogThread through sendLog, so impressions are sent one per
     * request and never batched.
     */
    public static void onImpression(String placement, int slot1, int slot2) {
        ImpressionRecord impression = new ImpressionRecord();
        impression.placement = placement;
        impression.slotPrimary = slot1;
        impression.slotSecondary = slot2;
        sendLog(MyApplication.instance, impression);
    }

    public static void sendImpressionLog(String packName, String placement, int type) {
        Log.d("imp", packName + "," + placement + "," + type);
        EventReporter.report(MyApplication.instance, packName, "imp", placement, type, "");
    }

    public static void sendLog(Context context, ImpressionRecord impression) {
        new ImpressionLogThread(context, impression).start();
    }
}
