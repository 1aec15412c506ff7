/*
 * Static entry points for level content. They read cached level data, decide from the activity's
 * config JSON whether a level is replaced, and start background loads through LevelContentService.
 * Config requests and isTestLevel's preference key both use the first level of the 200-level block
 * that holds the saved current level.
 */
package com.misaza.strategy.conquest.battle.adbridge;

import android.content.Context;
import android.text.TextUtils;

import com.misaza.strategy.conquest.battle.MyApplication;
import com.misaza.strategy.conquest.battle.UnityPlayerActivity;
import com.misaza.strategy.conquest.battle.model.LevelData;
import com.misaza.strategy.conquest.battle.service.LevelContentService;
import com.misaza.strategy.conquest.battle.util.PrefsHelper;

import org.json.JSONObject;

public class LevelBridge {
    static Context getContext() {
        return MyApplication.instance.getApplicationContext();
    }

    public static String getLevelData(int level) {
        LevelData levelData = new LevelContentService(getContext()).loadCache(String.valueOf(level));
        // A missing cache entry yields an empty string rather than null.
        return levelData != null ? levelData.getContent() : "";
    }

    public static boolean isReplaceLevel(int level) {
        try {
            JSONObject jsonObject = new JSONObject(UnityPlayerActivity.sPlayerActivity.mConfigString).optJSONObject("level_replace");
            if (jsonObject == null) {
                return false;
            }
            int enable = jsonObject.optInt("enable");
            int startLevel = jsonObject.optInt("start_level", 0);
            int interval = jsonObject.optInt("interval", 0);
            int remainder = jsonObject.optInt("remainder", 0);
            // Example: start_level 10, interval 5, remainder 2 replaces levels 12 and 17 but not
            // 7; a missing enable or an interval of 0 turns replacement off.
            return enable > 0 && interval > 0 && level >= startLevel && level % interval == remainder;
        } catch (Exception e) {
            // Any exception, such as a null activity or config that is not JSON, counts as not
            // replaced.
            return false;
        }
    }

    public static String getLevelInfo(int start, int step, int steps) {
        return "";
    }

    public static boolean isTestLevel() {
        String str = PrefsHelper.getString(getContext(), "lvl_version_id" + currentBlockStart());
        // The block's version id marks a test level when it contains the letter t in either case;
        // empty or missing means false.
        return !TextUtils.isEmpty(str) && str.toLowerCase().contains("t");
    }

    /**
     * First level of the 200-level block containing the current level: level 199 gives 1 and level
     * 200 gives 201; a missing pref counts as 0.
     */
    private static int currentBlockStart() {
        return (MyApplication.instance.getPlayerPrefs().getInt("notif_cur_level", 0) / 200) * 200 + 1;
    }

    public static void reqLevelCf() {
        int acceptedLevel = currentBlockStart();
        // The request runs as a background task, so this returns before it finishes.
        new LevelConfigLoader(acceptedLevel).execute(new Void[0]);
    }

    public static void requestLevelData(int level, int count) {
        // count is passed to LevelDataLoader as its endLevel, and both numbers are sent as
        // strings.
        new LevelDataLoader(level, count).execute(new Void[0]);
    }
}
