/*
 * Runs on its own thread and sends one install_referrer/received analytics event carrying the
 * referrer string; any exception from the analytics call is printed and the thread then ends.
 */
package com.misaza.strategy.conquest.battle.receiver;

import android.content.Context;

import com.misaza.strategy.conquest.battle.analytics.AnalyticsHelper;

/**
 * Reports the install referrer that RftReceiver received, off the main thread.
 */
class ReferrerThread extends Thread {
  final RftReceiver receiver;
  final Context context;
  final String referrer;

  ReferrerThread(RftReceiver receiver, Context context, String referrer) {
    this.receiver = receiver;
    this.context = context;
    this.referrer = referrer;
  }

  @Override
  public void run() {
    try {
      AnalyticsHelper.getInstance(context).sendEvent("install_referrer", "received", referrer, true);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
