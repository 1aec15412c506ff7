/*
 * Triggers a virtual-key haptic tap on the activity's hidden view, with flags that override both
 * the view's and the system's haptic settings. It does nothing when the activity or view is
 * missing, and swallows any exception.
 */
package com.misaza.strategy.conquest.battle;

import android.view.HapticFeedbackConstants;

final class HapticFeedbackRunnable implements Runnable {
    @Override
    public void run() {
        try {
            if(UnityPlayerActivity.sPlayerActivity != null && UnityPlayerActivity.sPlayerActivity.hiddenView != null) {
                UnityPlayerActivity.sPlayerActivity.hiddenView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            }
        }catch (Exception e){}
    }
}
