/*
 * Calls UnityPlayerActivity.getConfigString with "true"; MyApplication posts it 500 ms after a
 * TaskCheckEvent.
 */
package com.misaza.strategy.conquest.battle;

class ConfigStringRunnable implements Runnable{
    final MyApplication application;

    ConfigStringRunnable(MyApplication application) {
        this.application = application;
    }
    @Override
    public void run() {
        UnityPlayerActivity.getConfigString("true");
    }
}
