/*
 * Wraps the Facebook AppEventsLogger so callers can pass values and parameters as strings. Numeric
 * strings are parsed to doubles, and a JSON object string is flattened into a Bundle of string
 * values before logging. A null logger, or a null event name, makes the call return without
 * logging.
 */
package com.misaza.strategy.conquest.battle.util;

import org.json.JSONException;
import org.json.JSONObject;

import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Iterator;

public class AppEventHelper {
    public static void logEvent(AppEventsLogger eventLogger, String eventName) {
        if (eventLogger == null || eventName == null) {
            return;
        }
        eventLogger.logEvent(eventName);
    }

    /**
     * Null or unparseable input yields 0, so "abc" logs a value of 0.0.
     */
    private static double parseDouble(String str) {
        double value = 0;
        try {
            value = Double.valueOf(str);
        } catch (Exception e) {
        }
        return value;
    }

    public static void logEventWithValue(AppEventsLogger eventLogger, String eventName, String valueToSum, String parameters) {
        if (eventLogger == null || eventName == null) {
            return;
        }

        double value = parseDouble(valueToSum);
        eventLogger.logEvent(eventName, value, toBundle(parameters));
    }

    public static void logPurchase(AppEventsLogger eventLogger, String amount, String parameters) {
        if (eventLogger == null) {
            return;
        }

        double value = parseDouble(amount);
        // Purchases are reported in US dollars whatever the amount string holds.
        Currency currency = Currency.getInstance("USD");
        eventLogger.logPurchase(BigDecimal.valueOf(value), currency, toBundle(parameters));
    }

    /**
     * Each JSON value, nested objects included, is stored as its toString form, so {"lvl":3}
     * becomes the string "3" under key lvl. Empty or malformed input returns null, which means no
     * parameters.
     */
    private static Bundle toBundle(String params) {
        if (TextUtils.isEmpty(params)) {
            return null;
        }

        try {
            JSONObject json = new JSONObject(params);
            Iterator<String> keys = json.keys();
            Bundle bundle = new Bundle();

            while(keys.hasNext()) {
                String key = keys.next();
                String value = json.get(key).toString();
                bundle.putString(key, value);
            }

            return bundle;

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            // ignore
        }

        return null;
    }
}
