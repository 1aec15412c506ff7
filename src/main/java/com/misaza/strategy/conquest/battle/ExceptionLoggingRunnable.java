/*
 * Wraps another Runnable so that any Exception it throws is printed as a stack trace instead of
 * reaching the caller.
 */
package com.misaza.strategy.conquest.battle;

final class ExceptionLoggingRunnable implements Runnable {
    final Runnable runnable;
    ExceptionLoggingRunnable(Runnable runnable) {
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
