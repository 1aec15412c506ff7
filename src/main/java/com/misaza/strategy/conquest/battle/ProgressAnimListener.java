/*
 * Per-frame listener for the splash progress animation started by ProgressAnimRunnable, which
 * counts up to 140.
 */
package com.misaza.strategy.conquest.battle;

import android.animation.ValueAnimator;
import android.view.View;

class ProgressAnimListener implements ValueAnimator.AnimatorUpdateListener {

    final ProgressAnimRunnable parent;

    ProgressAnimListener(ProgressAnimRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Clamped so the bar and text stop at 100% while the animator keeps counting; a frame
        // value of 120 shows 100%.
        int v = (Integer)valueAnimator.getAnimatedValue();
        if(v > 100) {
            v = 100;
        }
        parent.activity.progressbar.setProgress(v);
        parent.activity.progressTxt.setText(v + "%");

        // the animation runs past 100 so the splash view is removed a little after the bar is full
        if(((Integer)valueAnimator.getAnimatedValue()) >= 140 && parent.activity.spView != null) {
            parent.activity.stopSound();
            parent.activity.spView.setVisibility(View.GONE);
            // Nulling spView makes the check fail on later frames, so the sound stops and the view
            // hides only once.
            parent.activity.spView = null;
        }
    }
}
