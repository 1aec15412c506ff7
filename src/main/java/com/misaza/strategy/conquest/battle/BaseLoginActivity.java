/*
 * Base activity that sends the login reports once per process. The first subclass created as task
 * root fires StatEndpoints.sendSecondaryStat and the AnalyticsHelper login analytics.
 */
package com.misaza.strategy.conquest.battle;

import android.app.Activity;
import android.os.Bundle;

import com.misaza.strategy.conquest.battle.analytics.AnalyticsHelper;
import com.misaza.strategy.conquest.battle.analytics.StatEndpoints;

public abstract class BaseLoginActivity extends Activity {

    /**
     * Static, so it holds for every subclass until the process ends; an activity that is not task
     * root never sets it.
     */
    private static boolean isSentLogin = false;

    private void sendLoginLog() {
        if (isTaskRoot() && !isSentLogin) {
            isSentLogin = true;
            StatEndpoints.sendSecondaryStat(this);
            AnalyticsHelper.getInstance(this).sendLoginAnalytics();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sendLoginLog();
    }
}
