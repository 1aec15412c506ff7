package com.misaza.strategy.conquest.battle.notification;

import android.content.Context;
import android.content.SharedPreferences;

import com.misaza.strategy.conquest.battle.MyApplication;
import com.misaza.strategy.conquest.battle.util.PrefsHelper;
import com.misaza.strategy.conquest.battle.util.Utility;

public class UserNotificationManager {
    private static final int TYPE_WAKEUP = 11;
    private static final int TYPE_DAILY_CHALLENGE = 12;

    // 当天是否已计算过唤醒推送的概率
    public static boolean sCalculatedProbability = false;
    // 下一次唤醒推送的命中概率
    public static float sNextNotificationChance = 1f;
    private static boolean sNotificationOn = true;

    // 读取游戏保存的推送设置
    public static void Init() {
        SharedPreferences prefs = MyApplication.instance.getPlayerPrefs();
        sNotificationOn = prefs.getInt("notif_on", 1) != 0;
        sNextNotificationChance = prefs.getFloat("notif_next_chance", 1f);
    }

    public static boolean isNotificationOn() {
        return sNotificationOn;
    }

    /**
     * 每个 key 每天最多展示 limit 次，两次之间至少间隔 interval 毫秒
     */
    public static boolean shouldShowNotification(Context context, String key, long interval, int limit) {
        int count = PrefsHelper.getInt(context, "ntf_count_" + key, 0);
        long lastTime = PrefsHelper.getLong(context, "ntf_time_" + key);
        long now = System.currentTimeMillis();
        if (!Utility.isSameDay(lastTime, now)) {
            count = 0;
        }
        if (count >= limit || now - lastTime < interval) {
            return false;
        }
        PrefsHelper.putInt(context, "ntf_count_" + key, count + 1);
        PrefsHelper.putLong(context, "ntf_time_" + key, now);
        return true;
    }

    // 与即时唤醒相同：有金币且每日挑战未完成时推每日挑战
    public static int getNtfType() {
        if (!shouldShowNoCoinsWakeNotification() && shouldShowBoringWakeNotification()) {
            return TYPE_DAILY_CHALLENGE;
        }
        return TYPE_WAKEUP;
    }

    public static void showNtfOfType(int type, boolean instant) {
        Context context = MyApplication.instance;
        int index = NotificationUtil.getRandomIndex(3);
        if (type == TYPE_DAILY_CHALLENGE) {
            NotificationDisplay.showCustomNotification(context, 11, NotificationDisplay.getTitleText(context, index),
                    NotificationDisplay.getContentText(context, index), instant);
        } else {
            NotificationDisplay.showCustomNotification(context, 10, NotificationDisplay.getWakeupTitleText(context, index),
                    NotificationDisplay.getWakeupContentText(context, index), instant);
        }
    }

    // 金币用完
    public static boolean shouldShowNoCoinsWakeNotification() {
        return PrefsHelper.getInt(MyApplication.instance, NotificationUtil.PREF_KEY_COINS, 0) <= 0;
    }

    // 每日挑战已开放且今天还没有赢
    public static boolean shouldShowBoringWakeNotification() {
        int enableLevel = PrefsHelper.getInt(MyApplication.instance, NotificationUtil.KEY_NOTIF_CHALLENGE_ENABLE_LEVEL, 0);
        long lastWinTime = MyApplication.instance.getPlayerPrefs().getLong("notif_challenge_win_time", 0);
        return NotificationUtil.getMaxPassedLevel() >= enableLevel
                && !Utility.isSameDay(System.currentTimeMillis(), lastWinTime * 1000);
    }

    public static int getCurrentLevel() {
        return MyApplication.instance.getPlayerPrefs().getInt("notif_cur_level", 0);
    }
}
