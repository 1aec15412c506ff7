package com.misaza.strategy.conquest.battle;

import android.text.TextUtils;

import com.misaza.strategy.conquest.battle.model.ServerConfig;
import com.misaza.strategy.conquest.battle.service.GipsConfigLoader;

import sdk.common.base.util.BaseAsyncTask;

class ConfigFetchTask2 extends BaseAsyncTask<Void, Void, ServerConfig> {
    final UnityPlayerActivity activity;

    ConfigFetchTask2(UnityPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ServerConfig runInBackground(Void... voids) {
        GipsConfigLoader loader = new GipsConfigLoader(activity);
        return loader.load();
    }

    @Override
    protected void onResult(ServerConfig result) {
        super.onResult(result);

        try {
            if (result != null && !TextUtils.isEmpty(result.getJson())) {
                h.a.c.e_2 remoteConfig = new h.a.c.e_2(result.getJson());
                activity.mLoadingConfig = false;
                if (remoteConfig.c("result") == 1) {
                    remoteConfig.e("expired");

                    h.a.c.e_2 configObj = remoteConfig.d("config");
                    activity.mConfigString = configObj.toString();
                }
            }
        } catch (h.a.c.c_2 e) {
            e.printStackTrace();
        }
    }
}
