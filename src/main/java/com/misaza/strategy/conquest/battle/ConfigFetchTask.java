/*
 * Fetches the test configuration through ConfigQueryService in the background and stores it on the
 * main thread. mLoadingTestConfig is set true while the query runs and false after onPostExecute,
 * so other code can see a fetch in progress. On a result of 1 it saves the expiry, the save time,
 * the config JSON and the group in preferences. It logs a grp_update analytics event with the old
 * and new group when the group changed, and sends the config JSON to Unity's BridgeChecker object.
 */
package com.misaza.strategy.conquest.battle;

import android.os.Bundle;
import android.text.TextUtils;

import com.misaza.strategy.conquest.battle.analytics.FirebaseAnalyticsHelper;
import com.misaza.strategy.conquest.battle.service.ConfigQueryService;
import com.misaza.strategy.conquest.battle.util.PrefsHelper;
import com.unity3d.player.UnityPlayer;

import app.core.common.util.BaseAsyncTask;
import sdk.data.json.JsonConfig;

final class ConfigFetchTask extends BaseAsyncTask<Void, Void, JsonConfig> {

    @Override
    protected JsonConfig doInBackground(Void... params) {
        if(MyApplication.instance == null) {
            return null;
        }

        UnityPlayerActivity.mLoadingTestConfig = true;
        ConfigQueryService service = new ConfigQueryService(MyApplication.instance);
        return service.query();
    }

    @Override
    protected void onPostExecute(JsonConfig config) {
        if(MyApplication.instance == null) {
            return;
        }

        if(config != null) {
            // A missing key or a parse error lands in the empty catch, so nothing is stored and
            // the flag is still cleared below.
            try {
                int result = config.getInt("result");
                long expired = config.getLong("expired");
                String group = config.getString("group");
                JsonConfig c = config.getObject("config");
                if (result == 1) {
                    PrefsHelper.putLong(MyApplication.instance, "tst_cfg_exp_tim", expired);
                    // Records the save time in milliseconds since the epoch.
                    PrefsHelper.putLong(MyApplication.instance, "lst_tst_cfg_tim", System.currentTimeMillis());
                    PrefsHelper.putString(MyApplication.instance, "tst_cfg", c.toString());

                    // Read before the new group is written, so the event carries the previous
                    // value.
                    String preGrp = PrefsHelper.getString(MyApplication.instance, "tst_cfg_grp");
                    if (!TextUtils.equals(preGrp, group) && MyApplication.instance != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("old_gp", preGrp);
                        bundle.putString("new_gp", group);
                        FirebaseAnalyticsHelper.getInstance(MyApplication.instance);
                        FirebaseAnalyticsHelper.sendEvent("grp_update", bundle);
                    }

                    PrefsHelper.putString(MyApplication.instance, "tst_cfg_grp", group);
                    UnityPlayer.UnitySendMessage("BridgeChecker", "OnUserGroupUpdate", c.toString());
                }
            }catch (Exception e) {

            }
        }

        // Runs after a null result too, so a failed query still clears the loading flag.
        UnityPlayerActivity.mLoadingTestConfig = false;
    }
}
