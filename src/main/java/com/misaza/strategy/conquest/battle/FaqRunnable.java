/*
 * Shows the FAQ view on the player activity and loads the support title page for type 1 or the
 * message page for type 2; any other type only makes the view visible.
 */
package com.misaza.strategy.conquest.battle;

import android.view.View;

final class FaqRunnable implements Runnable {
    final int faqType;

    FaqRunnable(int t) {
        faqType = t;
    }

    @Override
    public void run() {
        UnityPlayerActivity.sPlayerActivity.mFaqView.setVisibility(View.VISIBLE);
        if(faqType == 1) {
            UnityPlayerActivity.sPlayerActivity.mFaqView.showPage("http://www.support-site.example/support/title");
        } else if (faqType == 2) {
            UnityPlayerActivity.sPlayerActivity.mFaqView.showPage("http://www.support-site.example/support/message");
        }
    }
}
