// Stand-in for the maker's own analytics: records go to the game server's analytics path with the
// app id, channel and current user groups; real-time ones at once, the rest from when start() runs.
package lib.common.tracking;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sdk.core.analytics.stat.StatSender;

public class SelfAnalytics {
    public static final String PATH = "stat/analytics";

    private final String appId;
    private final String channel;
    private JSONArray userGroups;
    private boolean debug;
    private final List<Map<String, String>> pending = new ArrayList<>();
    private boolean started;
    private final EventRecorder recorder = new EventRecorder(this);

    private SelfAnalytics(String appId, String channel, JSONArray userGroups) {
        this.appId = appId;
        this.channel = channel;
        this.userGroups = userGroups;
    }

    public static SelfAnalytics create(Context context, String appId, String channel, JSONArray userGroups) {
        return new SelfAnalytics(appId, channel, userGroups);
    }

    public EventRecorder getRecorder() {
        return recorder;
    }

    public void setDebugMode(boolean debug) {
        this.debug = debug;
    }

    public void setUserGroups(JSONArray userGroups) {
        this.userGroups = userGroups;
    }

    /** Sends what was recorded and not sent yet, and from now on each record as it comes. */
    public void start() {
        List<Map<String, String>> records;
        synchronized (pending) {
            started = true;
            records = new ArrayList<>(pending);
            pending.clear();
        }
        for (Map<String, String> record : records) {
            StatSender.post(PATH, record);
        }
    }

    void record(String kind, String event, String action, String label, boolean realtime) {
        Map<String, String> record = new LinkedHashMap<>();
        record.put("appid", appId);
        record.put("channel", channel);
        record.put("kind", kind);
        record.put("event", event);
        record.put("action", action);
        record.put("label", label);
        record.put("groups", userGroups == null ? null : userGroups.toString());
        if (debug) {
            Log.d("SelfAnalytics", record.toString());
        }
        synchronized (pending) {
            if (!realtime && !started) {
                pending.add(record);
                return;
            }
        }
        StatSender.post(PATH, record);
    }
}
