/*
 * Bridges a completion callback from AppVersionUtil to analytics: when the callback fires, the
 * stored context is used to send the primary stat.
 */
package com.misaza.strategy.conquest.battle.service;

import android.content.Context;

import com.misaza.strategy.conquest.battle.analytics.StatEndpoints;

import sdk.core.common.util.AppVersionUtil;

final class AnalyticsInitListener implements AppVersionUtil.CompletionListener {
  final Context context;

  AnalyticsInitListener(final Context context) {
    this.context = context;
  }

  @Override public void onComplete() {
    StatEndpoints.sendPrimaryStat(context);
  }
}
