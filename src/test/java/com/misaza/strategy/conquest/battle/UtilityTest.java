/*
 * Tests three Utility helpers: the rating prompt, which only appears while the FUNC_SWITCH_RATING
 * preference is on and stops after the user accepts; the feedback mail, which goes out as a SENDTO
 * intent wrapped in a chooser; and isSameDay, which compares calendar dates, not 24-hour spans.
 */
package com.misaza.strategy.conquest.battle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.misaza.strategy.conquest.battle.util.AppRatingUtil;
import com.misaza.strategy.conquest.battle.util.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    @Test
    public void ratingAsksOnlyWhileTheSwitchIsOn() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // ratingUsOnTrigger works through this static activity, so it is set by hand.
        UnityPlayerActivity.sPlayerActivity = activity;
        // Three trigger events are recorded, yet no prompt appears while the switch is off.
        for (int i = 0; i < 3; i++) {
            AppRatingUtil.recordTriggerEvent(activity);
        }
        assertFalse(Utility.ratingUsOnTrigger());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Setting the switch to 1 in the default preferences is enough to make the same trigger
        // show the dialog.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt(Utility.FUNC_SWITCH_RATING, 1).commit();
        assertTrue(Utility.ratingUsOnTrigger());
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        // After the user has accepted, the prompt is not shown again.
        assertFalse(Utility.ratingUsOnTrigger());
    }

    @Test
    public void mailToTheOfficeGoesThroughAChooser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Utility.sendEmailToOffical(activity, "Feedback");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real mail intent in EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The "@" in the address appears percent-encoded as %40 in the data string.
        assertEquals("mailto:contact%40support.example", mail.getDataString());
    }

    @Test
    public void sameDayIsTheCalendarDate() {
        Calendar c = Calendar.getInstance();
        // 00:05 and 23:55 on one date are almost a whole day apart and still count as the same
        // day.
        c.set(2025, Calendar.DECEMBER, 31, 0, 5);
        long morning = c.getTimeInMillis();
        c.set(2025, Calendar.DECEMBER, 31, 23, 55);
        long night = c.getTimeInMillis();
        assertTrue(Utility.isSameDay(morning, night));
        // ten minutes later is another day, and the same date a year earlier too
        assertFalse(Utility.isSameDay(night, night + 600000L));
        // Same month, day and time, but one year earlier, so only the year differs.
        c.set(2024, Calendar.DECEMBER, 31, 0, 5);
        assertFalse(Utility.isSameDay(morning, c.getTimeInMillis()));
    }
}
