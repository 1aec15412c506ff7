/*
 * Checks that SyncService.runSync only repeats its version check once ten minutes have passed
 * since the "ONLINE_LOG_LAST_TIME" stamp in the "block" preferences, while it refreshes the
 * reach-analytics time on every call. AnalyticsCommandsTest.listen supplies a local HTTP listener,
 * and hears reports whether the primary stat path was requested. After the listener stops and
 * UnityHost.settle lets queued work finish, the test checks the state of remote config.
 */
package com.misaza.strategy.conquest.battle;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.misaza.strategy.conquest.battle.analytics.AnalyticsHelper;
import com.misaza.strategy.conquest.battle.analytics.StatEndpoints;
import com.misaza.strategy.conquest.battle.config.RemoteConfigHelper;
import com.misaza.strategy.conquest.battle.service.SyncService;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {

    @Test
    public void syncChecksTheVersionEveryTenMinutesAndRefreshesReachAndRemoteConfig() throws Exception {
        HttpServer server = AnalyticsCommandsTest.listen();
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences block = context.getSharedPreferences("block", Context.MODE_PRIVATE);
        // Five minutes ago is inside the ten-minute window, so the first run must leave this stamp
        // untouched.
        long recent = System.currentTimeMillis() - 5 * 60 * 1000L;
        block.edit().putLong("ONLINE_LOG_LAST_TIME", recent).commit();
        // Zeroing the static time first means the assertion below can only pass if runSync set it.
        AnalyticsHelper.send_reach_analytics_lasttime = 0L;
        SyncService.runSync(context);
        assertEquals(recent, block.getLong("ONLINE_LOG_LAST_TIME", 0L));
        assertTrue(AnalyticsHelper.send_reach_analytics_lasttime > 0L);
        // the version check ends in the active stat
        assertFalse(AnalyticsCommandsTest.hears(StatEndpoints.primaryStatPath));

        // 5 + 6 = 11 minutes ago, past the window, so this run must do the check and write a newer
        // stamp.
        block.edit().putLong("ONLINE_LOG_LAST_TIME", recent - 6 * 60 * 1000L).commit();
        SyncService.runSync(context);
        assertTrue(block.getLong("ONLINE_LOG_LAST_TIME", 0L) > recent);
        assertTrue(AnalyticsCommandsTest.hears(StatEndpoints.primaryStatPath));
        AnalyticsCommandsTest.stop(server);
        // Settling runs the remote config fetch callbacks that were still queued, so the
        // assertions below see their result.
        UnityHost.settle();
        // the fetch listener made the fetched values active, so nothing waits for activation
        assertFalse(FirebaseRemoteConfig.getInstance().activateFetched());
        // The value that comes back is 0, not the 5 passed alongside the key.
        assertEquals(0, RemoteConfigHelper.getValueByKey(RemoteConfigHelper.KEY_ADW_CHECK_LOG, 5));
    }
}
