/*
 * Keeps a persistent trigger counter in PrefsHelper. Once recordTriggerEvent has raised it to
 * TRIGGERS_TO_SHOW, tryShowRating resets it and posts a rate-us dialog whose positive button opens
 * the app's store page.
 */
package com.misaza.strategy.conquest.battle.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.misaza.strategy.conquest.battle.R;

/**
 * Counts the game's rating triggers and asks for a rating once enough of them were counted.
 */
public class AppRatingUtil {
    static final String KEY_TRIGGER_TIMES = "rating_trigger_times";
    static final int TRIGGERS_TO_SHOW = 3;

    public static void recordTriggerEvent(Context context) {
        if (context == null) {
            return;
        }
        // Reads, increments and writes back the stored count; for example 2 becomes 3, so the next
        // tryShowRating call shows the dialog. A null context is ignored.
        PrefsHelper.putInt(context, KEY_TRIGGER_TIMES, PrefsHelper.getInt(context, KEY_TRIGGER_TIMES, 0) + 1);
    }

    /**
     * Shows the rate-us dialog when enough triggers were counted; the count starts again from 0
     * once it is shown. Returns whether it was shown.
     */
    public static boolean tryShowRating(final Activity activity) {
        if (activity == null || PrefsHelper.getInt(activity, KEY_TRIGGER_TIMES, 0) < TRIGGERS_TO_SHOW) {
            return false;
        }
        // The count is cleared before the dialog is posted, so a second call right after returns
        // false and the next dialog needs three new triggers.
        PrefsHelper.putInt(activity, KEY_TRIGGER_TIMES, 0);
        // Unity calls in from its own thread; the dialog is built on the UI thread
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setTitle(R.string.rating_title)
                .setMessage(R.string.rating_message)
                .setPositiveButton(R.string.rating_ok, (dialog, which) -> openStorePage(activity))
                .setNegativeButton(R.string.rating_later, null)
                .show());
        return true;
    }

    private static void openStorePage(Activity activity) {
        try {
            // Builds a market: URI for this package; if no activity can handle it, startActivity
            // throws and the exception is only printed.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
