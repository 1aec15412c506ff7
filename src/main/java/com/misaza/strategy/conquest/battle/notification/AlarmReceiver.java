package com.misaza.strategy.conquest.battle.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// AlarmScheduler 设置的延时唤醒
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (NotificationHelper.shouldShowInstant(context)) {
            NotificationHelper.showInstantWakeup(context);
        }
        NotificationHelper.scheduleWakeAlarm(context);
    }
}
