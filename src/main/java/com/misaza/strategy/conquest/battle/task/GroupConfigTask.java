/*
 * Loads the user-group config through ConfigQueryService. When the server accepts it, the config
 * is stored in preferences under QueryConfigTask's keys and forwarded to the Unity game object.
 * QueryConfigTask starts this task when its stored config is empty or, on a forced query, expired.
 */
package com.misaza.strategy.conquest.battle.task;

import android.text.TextUtils;

import com.misaza.strategy.conquest.battle.MyApplication;
import com.misaza.strategy.conquest.battle.service.ConfigQueryService;
import com.misaza.strategy.conquest.battle.util.PrefsHelper;
import com.unity3d.player.UnityPlayer;

import lib.support.json.JsonConfig;
import sdk.core.common.util.BaseAsyncTask;

final class GroupConfigTask extends BaseAsyncTask<Void, Void, JsonConfig> {
    @Override
    protected JsonConfig doInBackground(Void... voids) {
        // With no application instance there is no context, so null is returned and onPostExecute
        // stores nothing.
        if (MyApplication.instance == null) return null;
        return (new ConfigQueryService(MyApplication.instance)).load();
    }

    @Override
    protected void onPostExecute(JsonConfig result) {
        if (MyApplication.instance == null) return;
        if (result != null) {
            try {
                // Any exception from reading these fields is swallowed by the catch below, which
                // leaves the stored values unchanged.
                int resultCode = result.getInt("result");
                long expireTime = result.getLong("expired");
                String groupName = result.getString("group");
                JsonConfig config = result.getJson("config");
                // The three values are saved only when result is 1 and both config and group are
                // non-empty. The expiry is stored as received, and QueryConfigTask later compares
                // it with elapsed milliseconds.
                if (resultCode == 1 && config != null && !TextUtils.isEmpty(config.toString()) &&
                        !TextUtils.isEmpty(groupName)) {
                    PrefsHelper.putLong(MyApplication.instance, QueryConfigTask
                            .KEY_TEST_CONFIG_EXPIRE_TIME, expireTime);
                    PrefsHelper.putLong(MyApplication.instance, QueryConfigTask
                            .KEY_LAST_TEST_CONFIG_UPDATE_TIME, System.currentTimeMillis());
                    PrefsHelper.putString(MyApplication.instance, QueryConfigTask
                            .KEY_TEST_CONFIG, config.toString());
                    //通知U3D层有用户分组更新
                    UnityPlayer.UnitySendMessage("GameMaster(Clone)/BridgeChecker", "OnUserGroupUpdate",
                            config.toString());
                }
            } catch (Exception e) {
            }
        }
    }
}
