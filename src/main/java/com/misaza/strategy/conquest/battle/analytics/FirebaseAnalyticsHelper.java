/*
 * Keeps one FirebaseAnalytics instance in a static field once getInstance has run, and exposes
 * static senders that log events through it; each sender does nothing before that. String
 * parameters are parsed as JSON and flattened into a Bundle of string values.
 */
package com.misaza.strategy.conquest.battle.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import lib.support.json.JsonConfig;
import lib.common.json.JsonParseException;

import java.util.Iterator;

public class FirebaseAnalyticsHelper {
    private static FirebaseAnalyticsHelper sInstance;
    private Context mContext;
    private static FirebaseAnalytics mFirebaseAnalytics;

    private FirebaseAnalyticsHelper(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Each JSON value is stored through toString, so {"level":3} gives level="3" and nested
     * objects become text; empty input or any parse failure returns null, and the event is then
     * logged without parameters.
     */
    private static Bundle formatBundle(String attributes) {
        if (!TextUtils.isEmpty(attributes)) {
            try {
                JsonConfig json = new JsonConfig(attributes);
                Iterator<String> keys = json.keys();
                Bundle keyBundle = new Bundle();

                while (keys.hasNext()) {
                    String key = keys.next();
                    keyBundle.putString(key, json.get(key).toString());
                }

                return keyBundle;
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (Exception e) {

            }

            return null;
        } else {
            return null;
        }
    }

    public static FirebaseAnalyticsHelper getInstance(Context context) {
        // Only the first call's context creates the Firebase instance; later calls return the same
        // helper.
        if (sInstance == null) {
            sInstance = new FirebaseAnalyticsHelper(context);
            sInstance.mContext = context.getApplicationContext();
        }

        return sInstance;
    }

    /**
     * Only ad type 3 maps to an event name; other types leave it empty and nothing is logged.
     */
    public static void sendAdClickEvent(int adType) {
        if (mFirebaseAnalytics != null) {
            String event = "";
            if (adType == 3) {
                event = "shop_ad_click";
            }

            if (!TextUtils.isEmpty(event)) {
                mFirebaseAnalytics.logEvent(event, null);
            }
        }
    }

    public static void sendEvent(String event, String params) {
        if (mFirebaseAnalytics != null) {
            if (!TextUtils.isEmpty(event)) {
                mFirebaseAnalytics.logEvent(event, formatBundle(params));
            }
        }
    }

    public static void sendPurchaseFailureEvent() {
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent("purchase_cancel", null);
        }
    }

    public static void sendPurchaseSuccessEvent(String value) {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            // Currency is fixed to USD, and the price is the caller's string passed unchanged.
            bundle.putString("currency", "USD");
            bundle.putString("price", value);
            mFirebaseAnalytics.logEvent("purchase_verification", bundle);
        }
    }

    public static void sendEvent(String event, Bundle params) {
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent(event, params);
        }
    }

    public static void sendEvent(String event, Bundle params, String key, String value) {
        if (mFirebaseAnalytics != null) {
            // The user property is set before logging, so it already applies to this event.
            mFirebaseAnalytics.setUserProperty(key, value);
            mFirebaseAnalytics.logEvent(event, params);
        }
    }
}
