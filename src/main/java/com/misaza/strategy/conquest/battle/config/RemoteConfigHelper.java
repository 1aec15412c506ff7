package com.misaza.strategy.conquest.battle.config;

import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.misaza.strategy.conquest.battle.util.RemoteConfigManager;

/**
 * Reads the remote parameters that RemoteConfigManager fetches and activates.
 */
public class RemoteConfigHelper {
    public static final String KEY_ADW_CHECK_LOG = "adw_check_log";

    public static boolean isADWCheckLogEnable() {
        return getValueByKey(KEY_ADW_CHECK_LOG, 0) == 1;
    }

    /**
     * The value of key as a number; defVal when the key has no value or it is not a number.
     */
    public static int getValueByKey(String key, int defVal) {
        // getInstance sets the defaults on first use
        RemoteConfigManager.getInstance();
        try {
            String value = FirebaseRemoteConfig.getInstance().getString(key);
            return TextUtils.isEmpty(value) ? defVal : Integer.parseInt(value);
        } catch (Exception e) {
            return defVal;
        }
    }
}
