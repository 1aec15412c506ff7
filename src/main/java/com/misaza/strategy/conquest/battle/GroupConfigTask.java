/*
 * Same store-and-notify flow as ConfigFetchTask, but it queries FixedConfigQueryService with three
 * integers turned into strings. On result 1 the expiry, save time, config JSON and group are
 * written to preferences. A grp_update analytics event is sent if the group differs from the
 * stored one, and the config goes to Unity's BridgeChecker. Unlike ConfigFetchTask it does not
 * touch mLoadingTestConfig.
 */
package com.misaza.strategy.conquest.battle;

import android.os.Bundle;
import android.text.TextUtils;

import com.misaza.strategy.conquest.battle.analytics.FirebaseAnalyticsHelper;
import com.misaza.strategy.conquest.battle.service.FixedConfigQueryService;
import com.misaza.strategy.conquest.battle.util.PrefsHelper;
import com.unity3d.player.UnityPlayer;

import app.core.common.util.BaseAsyncTask;
import sdk.data.json.JsonConfig;

final class GroupConfigTask extends BaseAsyncTask<Void, Void, JsonConfig> {
    /**
     * Passed to the query in constructor order as the first, second and third argument.
     */
    final int valueOne;
    final int valueTwo;
    final int valueThree;

    GroupConfigTask(int o, int t, int t2) {
        valueOne = o;
        valueTwo = t;
        valueThree = t2;
    }

    @Override
    protected JsonConfig doInBackground(Void... params) {
        MyApplication application = MyApplication.instance;
        if(application == null) {
            return null;
        }

        FixedConfigQueryService service = new FixedConfigQueryService(application);
        // For example, values 3, 0 and 12 are sent as "3", "0" and "12".
        return service.query(String.valueOf(valueOne), String.valueOf(valueTwo), String.valueOf(valueThree));
    }

    @Override
    protected void onPostExecute(JsonConfig config) {
        if(MyApplication.instance == null) {
            return;
        }

        if(config != null) {
            // A failure reading any key is swallowed, leaving the stored config as it was.
            try {
                int result = config.getInt("result");
                long expired = config.getLong("expired");
                String group = config.getString("group");
                JsonConfig c = config.getObject("config");
                if (result == 1) {
                    PrefsHelper.putLong(MyApplication.instance, "tst_cfg_exp_tim", expired);
                    PrefsHelper.putLong(MyApplication.instance, "lst_tst_cfg_tim", System.currentTimeMillis());
                    PrefsHelper.putString(MyApplication.instance, "tst_cfg", c.toString());

                    // TextUtils.equals treats two nulls as equal, so a null group on both sides
                    // logs nothing.
                    String preGrp = PrefsHelper.getString(MyApplication.instance, "tst_cfg_grp");
                    if (!TextUtils.equals(preGrp, group) && MyApplication.instance != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("old_gp", preGrp);
                        bundle.putString("new_gp", group);
                        FirebaseAnalyticsHelper.getInstance(MyApplication.instance);
                        FirebaseAnalyticsHelper.sendEvent("grp_update", bundle);
                    }

                    // Written after the comparison, so the next run compares against this group.
                    PrefsHelper.putString(MyApplication.instance, "tst_cfg_grp", group);
                    UnityPlayer.UnitySendMessage("BridgeChecker", "OnUserGroupUpdate", c.toString());
                }
            }catch (Exception e) {

            }
        }
    }
}
