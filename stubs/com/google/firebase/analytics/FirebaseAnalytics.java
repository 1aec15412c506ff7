// Stand-in for Firebase Analytics: logs each event and keeps it in `events` as
// "name {key=value, ...}" (parameters sorted by key), and each user property in `userProperties`,
// for the tests to read.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAnalytics {
    /** Every event logged, oldest first; the reader may clear it. */
    public static final List<String> events = new CopyOnWriteArrayList<>();
    public static final Map<String, String> userProperties = new ConcurrentHashMap<>();

    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        TreeMap<String, Object> sorted = new TreeMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                sorted.put(key, params.get(key));
            }
        }
        // Names and parameters go unchecked here, while Firebase drops events whose names break
        // its rules, such as more than 40 characters.
        String event = name + " " + sorted;
        Log.d("FirebaseAnalytics", event);
        events.add(event);
    }

    public void setUserProperty(String name, String value) {
        Log.d("FirebaseAnalytics", "user property " + name + "=" + value);
        userProperties.put(name, value);
    }
}
