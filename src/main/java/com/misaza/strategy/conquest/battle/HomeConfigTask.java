package com.misaza.strategy.conquest.battle;

import com.misaza.strategy.conquest.battle.service.ContentUnlockLoader;
import com.unity3d.player.UnityPlayer;

import sdk.common.base.util.BaseAsyncTask;

class HomeConfigTask extends BaseAsyncTask<Void, Void, h.a.c.e_2> {
    final UnityPlayerActivity activity;

    HomeConfigTask(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected h.a.c.e_2 runInBackground(Void... voids) {
        ContentUnlockLoader loader = new ContentUnlockLoader(activity);
        return loader.load();
    }

    @Override
    protected void onResult(h.a.c.e_2 result) {
        activity.mLoadingHomeConfig = false;
        super.onResult(result);
        try {
            if (result != null) {
                h.a.c.e_2 config = result.d("data");
                if (config != null) {
                    UnityPlayer.UnitySendMessage("BridgeChecker", "OnHomeConfigRefresh", config.toString());
                }
            }
        } catch (h.a.c.c_2 e) {
            e.printStackTrace();
        }
    }
}
