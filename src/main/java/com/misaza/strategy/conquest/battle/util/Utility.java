/*
 * Collects static app helpers: version lookups, install-time and flag storage in the SDK's
 * PrefsStore, checks for installed Facebook and Play Store apps, a same-day check, rating gating
 * by a function switch, and email and APK-install intents. Several helpers read the application
 * through MyApplication.instance and fall back to a default when it is null. Many catch exceptions
 * and return defaults instead of throwing.
 */
package com.misaza.strategy.conquest.battle.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import sdk.core.common.codec.TextCodec;
import sdk.core.common.util.PrefsStore;
import app.tracking.config.switches.FuncSwitches;
import app.core.init.AppInitializer;
import app.tracking.net.HeaderBuilder;

import com.misaza.strategy.conquest.battle.MyApplication;
import com.misaza.strategy.conquest.battle.R;
import com.misaza.strategy.conquest.battle.UnityPlayerActivity;

import java.io.File;
import java.text.SimpleDateFormat;

public class Utility {
    public static final String SP_FIRST_LAUNCHER_KEYWORD = "SP_FIRST_LAUNCHER_KEYWORD";

    public static final String FUNC_SWITCH_RATING = "rate_us";

    public static final String SP_INSTALL_TIME = "SP_INSTALL_TIME";

    public static final String IS_CHECK_ADWCVT = "is_check_adwcvt";

    public static final String APP_NAME = "block";

    /**
     * Returns 0 when the package lookup fails.
     */
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns an empty string when the lookup fails.
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).versionName;

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getHttpHeader() {
        return HeaderBuilder.build(AppInitializer.getContext(), null);
    }

    /**
     * Before the application exists this reports the current time. Afterwards it reports the
     * stored value, or 0 if recordInstallTime has not saved one.
     */
    public static long getInstallTime() {
        if (MyApplication.instance == null) {
            return System.currentTimeMillis();
        } else {
            return PrefsStore.get(MyApplication.instance).getLong(SP_INSTALL_TIME, 0L);
        }
    }

    /**
     * Returns null when the digest fails, for example when no player activity is set.
     */
    public static String getLicenceId() {
        String fpId = null;

        try {
            fpId = TextCodec.digest(UnityPlayerActivity.sPlayerActivity.getPackageName().getBytes(), 5, 20, null).toString();
        } catch (Exception e) {
        }

        return fpId;
    }

    public static int getVersionCode() {
        return getAppVersionCode(MyApplication.instance);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context. Any error while starting
     * the activity is caught and logged.
     */
    public static void installAPKByFile(Context context, File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static boolean isCheckADWCVT() {
        if (MyApplication.instance == null) {
            return false;
        } else {
            return PrefsStore.get(MyApplication.instance).getBoolean(IS_CHECK_ADWCVT, false);
        }
    }

    /**
     * The app counts as installed when the package manager finds its package. A not-found error is
     * logged and gives false.
     */
    public static boolean isFacebookExist(Context context) {
        PackageInfo facebook = null;

        try {
            facebook = context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return facebook != null;
    }

    /**
     * Only a switch value of exactly 1 counts as on.
     */
    public static boolean isFuncSwitchOn(String key) {
        return FuncSwitches.getSwitch(MyApplication.instance, key) == 1;
    }

    public static boolean isGooglePlayExist(Context context) {
        PackageInfo store = null;

        try {
            store = context.getPackageManager().getPackageInfo("com.android.vending", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return store != null;
    }

    /**
     * Compares calendar days in the device's default time zone, so 23:59 and 00:01 on the next day
     * give false even though they are two minutes apart.
     */
    public static boolean isSameDay(long time1, long time2) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            String date1 = format.format(time1);
            String date2 = format.format(time2);
            return date1.equals(date2);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * With the rating switch off this returns false without calling AppRatingUtil.
     */
    public static boolean ratingUsOnTrigger() {
        return !isFuncSwitchOn(FUNC_SWITCH_RATING) ?
                false : AppRatingUtil.tryShowRating(UnityPlayerActivity.sPlayerActivity);
    }

    /**
     * A positive last_play_time in the player prefs marks an existing player, so no install time
     * is recorded. Otherwise the current time is saved only if none is stored yet, so repeated
     * calls keep the first value.
     */
    public static void recordInstallTime() {
        if (MyApplication.instance == null) {
            return;
        }
        SharedPreferences playerPrefs = MyApplication.instance.getPlayerPrefs();
        long lastPlayTime = playerPrefs.getLong("last_play_time", 0L);
        if (lastPlayTime > 0L) {
            return;
        }
        long savedTime = PrefsStore.get(MyApplication.instance).getLong(SP_INSTALL_TIME, 0L);
        if (savedTime <= 0L) {
            PrefsStore.get(MyApplication.instance).putLong(SP_INSTALL_TIME, System.currentTimeMillis());
        }
    }

    /**
     * Trigger events are counted only while the rating switch is on.
     */
    public static void recordRatingTriggerEventTimes() {
        if (!isFuncSwitchOn(FUNC_SWITCH_RATING)) {
            return;
        }
        AppRatingUtil.recordTriggerEvent(MyApplication.instance);
    }

    /**
     * Only the first address is used. A null or empty array throws inside the try and is caught,
     * so nothing opens.
     */
    public static void sendEmail(Context context, String[] to, String subject) {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            Uri uri = Uri.parse("mailto:" + Uri.encode(to[0]));
            intent.setData(uri);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.about_contact_us_text)));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void sendEmailToOffical(Context context, String subject) {
        String email = "contact@support.example";
        sendEmail(context, new String[]{email}, subject);
    }

    /**
     * Does nothing until the application instance exists, so an early call is lost.
     */
    public static void setIsCheckADWCVT(boolean flag) {
        if (MyApplication.instance == null) {
            return;
        }
        PrefsStore.get(MyApplication.instance).putBoolean(IS_CHECK_ADWCVT, flag);
    }
}
