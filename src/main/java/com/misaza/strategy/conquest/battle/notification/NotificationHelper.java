/*
 * Decides when to show a one-off instant wake-up notification and keeps a wake alarm repeating
 * every WAKE_INTERVAL_MS, which is 120000 ms (two minutes). shouldShowInstant gates on the app
 * being in the background, a six-hour gap and a once-a-day random roll. showInstantWakeup picks
 * the text, displays it through NotificationDisplay and records the show in prefs.
 * scheduleWakeAlarm re-arms AlarmScheduler, and once markInstantShown has set INSTANT_SHOWN_KEY it
 * does so unconditionally.
 */
package com.misaza.strategy.conquest.battle.notification;

import android.content.Context;
import android.os.Bundle;

import com.misaza.strategy.conquest.battle.MyApplication;
import com.misaza.strategy.conquest.battle.R;
import com.misaza.strategy.conquest.battle.UnityPlayerActivity;
import com.misaza.strategy.conquest.battle.analytics.FirebaseAnalyticsHelper;
import com.misaza.strategy.conquest.battle.util.Utility;
import com.misaza.strategy.conquest.battle.util.PrefsHelper;

import java.util.Random;

public class NotificationHelper {



    /**
     * 每间隔120秒触发
     *
     */
    public static long WAKE_INTERVAL_MS = 1000 * 60 * 2;

    public static void refreshAlarm(Context context) {
        if(NotificationHelper.isInstantShown(context)) {
            AlarmScheduler.cancelAlarm(context);
        } else {
            AlarmScheduler.cancelAlarm(context);
        }
    }


    /**
     * 符合展示下一次推送的条件： 1.
     * （上次推送时间已经超过6小时、每天检查是否概率命中）<br/>
     * 2. 当前不处于主程序前台 mIsRunning
     */
    public static boolean shouldShowInstant(Context context) {
        boolean showNotification = false;
        long lastShowTime = PrefsHelper.getLong(MyApplication.instance,
                NotificationUtil.PREF_KEY_NOTIFICATION_LAST_SHOW_TIME);

        // Requires the activity not to be running and more than 6 * 3600 * 1000 = 21,600,000 ms
        // (six hours) to have passed since the last show time.
        if (!UnityPlayerActivity.mIsRunning
                && System.currentTimeMillis() - lastShowTime > 6 * 3600 * 1000) {
            // The roll happens only when the saved roll date is not today or
            // sCalculatedProbability is false, so normally at most once per calendar day.
            if (!UserNotificationManager.sCalculatedProbability
                    || !Utility
                    .isSameDay(
                            PrefsHelper.getLong(context,
                                    "last_calc_probability"),
                            System.currentTimeMillis())) {
                UserNotificationManager.sCalculatedProbability = true;
                // The roll date is saved before rolling, so a miss still uses up that day's
                // chance.
                PrefsHelper.putLong(context,
                        "last_calc_probability", System.currentTimeMillis());

                Random random = new Random();

                // nextFloat returns a value in [0, 1), so a chance of 0.3 shows the notification
                // about 30% of the time.
                if (random.nextFloat()  < UserNotificationManager.sNextNotificationChance) {
                    showNotification = true;

                }
            }
        }
        return showNotification;
    }

    public static String INSTANT_SHOWN_KEY = "instwk_nty_show";

    // 是否已展示过即时唤醒通知
    public static boolean isInstantShown(Context context) {
        return PrefsHelper.getBoolean(context, INSTANT_SHOWN_KEY, false);
    }

    public static void markInstantShown(Context context) {
        PrefsHelper.putBoolean(context, INSTANT_SHOWN_KEY, true);
    }

    //立即展示的唤醒推送
    public static void showInstantWakeup(Context context) {
        int showType=11;
        boolean shouldShowNoCoins=UserNotificationManager.shouldShowNoCoinsWakeNotification();
        // Type 12 (daily challenge) is used only when the no-coins case does not apply and the
        // boring case does; otherwise the type stays 11.
        if(!shouldShowNoCoins && UserNotificationManager.shouldShowBoringWakeNotification()){
            showType=12;
        }

        String title=context.getString(R.string.nt_instant_wakeup_title);
        String content=context.getString(R.string.nt_instant_wakeup_content);

        int hitLevel= PrefsHelper.getInt(MyApplication.instance,
                NotificationUtil.KEY_NOTIF_CHALLENGE_ENABLE_LEVEL,0);
        // The win time is stored in seconds and defaults to now, so with no recorded win it counts
        // as today and the challenge text is not used.
        long lastWinTime= MyApplication.instance.getPlayerPrefs().getLong("notif_challenge_win_time",System.currentTimeMillis()/1000);
        if(showType==12 && !Utility.isSameDay(System.currentTimeMillis(), lastWinTime*1000) && NotificationUtil.getMaxPassedLevel()>=hitLevel){
            int index=NotificationUtil.getRandomIndex(3);
            title=NotificationDisplay.getTitleText(MyApplication.instance, index);
            content=NotificationDisplay.getContentText(MyApplication.instance,index);
        }

        // Type 11 posts as nId 10 and type 12 as nId 11, both with instant set to true.
        NotificationDisplay.showCustomNotification(context,showType==11?10:11,title,content,true);

        Bundle bundle = new Bundle();
        bundle.putInt("coin",PrefsHelper.getInt(MyApplication.instance,
                 NotificationUtil.PREF_KEY_COINS, 0));
        bundle.putInt("level",UserNotificationManager.getCurrentLevel());
        String type="Instant_wakeup_notify_show";
        if(showType==12){
            type="Instant_daily_challange_notify_show";
        }
        // This is set after the show, so from here on scheduleWakeAlarm always re-arms the alarm.
        markInstantShown(context);
        PrefsHelper.putLong(MyApplication.instance,
                NotificationUtil.PREF_KEY_NOTIFICATION_LAST_SHOW_TIME,
                System.currentTimeMillis());
        FirebaseAnalyticsHelper.getInstance(context).sendEvent(type,bundle);
    }

    public static void scheduleWakeAlarm(Context context) {

        if (NotificationHelper.isInstantShown(context)) {
            AlarmScheduler.cancelAlarm(context);
            AlarmScheduler.scheduleAlarm(context, WAKE_INTERVAL_MS);
            return;
        }

        /**
         * 1、通关小于5关，不显示
         */
        int currentLevel=PrefsHelper.getInt(MyApplication.instance, NotificationUtil.PREF_KEY_MAX_PASSED_LEVEL, 0);
        // Below five passed levels the method returns without cancelling, so an alarm set earlier
        // stays pending.
        if(currentLevel<5){
            return;
        }

        /**
         * 2、满足推送条件时重新设置唤醒
         */
        if(UserNotificationManager.shouldShowNoCoinsWakeNotification() || UserNotificationManager.shouldShowBoringWakeNotification()) {
            // Cancelling first leaves only the new two-minute alarm pending.
            AlarmScheduler.cancelAlarm(context);
            AlarmScheduler.scheduleAlarm(context, WAKE_INTERVAL_MS);
        }
        return;

    }
}
