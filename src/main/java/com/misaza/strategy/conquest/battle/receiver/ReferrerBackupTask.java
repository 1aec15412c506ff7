/*
 * Re-reads the referrer backup from the default SharedPreferences and writes the same value back
 * with commit(), which persists it synchronously on the calling thread; when no backup is stored,
 * nothing is written.
 */
package com.misaza.strategy.conquest.battle.receiver;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Writes the referrer backup that RftReceiver applied through to storage, so it survives the
 * process: ReferrerHelper reads it from INSTALL_REFERRER_BACKUP in the default prefs.
 */
class ReferrerBackupTask implements Runnable {
  final RftReceiver receiver;
  final Context context;

  ReferrerBackupTask(RftReceiver receiver, Context context) {
    this.receiver = receiver;
    this.context = context;
  }

  @Override
  public void run() {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    String ref = prefs.getString("INSTALL_REFERRER_BACKUP", null);
    if (ref != null) {
      // The stored value does not change; commit() only makes sure it has reached disk before
      // run() returns.
      prefs.edit().putString("INSTALL_REFERRER_BACKUP", ref).commit();
    }
  }
}
