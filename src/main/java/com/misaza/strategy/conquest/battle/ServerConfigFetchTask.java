/*
 * Fetches a server configuration with ServerConfigLoader in runInBackground, then in onResult
 * clears the activity's loading flag and, when the returned JSON has "result" equal to 1, stores
 * its "config" object as a string on the activity. Any JSON error is caught and printed, leaving
 * mConfigString unchanged.
 */
package com.misaza.strategy.conquest.battle;

import org.json.JSONException;
import org.json.JSONObject;

import android.text.TextUtils;

import com.misaza.strategy.conquest.battle.config.ServerConfig;
import com.misaza.strategy.conquest.battle.service.ServerConfigLoader;

import sdk.core.common.util.BaseAsyncTask;

class ServerConfigFetchTask extends BaseAsyncTask<Void, Void, ServerConfig> {
    final UnityPlayerActivity activity;

    ServerConfigFetchTask(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ServerConfig runInBackground(Void... voids) {
        ServerConfigLoader loader = new ServerConfigLoader(activity);
        return loader.load();
    }

    @Override
    protected void onResult(ServerConfig result) {
        // Cleared before parsing, so the flag resets even for a null result or malformed JSON.
        activity.mLoadingConfig = false;
        super.onResult(result);

        try {
            if (result != null && !TextUtils.isEmpty(result.getJson())) {
                JSONObject remoteConfig = new JSONObject(result.getJson());
                // getInt throws when "result" is absent or not numeric, which skips storing the
                // config.
                if (remoteConfig.getInt("result") == 1) {
                    // The value is discarded, but a missing or non-numeric "expired" still throws
                    // and stops mConfigString from being set.
                    remoteConfig.getLong("expired");

                    JSONObject configObj = remoteConfig.getJSONObject("config");
                    activity.mConfigString = configObj.toString();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
