/*
 * Calls UnityPlayerActivity.queryConfig(true); MyApplication posts it 5000 ms after a
 * TaskCheckEvent.
 */
package com.misaza.strategy.conquest.battle;

class QueryConfigRunnable implements Runnable{
    final MyApplication application;

    QueryConfigRunnable(MyApplication application) {
        this.application = application;
    }
    @Override
    public void run() {
        UnityPlayerActivity.queryConfig(true);
    }
}
