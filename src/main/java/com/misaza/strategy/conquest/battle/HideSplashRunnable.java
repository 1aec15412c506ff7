/*
 * Calls the activity's onHideSplash and discards any exception it throws, so the thread that
 * posted it keeps running.
 */
package com.misaza.strategy.conquest.battle;

class HideSplashRunnable implements Runnable {
    final UnityPlayerActivity activity;

    HideSplashRunnable(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.onHideSplash();
        }catch (Exception e) {

        }
    }
}
