/*
 * Handles the Play Store install-referrer broadcast once per process: a non-empty referrer goes to
 * a worker thread, into default shared preferences, to a background task, and on to Adjust's
 * receiver.
 */
package com.misaza.strategy.conquest.battle.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.adjust.sdk.AdjustReferrerReceiver;

import java.util.concurrent.Executors;

public class RftReceiver extends BroadcastReceiver {
  // Set once the install referrer broadcast has been handled in this process
  public static boolean referrerHandled = false;
  private Handler handler = new Handler();

  private void backupReferrerAsync(Context context) {
    Executors.newCachedThreadPool().execute(new ReferrerBackupTask(this, context));
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if ("com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
      if (referrerHandled)
        return;
      // Set before the empty check, so even an empty referrer blocks later broadcasts until the
      // process restarts.
      referrerHandled = true;
      String ref = intent.getStringExtra("referrer");
      if (TextUtils.isEmpty(ref))
        return;
      new ReferrerThread(this, context, ref).start();
      PreferenceManager.getDefaultSharedPreferences(context).edit().putString("INSTALL_REFERRER_BACKUP", ref).apply();
      backupReferrerAsync(context);
      // Reached only for a non-empty referrer, so Adjust never receives an empty one from here.
      new AdjustReferrerReceiver().onReceive(context, intent);
    }
  }
}
