package com.misaza.strategy.conquest.battle.notification;

import com.misaza.strategy.conquest.battle.MyApplication;
import com.misaza.strategy.conquest.battle.util.PrefsHelper;

import java.util.Random;

public class NotificationUtil {
    // 上次展示推送的时间(毫秒)
    public static final String PREF_KEY_NOTIFICATION_LAST_SHOW_TIME = "notif_last_show_time";
    // 每日挑战开放的关卡
    public static final String KEY_NOTIF_CHALLENGE_ENABLE_LEVEL = "notif_challenge_enable_level";
    public static final String PREF_KEY_COINS = "notif_coins";
    public static final String PREF_KEY_MAX_PASSED_LEVEL = "notif_max_passed_level";

    // 已通过的最大关卡
    public static int getMaxPassedLevel() {
        return PrefsHelper.getInt(MyApplication.instance, PREF_KEY_MAX_PASSED_LEVEL, 0);
    }

    // [0, n) 中的随机序号
    public static int getRandomIndex(int n) {
        return new Random().nextInt(n);
    }
}
