/*
 * Calls getGips on the static sPlayerActivity, which must already be set.
 */
package com.misaza.strategy.conquest.battle;

final class GipsSyncRunnable implements Runnable{
    @Override
    public void run() {
        UnityPlayerActivity.sPlayerActivity.getGips();
    }
}
