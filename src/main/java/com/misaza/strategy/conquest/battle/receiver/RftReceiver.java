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

  private void backupReferrerAsync(Context paramContext) {
    Executors.newCachedThreadPool().execute(new ReferrerBackupTask(this, paramContext));
  }

  @Override
  public void onReceive(Context paramContext, Intent paramIntent) {
    if ("com.android.vending.INSTALL_REFERRER".equals(paramIntent.getAction())) {
      if (referrerHandled)
        return;
      // The flag is set before the empty check, so a broadcast with an empty referrer still blocks
      // any later one in this process.
      referrerHandled = true;
      String ref = paramIntent.getStringExtra("referrer");
      // Nothing is stored or forwarded for an empty referrer.
      if (TextUtils.isEmpty(ref))
        return;
      new ReferrerThread(this, paramContext, ref).start();
      PreferenceManager.getDefaultSharedPreferences(paramContext).edit().putString("INSTALL_REFERRER_BACKUP", ref).apply();
      backupReferrerAsync(paramContext);
      // The same intent is passed on to Adjust, but only when the referrer is non-empty.
      new AdjustReferrerReceiver().onReceive(paramContext, paramIntent);
    }
  }
}
