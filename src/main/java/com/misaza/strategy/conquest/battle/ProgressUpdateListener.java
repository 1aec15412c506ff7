/*
 * Copies each animated value straight into the progress bar and the percent text; unlike
 * ProgressAnimListener it neither caps at 100 nor hides the splash.
 */
package com.misaza.strategy.conquest.battle;

import android.animation.ValueAnimator;

class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final UnityPlayerActivity activity;

    ProgressUpdateListener(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        activity.progressbar.setProgress((Integer)valueAnimator.getAnimatedValue());
        activity.progressTxt.setText((Integer)valueAnimator.getAnimatedValue() + "%");
    }
}
