/*
 * Runs the background jobs that talk to the game server, with GameServer started and the default
 * preferences and Unity messages cleared before each test. Most jobs either run through execute,
 * and the test waits for their result via await, or have doInBackground and onPostExecute called
 * directly on the test thread so they finish at once. The tests cover storing each config with its
 * expiry, when a config is fetched again, server time with and without a server, level data and
 * version ids, the 200-level block rule, and level replacement driven by the game config.
 */
package com.misaza.strategy.conquest.battle.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.misaza.strategy.conquest.battle.MyApplication;
import com.misaza.strategy.conquest.battle.UnityHost;
import com.misaza.strategy.conquest.battle.UnityPlayerActivity;
import com.misaza.strategy.conquest.battle.adbridge.LevelBridge;
import com.misaza.strategy.conquest.battle.config.ServerConfig;
import com.misaza.strategy.conquest.battle.service.ServerConfigLoader;
import com.misaza.strategy.conquest.battle.service.LevelContentService;
import com.misaza.strategy.conquest.battle.util.PrefsHelper;
import com.misaza.strategy.conquest.battle.util.Utility;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import lib.base.cache.ObjectCache;
import sdk.core.common.util.PrefsStore;

/** The jobs that fetch from the game server, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    /**
     * One day in milliseconds.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private Context ctx;

    @Before
    public void setUp() {
        GameServer.start();
        ctx = MyApplication.instance;
        UnityHost.settle();
        // "<package>_preferences" is the default preferences file; clearing it gives each test
        // empty stored state.
        ctx.getSharedPreferences(ctx.getPackageName() + "_preferences", 0).edit().clear().commit();
        UnityPlayer.messages.clear();
    }

    /** Runs what background work posts to the main looper until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of idle plus a 20 ms sleep, about 10 s, before the final assertion
        // fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void userGroupConfigIsStoredAndSentOnlyForResultOne() throws Exception {
        // The immediate return is empty; the fetched config arrives later from background work.
        assertEquals("", QueryConfigTask.queryConfig(true));
        await(() -> !PrefsHelper.getString(ctx, QueryConfigTask.KEY_TEST_CONFIG).isEmpty());
        assertEquals("{\"ad_gap\":30}", PrefsHelper.getString(ctx, QueryConfigTask.KEY_TEST_CONFIG));
        // The expiry is stored as served, 3600000 ms, i.e. one hour.
        assertEquals(3600000L, PrefsHelper.getLong(ctx, QueryConfigTask.KEY_TEST_CONFIG_EXPIRE_TIME));
        assertTrue(System.currentTimeMillis() - PrefsHelper.getLong(ctx, QueryConfigTask.KEY_LAST_TEST_CONFIG_UPDATE_TIME) < 60000);
        assertTrue(UnityPlayer.messages.contains("GameMaster(Clone)/BridgeChecker.OnUserGroupUpdate({\"ad_gap\":30})"));

        // the server answers result 0 for install time 1000 s
        ctx.getSharedPreferences(ctx.getPackageName() + "_preferences", 0).edit().clear().commit();
        UnityPlayer.messages.clear();
        // An install time of 1000 × 1000 ms is 1000 s, the value for which the server answers
        // result 0.
        PrefsStore.get(ctx).putLong(Utility.SP_INSTALL_TIME, 1000 * 1000L);
        GroupConfigTask task = new GroupConfigTask();
        // Calling both halves directly runs the task on the test thread, so the results can be
        // checked at once.
        task.onPostExecute(task.doInBackground());
        assertEquals("", PrefsHelper.getString(ctx, QueryConfigTask.KEY_TEST_CONFIG));
        assertEquals(0L, PrefsHelper.getLong(ctx, QueryConfigTask.KEY_TEST_CONFIG_EXPIRE_TIME));
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void hillConfigIsStoredAndRefetchedOnlyWhenExpiredOrForced() throws Exception {
        // execute runs in the background; await waits for the value 3 from the server.
        new ConfigFetchTask(ctx, false).execute();
        await(() -> PrefsHelper.getInt(ctx, "key_hill", -1) == 3);
        assertEquals(3600 * 1000L, PrefsHelper.getLong(ctx, "expire_time"));

        // Resetting to 0 shows whether a fetch ran: not forced and not expired leaves 0, while
        // forced restores 3.
        PrefsHelper.putInt(ctx, "key_hill", 0);
        new ConfigFetchTask(ctx, false).doInBackground();
        assertEquals(0, PrefsHelper.getInt(ctx, "key_hill", -1));
        new ConfigFetchTask(ctx, true).doInBackground();
        assertEquals(3, PrefsHelper.getInt(ctx, "key_hill", -1));
        // expired: last fetch longer ago than the expiry
        PrefsHelper.putInt(ctx, "key_hill", 0);
        // 3601 s ago is one second past the 3600 s expiry, so an unforced fetch runs again.
        PrefsHelper.putLong(ctx, "last_time", System.currentTimeMillis() - 3601 * 1000L);
        new ConfigFetchTask(ctx, false).doInBackground();
        assertEquals(3, PrefsHelper.getInt(ctx, "key_hill", -1));
    }

    @Test
    public void riverConfigIsStored() throws Exception {
        // A one-element array lets the anonymous listener report completion to the test.
        boolean[] done = new boolean[1];
        new ConfigLoadTask(ctx, new ConfigLoadTask.LoadListener() {
            @Override public void onStart() {
            }

            @Override public void onComplete() {
                done[0] = true;
            }
        }).execute();
        await(() -> done[0]);
        assertEquals("{\"rv\":2}", PrefsHelper.getString(ctx, "key_rv_cfg"));
        // The river expiry is stored as 3600, the served number, with no conversion.
        assertEquals(3600L, PrefsHelper.getLong(ctx, "rv_expire_time"));
    }

    @Test
    public void serverTimeIsTheServersSecondsOrMinusOneOffline() throws Exception {
        long[] time = {0};
        new ServerTimeTask(ctx, t -> time[0] = t).execute();
        await(() -> time[0] != 0);
        // The server's seconds must be within 60 s of the local clock.
        assertTrue(Math.abs(time[0] - System.currentTimeMillis() / 1000) < 60);

        // With no server property the request fails, and the callback gets -1.
        System.clearProperty("game.server");
        try {
            ServerTimeTask task = new ServerTimeTask(ctx, t -> time[0] = t);
            task.onPostExecute(task.doInBackground());
            assertEquals(-1L, time[0]);
        } finally {
            // Restarting GameServer sets the property again for the tests that follow.
            GameServer.start();
        }
    }

    @Test
    public void levelDataIsStoredCachedAndAnnounced() throws Exception {
        // Requesting level 1 stores its version id, caches its data for getLevelData and tells
        // Unity OnLevelInfoUpdate(1); level 2 was never requested, so its data is "".
        LevelBridge.requestLevelData(1, 1);
        await(() -> UnityPlayer.messages.contains("GameMaster(Clone).OnLevelInfoUpdate(1)"));
        assertEquals("v1", PrefsHelper.getString(ctx, "lvl_version_id1"));
        assertTrue(LevelBridge.getLevelData(1).contains("\"vid\":\"v1\""));
        assertEquals("", LevelBridge.getLevelData(2));
    }

    @Test
    public void storedLevelVersionIsSentUnlessOlderThan365Days() {
        // the server answers vid "old2" to vid "old", and "v1" to level 1 otherwise
        PrefsHelper.putString(ctx, "lvl_version_id1", "old");
        // 364 days old is still inside 365, so "old" is sent and the server answers "old2"; at 366
        // days it is not sent and level 1 gets "v1".
        PrefsHelper.putLong(ctx, "lvl_version_time1", System.currentTimeMillis() - 364 * DAY);
        new LevelContentService(ctx).request("1", "0");
        assertEquals("old2", PrefsHelper.getString(ctx, "lvl_version_id1"));

        PrefsHelper.putString(ctx, "lvl_version_id1", "old");
        PrefsHelper.putLong(ctx, "lvl_version_time1", System.currentTimeMillis() - 366 * DAY);
        new LevelContentService(ctx).request("1", "0");
        assertEquals("v1", PrefsHelper.getString(ctx, "lvl_version_id1"));
    }

    @Test
    public void levelConfigIsRequestedForTheFirstLevelOfThe200Block() throws Exception {
        // The request goes to the first level of the current 200-level block: 199 gives 1, 200
        // gives 201 and 450 gives 401.
        MyApplication.instance.getPlayerPrefs().edit().putInt("notif_cur_level", 199).commit();
        LevelBridge.reqLevelCf();
        await(() -> "v1".equals(PrefsHelper.getString(ctx, "lvl_version_id1")));

        MyApplication.instance.getPlayerPrefs().edit().putInt("notif_cur_level", 200).commit();
        LevelBridge.reqLevelCf();
        await(() -> "v201".equals(PrefsHelper.getString(ctx, "lvl_version_id201")));
        assertFalse(LevelBridge.isTestLevel());
        // the server's version id for block 401 holds a t
        MyApplication.instance.getPlayerPrefs().edit().putInt("notif_cur_level", 450).commit();
        LevelBridge.reqLevelCf();
        await(LevelBridge::isTestLevel);
    }

    @Test
    public void gameConfigIsFetchedAfterAFailureAndOverTheCacheAndDrivesLevelReplacement() throws Exception {
        // Only create runs; the config refresh is called by hand below.
        Robolectric.buildActivity(UnityPlayerActivity.class).create();
        // With no server property the first refresh fails, and getConfigString returns null.
        System.clearProperty("game.server");
        try {
            UnityPlayerActivity.refreshGameConfig();
            UnityHost.settle();
        } finally {
            GameServer.start();
        }
        assertNull(UnityPlayerActivity.getConfigString(""));
        // an older config in the cache does not stand in for the server's
        ServerConfig old = new ServerConfig();
        // An expired config, stored in the cache for a day under CONFIG_PATH, must not be returned
        // in place of the server's.
        old.load("{\"result\":1,\"expired\":1,\"config\":{}}");
        ObjectCache.put("temp", DAY, old, ServerConfigLoader.CONFIG_PATH, "");
        assertNull(UnityPlayerActivity.getConfigString("true"));
        // The refetch that follows the failure eventually fills the config.
        await(() -> UnityPlayerActivity.getConfigString("") != null);
        assertTrue(UnityPlayerActivity.getConfigString("").contains("level_replace"));
        // The served rule: from level 10, every 5th level.
        assertTrue(LevelBridge.isReplaceLevel(15));
        assertFalse(LevelBridge.isReplaceLevel(12));
        assertFalse(LevelBridge.isReplaceLevel(5));
    }
}
