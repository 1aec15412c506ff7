/*
 * Runnable that writes its stored message to the Android error log under the tag zf_bug.
 */
package com.misaza.strategy.conquest.battle.adbridge;

import android.util.Log;

final class LogRunnable implements Runnable {
    final String message;
    LogRunnable(String message) {
        this.message = message;
    }
    @Override
    public void run() {
        Log.e("zf_bug", this.message);
    }
}
