/*
 * Schedules or cancels one exact wake-up broadcast to AlarmReceiver. Both methods build the same
 * intent with request code 0, so the PendingIntent rebuilt in cancelAlarm matches the scheduled
 * one and cancels it.
 */
package com.misaza.strategy.conquest.battle.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

// 创建 AlarmManager 进行触发(延时唤醒)
public class AlarmScheduler {
    // 发送 延时唤醒
    public static void scheduleAlarm(Context context, long millDelay) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        final int _id = 0;
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // 唤醒
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, _id, intent, 0);
        // This is a wall-clock deadline for RTC_WAKEUP: a millDelay of 120000 fires about two
        // minutes after this call and wakes the device if it is asleep.
        long timeAt = System.currentTimeMillis() + millDelay;
        // Uses set before KitKat, setExact up to Marshmallow, and setExactAndAllowWhileIdle after
        // that, so the alarm still fires while the device idles.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            alarmMgr.set( AlarmManager.RTC_WAKEUP, timeAt,alarmIntent);
        else if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            alarmMgr.setExact(AlarmManager.RTC_WAKEUP, timeAt, alarmIntent);
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeAt, alarmIntent);

    }

    // 取消 延时唤醒
    public static void cancelAlarm(Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        final int _id = 0;
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, _id, intent, 0);

        alarmMgr.cancel(alarmIntent);
    }
}
