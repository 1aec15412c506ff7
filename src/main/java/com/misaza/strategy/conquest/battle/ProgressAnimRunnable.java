/*
 * Animates the splash progress from its current value to 140 over 800 ms; ProgressAnimListener
 * caps the display at 100 and hides the splash once 140 is reached.
 */
package com.misaza.strategy.conquest.battle;

import android.animation.ValueAnimator;

class ProgressAnimRunnable implements Runnable {
    final UnityPlayerActivity activity;

    ProgressAnimRunnable(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(activity.progressbar.getProgress(), 140)
                .setDuration(800);
        valueAnimator.addUpdateListener(new ProgressAnimListener(this));
        valueAnimator.start();
    }
}
