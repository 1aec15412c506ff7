// Stand-in for the Facebook SDK's AppEventsLogger: logs each app event and keeps it in `events`
// as "name value {key=value, ...}" (parameters sorted by key) for the tests to read.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppEventsLogger {
    /** Every event logged, oldest first; the reader may clear it. */
    public static final List<String> events = new CopyOnWriteArrayList<>();

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        log(eventName);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        log(eventName + " " + valueToSum + " " + sorted(parameters));
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        log("purchase " + purchaseAmount + " " + currency + " " + sorted(parameters));
    }

    /**
     * Nothing is sent to Facebook, whose logger batches and uploads events; e.g. a 1.99 USD
     * purchase with b=2, a=1 keeps "purchase 1.99 USD {a=1, b=2}".
     */
    private static void log(String event) {
        Log.d("AppEventsLogger", event);
        events.add(event);
    }

    private static TreeMap<String, Object> sorted(Bundle bundle) {
        TreeMap<String, Object> map = new TreeMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                map.put(key, bundle.get(key));
            }
        }
        return map;
    }
}
