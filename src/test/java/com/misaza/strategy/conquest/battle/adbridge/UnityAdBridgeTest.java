/*
 * Tests UnityAdBridge for ad type 1, which these tests observe landing in AdPool and
 * AdCacheManager under id 1001. setUp empties both stores for that id and clears the messages sent
 * to Unity. tearDown unregisters the application from the default EventBus. pass advances the main
 * looper's virtual clock so delayed loads and callbacks fire. The tests cover the 30 s load
 * cooldown kept in the "last_ad_load_time" preference, the rule for showing a loading screen, and
 * the slotId in impression logs, which are captured by a local socket server.
 */
package com.misaza.strategy.conquest.battle.adbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.misaza.strategy.conquest.battle.UnityHost;
import com.misaza.strategy.conquest.battle.UnityPlayerActivity;
import com.misaza.strategy.conquest.battle.ads.AdLogUtils;
import com.misaza.strategy.conquest.battle.util.PrefsHelper;
import com.misaza.strategy.conquest.battle.util.ServerConfig;
import com.unity3d.player.UnityPlayer;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import sdk.core.ads.cache.AdCacheManager;
import sdk.core.ads.cache.model.CachedAd;
import sdk.core.ads.model.ImpressionRecord;
import sdk.core.ads.store.AdConfig;
import sdk.core.ads.store.AdPool;

@RunWith(RobolectricTestRunner.class)
public class UnityAdBridgeTest {
    /**
     * This is the static message list itself, not a copy, so clearing it here clears
     * UnityPlayer.messages.
     */
    private final List<String> heard = UnityPlayer.messages;

    @Before
    public void setUp() {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        AdPool.remove(1001);
        AdCacheManager.getInstance().remove(1001);
        UnityHost.settle();
        heard.clear();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(RuntimeEnvironment.getApplication());
    }

    private static void pass(int seconds) {
        // idleFor moves Robolectric's clock forward and runs main-looper tasks that become due;
        // settle then finishes other pending work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        UnityHost.settle();
    }

    @Test
    public void loadShowAndCooldown() {
        UnityAdBridge.loadAd(1);
        pass(2);
        assertTrue(UnityAdBridge.isAdLoaded(1));
        assertTrue(heard.contains("AdBridge.OnAdLoaded(1)"));

        // Within the 30 s cooldown the ad already there is reported, not loaded again.
        CachedAd ad = AdPool.get(1001);
        heard.clear();
        UnityAdBridge.loadAd(1);
        pass(4);
        assertSame(ad, AdPool.get(1001));
        assertTrue(heard.contains("AdBridge.OnAdLoaded(1)"));

        UnityAdBridge.showAd(1);
        pass(1);
        assertTrue(heard.contains("AdBridge.OnAdRewarded(1)"));
        assertTrue(heard.contains("AdBridge.OnAdClosed(1)"));
        // Showing consumes the ad, so it is no longer loaded and cannot be shown again.
        assertFalse(UnityAdBridge.isAdLoaded(1));
        assertFalse(AdManager.tryShowAd(1));

        // Still within the cooldown and nothing there: no load, no callback.
        heard.clear();
        UnityAdBridge.loadAd(1);
        pass(4);
        assertFalse(UnityAdBridge.isAdLoaded(1));
        assertFalse(heard.contains("AdBridge.OnAdLoaded(1)"));

        // Once the cooldown has passed, it loads again.
        PrefsHelper.putLong(RuntimeEnvironment.getApplication(), "last_ad_load_time", System.currentTimeMillis() - 30001);
        UnityAdBridge.loadAd(1);
        pass(2);
        assertTrue(UnityAdBridge.isAdLoaded(1));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the ad reports as not loaded and cannot be shown, even though it
        // is in the pool.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(UnityAdBridge.isAdLoaded(1));
        assertFalse(AdManager.tryShowAd(1));
    }

    @Test
    public void showLoadingOnlyForAmAboveThreshold() {
        assertFalse(UnityAdBridge.isShowLoading(1));
        // A cached ad makes type 1 show loading only if its source is "am" and its second value is
        // strictly above this threshold: threshold + 1 passes, threshold itself does not, and "fb"
        // never does.
        int threshold = AdConfig.getThreshold(1001);
        AdCacheManager cache = AdCacheManager.getInstance();
        cache.put(1001, new CachedAd("am", threshold + 1, 0));
        assertTrue(UnityAdBridge.isShowLoading(1));
        // Type 2 is not tied to entry 1001, so the cached ad does not affect it.
        assertFalse(UnityAdBridge.isShowLoading(2));
        cache.put(1001, new CachedAd("am", threshold, 0));
        assertFalse(UnityAdBridge.isShowLoading(1));
        cache.put(1001, new CachedAd("fb", threshold + 1, 0));
        assertFalse(UnityAdBridge.isShowLoading(1));
        cache.remove(1001);
    }

    @Test
    public void impressionLogSlotId() throws Exception {
        List<String> sent = new CopyOnWriteArrayList<>();
        // Port 0 takes any free port; the server listens on loopback only, with a backlog of 9.
        ServerSocket server = new ServerSocket(0, 9, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            while (true) {
                try (Socket s = server.accept()) {
                    // Only the request line is read; it carries the query string, and lines
                    // holding "slotId" are kept URL-decoded.
                    String line = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
                    if (line.contains("slotId")) sent.add(URLDecoder.decode(line, "UTF-8"));
                    // Each request gets a 404 with an empty body, because the test only needs to
                    // see what was sent.
                    s.getOutputStream().write("HTTP/1.1 404 NF\r\nContent-Length: 0\r\n\r\n".getBytes());
                } catch (IOException e) {
                    // accept throws once the socket is closed in the finally block, and that ends
                    // the thread.
                    return;
                }
            }
        }).start();
        // The old "game.server" value is saved so the finally block can restore or clear it.
        String old = System.getProperty("game.server");
        System.setProperty("game.server", "http://127.0.0.1:" + server.getLocalPort() + "/");
        try {
            AdLogUtils.onImpression("p", 3, 4);
            // Polls up to 100 × 50 ms = 5 s for the first log to arrive.
            for (int i = 0; i < 100 && sent.size() < 1; i++) Thread.sleep(50);
            ImpressionRecord record = new ImpressionRecord();
            record.slotPrimary = 3;
            record.slotSecondary = 4;
            record.slotTertiary = 0;
            AdLogUtils.sendLog(RuntimeEnvironment.getApplication(), record);
            for (int i = 0; i < 100 && sent.size() < 2; i++) Thread.sleep(50);
        } finally {
            server.close();
            if (old == null) System.clearProperty("game.server"); else System.setProperty("game.server", old);
        }
        // Splitting on "slotId" gives exactly two parts, so the key appears only once in the
        // request.
        assertEquals(2, sent.get(0).split("slotId").length);
        // onImpression with 3 and 4 gives "3-4"; the record below sends all three parts, so its
        // zero tertiary part shows up as "3-4-0".
        assertTrue(sent.get(0), sent.get(0).contains("\"slotId\":\"3-4\""));
        // The query must pass ServerConfig.appId as "appid", followed by the "data" parameter.
        assertTrue(sent.get(0), sent.get(0).contains("appid=" + ServerConfig.appId + "&data="));
        assertTrue(sent.get(1), sent.get(1).contains("\"slotId\":\"3-4-0\""));
    }
}
