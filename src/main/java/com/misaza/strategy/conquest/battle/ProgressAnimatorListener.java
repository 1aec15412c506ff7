/*
 * Copies each ValueAnimator frame onto the activity's progress bar and a percent label; the
 * animated value must be an Integer, or both casts fail.
 */
package com.misaza.strategy.conquest.battle;

import android.animation.ValueAnimator;

class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final UnityPlayerActivity activity;
    ProgressAnimatorListener(UnityPlayerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.activity.progressbar.setProgress((Integer) valueAnimator.getAnimatedValue());
        this.activity.progressTxt.setText((Integer) valueAnimator.getAnimatedValue() + "%");
    }
}
