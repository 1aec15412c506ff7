package com.misaza.strategy.conquest.battle.notification;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.misaza.strategy.conquest.battle.analytics.AnalyticsHelper;

// 通知被用户划掉时收到广播
public class NotificationBroadcastReceiver extends BroadcastReceiver {
    private static final String ACTION_DELETE = "notification_deleted";
    private static final String EXTRA_ID = "ntf_id";

    public static PendingIntent createDeleteIntent(Context context, int id) {
        Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
        intent.setAction(ACTION_DELETE);
        intent.putExtra(EXTRA_ID, id);
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_DELETE.equals(intent.getAction())) {
            AnalyticsHelper.sendRealTimeEvents("ws_ntf", intent.getIntExtra(EXTRA_ID, -1) + "_custom", "delete");
        }
    }
}
