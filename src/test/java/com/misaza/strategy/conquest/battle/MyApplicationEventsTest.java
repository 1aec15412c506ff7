/*
 * Robolectric tests of MyApplication's event handlers. Ad events posted on the dispatcher become
 * PaymentController messages to Unity. Notice checks skip during the stored quiet period and
 * otherwise show the due notice once. Config and task updates pull fresh data from the local game
 * server. heard is UnityPlayer's shared message list and is cleared before each check.
 */
package com.misaza.strategy.conquest.battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.misaza.strategy.conquest.battle.util.PrefsHelper;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import sdk.common.ads.event.AdClickEvent;
import sdk.common.ads.event.AdImpressionEvent;
import sdk.common.ads.event.InterstitialCloseEvent;
import sdk.common.base.event.ConfigUpdateEvent;
import sdk.common.base.util.TimeUtil;
import sdk.common.notice.event.NoticeCheckEvent;
import sdk.common.notice.event.TaskCheckEvent;
import sdk.common.notice.logic.impl.LocalNoticeLogic;
import shared.messaging.bus.EventDispatcher;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationEventsTest {
    private final List<String> heard = UnityPlayer.messages;
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(app);
    }

    private void post(Object event) {
        EventDispatcher.getInstance().post(event);
        // Idling the main looper over 3 seconds lets posted and delayed handler work run before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void adEventsReachUnity() {
        UnityHost.settle();
        heard.clear();
        post(new AdImpressionEvent(1, 0));
        post(new AdClickEvent(0));
        post(new AdClickEvent(2));
        post(new InterstitialCloseEvent(0));
        // A zero bid, and the click and close events with 0 or 2, send nothing to
        // PaymentController.
        assertFalse(heard.toString(), heard.toString().contains("PaymentController"));

        post(new AdImpressionEvent(1, 0.25));
        // The bid is sent as a whole number: 0.25 × 100 = 25.
        assertTrue(heard.contains("PaymentController.OnAdImpressionWithBid(25)"));
        post(new AdClickEvent(3));
        assertTrue(heard.contains("PaymentController.OnAdClk()"));
        post(new InterstitialCloseEvent(4));
        assertTrue(heard.contains("PaymentController.OnInterstitialAdClose(4)"));
    }

    @Test
    public void noticeCheckSkipsInQuietPeriodElseAsksNotificationManager() {
        SharedPreferences notice = app.getSharedPreferences(LocalNoticeLogic.PREFS, 0);
        int now = TimeUtil.minuteOfDay(System.currentTimeMillis());
        // A quiet window from the current minute to two minutes later makes the check skip,
        // leaving skip_count at 1 and shown_count at 0.
        notice.edit().putInt("quiet_start", now).putInt("quiet_end", now + 2).commit();
        app.onEventMainThread(new NoticeCheckEvent(new LocalNoticeLogic(app)));
        assertEquals(1, notice.getInt("skip_count", 0));
        assertEquals(0, notice.getInt("shown_count", 0));

        // Outside the quiet period the due key is shown once, then held back by its interval.
        notice.edit().putInt("quiet_end", now).commit();
        app.onEventMainThread(new NoticeCheckEvent(new LocalNoticeLogic(app)));
        assertEquals(1, notice.getInt("shown_count", 0));
        // A further check right after is held back, so shown_count stays 1 and skip_count reaches
        // 2.
        app.onEventMainThread(new NoticeCheckEvent(new LocalNoticeLogic(app)));
        assertEquals(1, notice.getInt("shown_count", 0));
        assertEquals(2, notice.getInt("skip_count", 0));
        // A check with no notice logic changes neither count.
        app.onEventMainThread(new NoticeCheckEvent(null));
        assertEquals(1, notice.getInt("shown_count", 0));
    }

    @Test
    public void configAndTaskEventsRefreshFromTheServer() {
        GameServer.start();
        UnityHost.settle();
        // tst_cfg is reset to empty before the update; afterwards the server's user-group config
        // reaches Unity through OnUserGroupUpdate.
        PrefsHelper.putString(app, "tst_cfg", "");
        heard.clear();
        post(new ConfigUpdateEvent());
        UnityHost.settle();
        assertTrue(heard.toString(), heard.contains("GameMaster(Clone)/BridgeChecker.OnUserGroupUpdate({\"ad_gap\":30})"));

        post(new TaskCheckEvent());
        UnityHost.settle();
        // The task check stores the server's hill value 3 and its rv config.
        assertEquals(3, PrefsHelper.getInt(app, "key_hill", 0));
        assertEquals("{\"rv\":2}", PrefsHelper.getString(app, "key_rv_cfg"));
    }
}
