/*
 * Robolectric tests of the analytics commands. Events reach a local server, A/B test group and
 * real-time lookups follow AB_TEST_MAP and REAL_TIME_MAP, the login reach report is throttled, and
 * Firebase and Facebook events carry their parsed parameters. listen(), stop() and hears() are
 * shared with other tests; listen() must run first, because it records the old game.server value
 * that stop() restores.
 */
package com.misaza.strategy.conquest.battle;

import static org.junit.Assert.*;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.misaza.strategy.conquest.battle.analytics.AnalyticsHelper;
import com.misaza.strategy.conquest.battle.analytics.FirebaseAnalyticsHelper;
import com.misaza.strategy.conquest.battle.analytics.TestGroup;
import com.misaza.strategy.conquest.battle.util.AppEventHelper;
import com.misaza.strategy.conquest.battle.util.ServerConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsCommandsTest {
    // path and body of each request that reached the server of listen()
    static final List<String> heard = new CopyOnWriteArrayList<>();
    /**
     * Holds the game.server value seen by the last listen(), or null when it was unset.
     */
    private static String before;

    static HttpServer listen() throws Exception {
        heard.clear();
        before = System.getProperty("game.server");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Stores the path without its leading slash, a space, then the body, so hears() can
            // match text from either part.
            heard.add(ex.getRequestURI().getPath().substring(1) + " " + new String(ex.getRequestBody().readAllBytes()));
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        server.start();
        System.setProperty("game.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    static void stop(HttpServer listening) {
        listening.stop(0);
        if (before == null) System.clearProperty("game.server");
        else System.setProperty("game.server", before);
    }

    static boolean hears(String text) throws InterruptedException {
        // Polls up to 60 × 50 ms, about 3 seconds, matching the text anywhere in the joined list
        // of requests.
        for (int i = 0; i < 60 && !heard.toString().contains(text); i++) Thread.sleep(50);
        return heard.toString().contains(text);
    }

    @Test
    public void eventsGoOutOnceTheApplicationStartedAndTestGroupsFollowTheirType() throws Exception {
        HttpServer server = listen();
        AnalyticsHelper.sendRealTimeEvents("win", "level", "7");
        AnalyticsHelper.sendEvents("lose", "level", "8");
        assertTrue(hears("event=win&action=level&label=7"));
        assertTrue(hears("event=lose&action=level&label=8"));
        // Some request must carry the app id followed by a channel parameter.
        assertTrue(hears("appid=" + ServerConfig.appId + "&channel="));

        Field field = AnalyticsHelper.class.getDeclaredField("AB_TEST_MAP");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, List<Integer>> abTests = (Map<String, List<Integer>>) field.get(null);
        TestGroup group = new TestGroup();
        group.group = "B";
        AnalyticsHelper.GROUP_MAP.put("t105", group);
        AnalyticsHelper.GROUP_MAP.put("t101", group);
        abTests.put("t105", Collections.singletonList(105));
        abTests.put("t101", Collections.singletonList(101));
        assertEquals("B", AnalyticsHelper.getTestUserGroup("t105"));
        // Both tests map to the same group B, yet only t105 yields it, so the result depends on
        // the id listed in AB_TEST_MAP, not on GROUP_MAP alone.
        assertNull(AnalyticsHelper.getTestUserGroup("t101"));
        // checkRealTime turns true once t105 has a REAL_TIME_MAP entry, and turns false again
        // after AB_TEST_MAP is cleared even though REAL_TIME_MAP still holds that entry.
        assertFalse(AnalyticsHelper.checkRealTime());
        AnalyticsHelper.REAL_TIME_MAP.put("t105", 1);
        assertTrue(AnalyticsHelper.checkRealTime());
        abTests.clear();
        assertFalse(AnalyticsHelper.checkRealTime());
        // These static maps are shared across tests, so they are emptied here.
        AnalyticsHelper.GROUP_MAP.clear();
        AnalyticsHelper.REAL_TIME_MAP.clear();
        stop(server);
    }

    @Test
    public void loginSendsReachOnlyWhenTenMinutesPassed() {
        AnalyticsHelper helper = AnalyticsHelper.getInstance(RuntimeEnvironment.getApplication());
        // A zero timestamp makes the last reach time look long past, so the first login sends and
        // stamps the current time; the second login, within ten minutes, leaves the stamp as it
        // was.
        AnalyticsHelper.send_reach_analytics_lasttime = 0L;
        helper.sendLoginAnalytics();
        long reached = AnalyticsHelper.send_reach_analytics_lasttime;
        assertTrue(System.currentTimeMillis() - reached < 5000L);
        helper.sendLoginAnalytics();
        assertEquals(reached, AnalyticsHelper.send_reach_analytics_lasttime);
    }

    @Test
    public void firebaseAndFacebookEventsCarryTheirParameters() {
        Context context = RuntimeEnvironment.getApplication();
        FirebaseAnalyticsHelper.getInstance(context);
        FirebaseAnalytics.events.clear();
        FirebaseAnalyticsHelper.sendEvent("level_win", "{\"level\":12,\"mode\":\"hard\"}");
        // JSON parameters become bundle entries; text that is not JSON still logs the event, but
        // with no parameters.
        FirebaseAnalyticsHelper.sendEvent("level_fail", "not json");
        assertEquals(Arrays.asList("level_win {level=12, mode=hard}", "level_fail {}"), FirebaseAnalytics.events);

        AppEventsLogger.events.clear();
        AppEventHelper.logPurchase(AppEventsLogger.newLogger(context), "1.99", "{\"sku\":\"gems\"}");
        // The purchase is logged with amount 1.99, currency USD and the sku parsed from its JSON.
        assertEquals(Collections.singletonList("purchase 1.99 USD {sku=gems}"), AppEventsLogger.events);
    }
}
