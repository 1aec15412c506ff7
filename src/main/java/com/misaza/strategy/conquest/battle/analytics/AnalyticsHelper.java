/*
 * Wraps a SelfAnalytics tracker as a lazily created singleton and routes basic, view and custom
 * events to its recorder, attaching A/B test user groups to custom events. Static maps hold the
 * test assignments: AB_TEST_MAP lists type codes per test id, GROUP_MAP the assigned group,
 * REAL_TIME_MAP a realtime flag. checkRealTime and updateUserGroup cache mRealTimeReport and
 * mUserGroupJson from those maps, and sendEvent reads only the cached values, so map changes take
 * effect after those are called again. Static senders do nothing until getInstance has created the
 * instance.
 */
package com.misaza.strategy.conquest.battle.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.misaza.strategy.conquest.battle.config.RemoteConfigHelper;
import com.misaza.strategy.conquest.battle.util.ServerConfig;

import lib.common.tracking.EventRecorder;
import lib.common.tracking.SelfAnalytics;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsHelper {
    /**
     * Keyed by test id; a test takes part in grouping and realtime checks only when its list
     * contains type 105.
     */
    private static final HashMap<String, List<Integer>> AB_TEST_MAP = new HashMap<>();
    private static AnalyticsHelper sInstance;
    public static final HashMap<String, TestGroup> GROUP_MAP = new HashMap<>();
    /**
     * Set by checkRealTime; while true, every sendEvent is recorded as realtime whatever its own
     * flag says.
     */
    public static boolean mRealTimeReport = false;
    /**
     * Null when no groups exist; passed unchanged to setUserGroups on every custom event.
     */
    public static JSONArray mUserGroupJson = null;
    public static final HashMap<String, Integer> REAL_TIME_MAP = new HashMap<>();
    private Context mContext;
    private EventRecorder mRecorder;
    /**
     * Milliseconds of the last reach event; it starts at 0, so the first login after process start
     * always sends reach.
     */
    public static long send_reach_analytics_lasttime = 0L;
    private SelfAnalytics mSelfAnalytics;

    private AnalyticsHelper(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null");
        } else {
            mSelfAnalytics = SelfAnalytics.create(context, ServerConfig.appId, ServerConfig.channelId, null);
            mRecorder = mSelfAnalytics.getRecorder();
            mSelfAnalytics.setDebugMode(false);
        }
    }

    /**
     * Returns true at the first test whose types include 105 and whose REAL_TIME_MAP entry is
     * exactly 1, skipping null or empty lists; the result is also stored in mRealTimeReport, which
     * is reset to false when no test matches.
     */
    public static boolean checkRealTime() {
        if (AB_TEST_MAP.size() > 0) {
            Iterator<HashMap.Entry<String, List<Integer>>> iter = AB_TEST_MAP.entrySet().iterator();
            while (true) {
                if (!iter.hasNext()) {
                    break;
                }
                Map.Entry<String, List<Integer>> next = iter.next();
                List<Integer> value = next.getValue();
                if (value == null || value.size() <= 0) {
                    continue;
                }
                if (value.contains(105) && Integer.valueOf(1).equals(REAL_TIME_MAP.get(next.getKey()))) {
                    mRealTimeReport = true;
                    return true;
                }
            }
        }
        mRealTimeReport = false;
        return false;
    }

    public static AnalyticsHelper getInstance(Context context) {
        AnalyticsHelper sharedInstance;
        // Locks on the SelfAnalytics class object so two threads cannot both create the instance;
        // only the first call's context is used, and a null context throws from the constructor,
        // leaving sInstance null.
        synchronized (SelfAnalytics.class) {
            if (sInstance == null) {
                sInstance = new AnalyticsHelper(context);
                sInstance.mContext = context.getApplicationContext();
            }

            sharedInstance = sInstance;
        }

        return sharedInstance;
    }

    /**
     * Returns a group only when the test is in AB_TEST_MAP with type 105 and has a non-null
     * GROUP_MAP entry; a null or empty testId, or any other case, gives null.
     */
    public static String getTestUserGroup(String testId) {
        if (TextUtils.isEmpty(testId)) {
            return null;
        } else {
            if (AB_TEST_MAP.size() > 0 && AB_TEST_MAP.containsKey(testId)) {
                List<Integer> types = AB_TEST_MAP.get(testId);
                if (types != null && types.size() > 0 && types.contains(105) && GROUP_MAP.containsKey(testId)) {
                    TestGroup group = GROUP_MAP.get(testId);
                    if (group != null) {
                        return group.group;
                    }
                }
            }

            return null;
        }
    }

    /**
     * Compares year and day of year in the default calendar and time zone, so 23:59 and 00:01 the
     * next day count as different days though two minutes apart.
     */
    public static boolean isSameDay(long time1, long time2) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(time1));
            Calendar anotherCalendar = Calendar.getInstance();
            anotherCalendar.setTime(new Date(time2));
            boolean sameYear = calendar.get(Calendar.YEAR) == anotherCalendar.get(Calendar.YEAR);
            boolean sameDay = calendar.get(Calendar.DAY_OF_YEAR) == anotherCalendar.get(Calendar.DAY_OF_YEAR);
            return sameYear && sameDay;
        } catch (Exception e) {
            return false;
        }
    }

    // true when more than ten minutes have passed or the day has changed since the last reach event
    private static boolean mustSendActiveAnalytic() {
        long currentTime = System.currentTimeMillis();
        long lastTime = send_reach_analytics_lasttime;
        return currentTime - lastTime > 600000L || !isSameDay(currentTime, lastTime);
    }

    /**
     * Drops the event if getInstance has not run yet; it is recorded as non-realtime unless
     * mRealTimeReport is set.
     */
    public static void sendEvents(String event, String category, String label) {
        AnalyticsHelper helper = sInstance;
        if (helper != null) {
            helper.sendEvent(event, category, label);
        }
    }

    public static void sendNotificationShowAnalytics(Context context, String action, String label) {
        if (context == null) {
            return;
        }
        try {
            AnalyticsHelper.getInstance(context).sendEvent("notification_show", action, label);
        } catch (Exception e) {

        }
    }

    public static void sendRealTimeEvents(String event, String action, String label) {
        AnalyticsHelper helper = sInstance;
        if (helper != null) {
            helper.sendEvent(event, action, label, true);
        }
    }

    /**
     * Builds one object per non-null group with testid, group and realtime, caches the array in
     * mUserGroupJson and returns it; the cache becomes null when GROUP_MAP is empty or every group
     * in it is null.
     */
    public static JSONArray updateUserGroup() {
        JSONArray data = null;
        if (GROUP_MAP.size() > 0) {
            data = new JSONArray();
            Iterator<Map.Entry<String, TestGroup>> iter = GROUP_MAP.entrySet().iterator();
            while (iter.hasNext()) {
                JSONObject jsonObject = new JSONObject();
                Map.Entry<String, TestGroup> next = iter.next();
                TestGroup group = next.getValue();
                if (group != null) {
                    try {
                        jsonObject.put("testid", next.getKey());
                        jsonObject.put("group", group.group);
                        jsonObject.put("realtime", group.realtime);
                    } catch (JSONException e) {
                    }
                    data.put(jsonObject);
                }
            }

            if (data.length() <= 0) {
                data = null;
            }

            mUserGroupJson = data;
            return mUserGroupJson;
        } else {
            mUserGroupJson = data;
            return mUserGroupJson;
        }
    }

    public void init() {
        if (this.mSelfAnalytics != null) {
            this.mSelfAnalytics.start();
        }
    }

    /**
     * The adw_check logs are sent only while the remote flag is enabled, always as realtime
     * events, and exceptions are swallowed.
     */
    public void sendAdwCheckRequestExitLog(String intent) {
        if (!RemoteConfigHelper.isADWCheckLogEnable()) {
            return;
        } else {
            try {
                this.sendEvent("adw_check", "request_exit", intent, true);
            } catch (Exception e) {
            }

        }
    }

    public void sendAdwCheckRequestLog(String packageName) {
        if (!RemoteConfigHelper.isADWCheckLogEnable()) {
            return;
        } else {
            try {
                this.sendEvent("adw_check", "request", packageName, true);
            } catch (Exception e) {
            }
        }
    }

    public void sendAdwCheckResponseLog(String result, String packageName) {
        if (!RemoteConfigHelper.isADWCheckLogEnable()) {
            return;
        } else {
            try {
                this.sendEvent("adw_check", result, packageName, true);
            } catch (Exception e) {

            }
        }
    }

    public void sendBasicAnalytics(String event) {
        if (this.mRecorder == null) {
            return;
        } else {
            this.mRecorder.recordBasic(event);
        }
    }

    public void sendEvent(String event, String category, String label) {
        this.sendEvent(event, category, label, false);
    }

    /**
     * Sends reach before login when more than ten minutes have passed or the day has changed; a
     * reach at 10:00 followed by a login at 10:05 on the same day sends only login.
     */
    public void sendLoginAnalytics() {
        if (mustSendActiveAnalytic()) {
            sendReachAnalytics();
        }

        sendBasicAnalytics("login");
    }

    public void sendReachAnalytics() {
        sendBasicAnalytics("reach");
        // Stamped after recording, so a login within ten minutes on the same day skips reach.
        send_reach_analytics_lasttime = System.currentTimeMillis();
    }

    public void sendView(String event) {
        if (this.mRecorder != null) {
            this.mRecorder.recordView(event);
        }
    }

    /**
     * Pushes the cached user groups to the tracker before each event so the current set is
     * attached; nothing is recorded while the recorder is null.
     */
    public void sendEvent(String event, String action, String label, boolean realtime) {
        if (this.mRecorder != null) {
            this.mSelfAnalytics.setUserGroups(mUserGroupJson);
            this.mRecorder.recordEvent(event, action, label, mRealTimeReport || realtime);
        }
    }
}
