/*
 * Treats message 1 as a verification timeout and passes the token in msg.obj to the activity's
 * current mVerifyListener, if one is set.
 */
package com.misaza.strategy.conquest.battle;

import android.os.Handler;
import android.os.Message;

class VerifyMessageHandler implements Handler.Callback {
    final UnityPlayerActivity activity;

    VerifyMessageHandler(UnityPlayerActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            if (activity.mVerifyListener != null) {
                activity.mVerifyListener.onVerifyTimeout((String) msg.obj);
            }
        }

        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
