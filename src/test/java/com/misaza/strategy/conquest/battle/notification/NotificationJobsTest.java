/*
 * Tests the two ways the application posts notification 211. A NoticeCheckEvent goes through
 * MyApplication.onEventMainThread, gated by settings in LocalNoticeLogic's preferences and counted
 * there. The wake alarm from NotificationHelper.scheduleWakeAlarm depends on the highest passed
 * level and is set again after it fires. text reads a view's text from the notification's big
 * content view by inflating it into a throwaway parent.
 */
package com.misaza.strategy.conquest.battle.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.misaza.strategy.conquest.battle.MyApplication;
import com.misaza.strategy.conquest.battle.R;
import com.misaza.strategy.conquest.battle.UnityPlayerActivity;
import com.misaza.strategy.conquest.battle.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;

import sdk.common.notice.event.NoticeCheckEvent;
import sdk.common.notice.logic.impl.LocalNoticeLogic;

@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * apply inflates the RemoteViews into real views, so the title can be looked up by id.
     */
    private String text(Notification n, int id) {
        return ((TextView) n.bigContentView.apply(app, new FrameLayout(app)).findViewById(id)).getText().toString();
    }

    @Test
    public void noticeCheckShowsWhenDueAndSkipsPastTheLimit() {
        SharedPreferences sdk = app.getSharedPreferences(LocalNoticeLogic.PREFS, Context.MODE_PRIVATE);
        // no quiet period, no least interval, one notice a day
        sdk.edit().putInt("quiet_start", 0).putInt("quiet_end", 0)
                .putLong("notice_interval", 0).putInt("notice_limit", 1).commit();
        // The notification switch is stored in the player preferences, separate from the notice
        // settings.
        app.getPlayerPrefs().edit().putInt("notif_on", 1).commit();

        app.onEventMainThread(new NoticeCheckEvent(new LocalNoticeLogic(app)));
        Notification n = shadowOf(nm).getNotification(211);
        assertNotNull(n);
        // The wake-up title is any one of three strings, so the test accepts each of them.
        assertTrue(Arrays.asList(app.getString(R.string.notify_wakeup_title1), app.getString(R.string.notify_wakeup_title2),
                app.getString(R.string.notify_wakeup_title3)).contains(text(n, R.id.title)));
        assertEquals(1, sdk.getInt("shown_count", 0));

        // Cancelling first means an empty slot 211 afterwards proves the second check posted
        // nothing; the limit of 1 is used up, so only skip_count goes up.
        nm.cancelAll();
        app.onEventMainThread(new NoticeCheckEvent(new LocalNoticeLogic(app)));
        assertNull(shadowOf(nm).getNotification(211));
        assertEquals(1, sdk.getInt("shown_count", 0));
        assertEquals(1, sdk.getInt("skip_count", 0));
    }

    @Test
    public void wakeAlarmShowsTheInstantWakeupAndIsSetAgain() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Level 4 is not enough to schedule anything; level 5 is.
        PrefsHelper.putInt(app, NotificationUtil.PREF_KEY_MAX_PASSED_LEVEL, 4);
        NotificationHelper.scheduleWakeAlarm(app);
        assertNull(alarms.peekNextScheduledAlarm());

        // level 5 with no coins left: a wake-up alarm 2 minutes ahead
        PrefsHelper.putInt(app, NotificationUtil.PREF_KEY_MAX_PASSED_LEVEL, 5);
        long before = System.currentTimeMillis();
        NotificationHelper.scheduleWakeAlarm(app);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The trigger time must fall between 120000 ms after the start of the call and 120000 ms
        // after its end.
        assertTrue(alarm.triggerAtTime >= before + 120000 && alarm.triggerAtTime <= System.currentTimeMillis() + 120000);

        // it fires: the instant wake-up shows, and the alarm is set again though no wake condition holds
        PrefsHelper.putInt(app, NotificationUtil.PREF_KEY_MAX_PASSED_LEVEL, 0);
        // operation is the alarm's PendingIntent; sending it delivers the broadcast, and idling
        // the main looper runs the handler.
        alarm.operation.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Notification n = shadowOf(nm).getNotification(211);
        assertNotNull(n);
        assertEquals(app.getString(R.string.nt_instant_wakeup_title), text(n, R.id.title));
        assertTrue(NotificationHelper.isInstantShown(app));
        // Showing the notice stores the time it was shown, which is at least the time sampled
        // before scheduling.
        assertTrue(PrefsHelper.getLong(app, NotificationUtil.PREF_KEY_NOTIFICATION_LAST_SHOW_TIME) >= before);
        assertNotNull(alarms.getNextScheduledAlarm());

        // a tap opens the game
        n.contentIntent.send();
        assertEquals(UnityPlayerActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
