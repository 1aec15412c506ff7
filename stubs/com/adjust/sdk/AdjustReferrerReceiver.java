// Stand-in for the Adjust SDK's AdjustReferrerReceiver: hears the install referrer broadcast and
// only logs it (there is no attribution service).
package com.adjust.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AdjustReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("Adjust", "referrer " + intent.getStringExtra("referrer"));
    }
}
