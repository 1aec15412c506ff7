/*
 * Returns the stored user-group config. It starts a GroupConfigTask refresh when that config is
 * empty or, on a forced query, older than the stored expiry.
 */
package com.misaza.strategy.conquest.battle.task;

import android.text.TextUtils;

import com.misaza.strategy.conquest.battle.MyApplication;
import com.misaza.strategy.conquest.battle.util.PrefsHelper;

public class QueryConfigTask {
    public static final String KEY_TEST_CONFIG = "tst_cfg";
    public static final String KEY_LAST_TEST_CONFIG_UPDATE_TIME = "lst_tst_cfg_tim";
    public static final String KEY_TEST_CONFIG_EXPIRE_TIME = "tst_cfg_exp_tim";

    public static String getConfig() {
        return queryConfig(false);
    }

    public static String queryConfig(boolean forceUpdate) {
        String config = PrefsHelper.getString(MyApplication.instance, KEY_TEST_CONFIG);
        long lastUpdateTime = PrefsHelper.getLong(MyApplication.instance, KEY_LAST_TEST_CONFIG_UPDATE_TIME);
        long expireTime = PrefsHelper.getLong(MyApplication.instance, KEY_TEST_CONFIG_EXPIRE_TIME);
        // For example, with an expiry of 3,600,000, a last update 4,000,000 ms ago and forceUpdate
        // true, a refresh starts. getConfig never forces, so it refreshes only an empty config.
        if (TextUtils.isEmpty(config) || (forceUpdate && System.currentTimeMillis() - lastUpdateTime > expireTime)) {
            new GroupConfigTask().execute();
        }
        // The refresh runs asynchronously, so this returns the value stored before it, which may
        // be empty.
        return config;
    }
}
