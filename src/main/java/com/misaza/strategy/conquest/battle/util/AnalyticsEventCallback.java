/*
 * Receives callbacks from the tracking SDK and forwards them to the app's analytics helpers. Plain
 * and deferred events, each with two attribute strings, go to AnalyticsHelper.sendEvents. Bundle
 * events go to the Firebase helper, which is obtained from the initializer's context.
 */
package com.misaza.strategy.conquest.battle.util;

import android.os.Bundle;
import android.text.TextUtils;

import app.tracking.listener.TrackingListener;

import com.misaza.strategy.conquest.battle.analytics.AnalyticsHelper;
import com.misaza.strategy.conquest.battle.analytics.FirebaseAnalyticsHelper;

class AnalyticsEventCallback implements TrackingListener {
    final SdkInitializer delegate;

    AnalyticsEventCallback(SdkInitializer caller) {
        delegate = caller;
    }

    @Override
    public void onEvent(String eventId, String eventAttr1, String eventAttr2) {
        AnalyticsHelper.sendEvents(eventId, eventAttr1, eventAttr2);
    }

    @Override
    public void onBundleEvent(String eventId, Bundle bundle) {
        // Bundle events whose id is null or empty are dropped without being sent.
        if (!TextUtils.isEmpty(eventId)) {
            FirebaseAnalyticsHelper analyticsHelper = FirebaseAnalyticsHelper.getInstance(delegate.context);
            analyticsHelper.sendEvent(eventId, bundle);
        }
    }

    @Override
    public void onDeferredEvent(String eventId, String eventAttr1, String eventAttr2) {
        AnalyticsHelper.sendEvents(eventId, eventAttr1, eventAttr2);
    }
}
