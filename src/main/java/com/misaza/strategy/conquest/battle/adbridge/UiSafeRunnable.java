/*
 * Wraps a Runnable so any Exception it throws is printed and swallowed, which keeps a failing ad
 * call from crashing the UI thread.
 */
package com.misaza.strategy.conquest.battle.adbridge;

final class UiSafeRunnable implements Runnable {
    final Runnable runnable;
    UiSafeRunnable(Runnable runnable) {
        this.runnable = runnable;
    }
    @Override
    public void run() {
        try {
            this.runnable.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
