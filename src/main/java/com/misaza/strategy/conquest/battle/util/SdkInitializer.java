/*
 * Builds the tracking SDK configuration from ServerConfig values and fixed settings, attaches the
 * two callback adapters, registers a config module, and then starts the SDK. The adapters keep a
 * reference to this object, and AnalyticsEventCallback reads its context field later when bundle
 * events arrive.
 */
package com.misaza.strategy.conquest.battle.util;

import android.content.Context;

import app.tracking.config.ConfigModule;
import app.core.init.AppInitializer;
import app.tracking.core.ModuleRegistry;
import app.tracking.core.SdkConfig;

public class SdkInitializer {
    Context context;

    public SdkInitializer(Context context) {
        this.context = context;
    }

    public void initAnalytics() {
        String channelId = "241";
        SdkConfig config = new SdkConfig();
        config.setBaseUrl(ServerConfig.baseUrl);
        config.setAppId(ServerConfig.appId);
        config.setClientKey(ServerConfig.clientKey);
        // 50 * 1024 * 1024 = 52,428,800 bytes, a 50 MiB cache cap.
        config.setMaxCacheSize(50 * 1024 * 1024L);
        config.setUserEndpoint(ServerConfig.userEndpoint);
        config.setSecretKey(ServerConfig.secretKey);
        config.setTrackingKey(ServerConfig.trackingKey);
        config.setSessionKey(ServerConfig.sessionKey);
        config.setSdkKey(ServerConfig.sdkKey);
        config.putParam(ServerConfig.channelId, channelId);
        config.addKey(ServerConfig.appId, ServerConfig.versionKey);
        config.addSecondaryKey(ServerConfig.appId, ServerConfig.versionKey);
        config.setVersionName("1.0.5");
        config.setAppToken("YOUR_APP_TOKEN");
        config.setEventCallback(new SdkCallbackAdapter(this));
        config.setTrackingListener(new AnalyticsEventCallback(this));

        ModuleRegistry.getInstance().register(new ConfigModule(context, 8));
        AppInitializer.getInstance(this.context).start(config);
    }
}
