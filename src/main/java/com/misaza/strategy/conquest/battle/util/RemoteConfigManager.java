/*
 * Lazily creates one Firebase Remote Config wrapper, setting its settings and XML defaults on
 * first use, and exposes fetch and activate. Fetched values take effect only after activateFetched
 * runs, either through activate or through the listener when fetch is asked to activate.
 */
package com.misaza.strategy.conquest.battle.util;

import com.misaza.strategy.conquest.battle.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

/**
 * 远程参数配置之获取
 */
public class RemoteConfigManager {

    FirebaseRemoteConfig remoteConfig;

    private static RemoteConfigManager instance = null;

    private RemoteConfigManager() {
    }

    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
            instance.configure();
        }
        return instance;
    }

    private void configure() {
        FirebaseRemoteConfigSettings remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();

        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setConfigSettings(remoteConfigSettings);
        remoteConfig.setDefaults(R.xml.remote_config_defaults);
    }

    public boolean activate() {
        return remoteConfig.activateFetched();
    }

    public void fetch(boolean activateOnSuccess) {
        long cacheExpiration = 3600;
        // configure turns developer mode off, so this branch is not taken and fetches use a
        // one-hour (3600 s) cache expiration.
        if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }
        remoteConfig.fetch(cacheExpiration).addOnCompleteListener(new RemoteConfigFetchListener(this, activateOnSuccess));
    }
}
