/*
 * Loads the home configuration in the background through ContentUnlockLoader. The reply's "data"
 * object is passed as a string to the Unity BridgeChecker object as OnHomeConfigRefresh.
 */
package com.misaza.strategy.conquest.battle;

import org.json.JSONException;
import org.json.JSONObject;

import com.misaza.strategy.conquest.battle.service.ContentUnlockLoader;
import com.unity3d.player.UnityPlayer;

import sdk.core.common.util.BaseAsyncTask;

class HomeConfigTask extends BaseAsyncTask<Void, Void, JSONObject> {
    final UnityPlayerActivity activity;

    HomeConfigTask(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected JSONObject runInBackground(Void... voids) {
        ContentUnlockLoader loader = new ContentUnlockLoader(activity);
        return loader.load();
    }

    @Override
    protected void onResult(JSONObject result) {
        // Cleared first, before any parsing, so the activity can start another load even when the
        // reply is null or malformed.
        activity.mLoadingHomeConfig = false;
        super.onResult(result);
        try {
            if (result != null) {
                // A missing or non-object "data" throws JSONException. That exception is caught
                // and logged below, so nothing is sent to Unity.
                JSONObject config = result.getJSONObject("data");
                if (config != null) {
                    UnityPlayer.UnitySendMessage("BridgeChecker", "OnHomeConfigRefresh", config.toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
