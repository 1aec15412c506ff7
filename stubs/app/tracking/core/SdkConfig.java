// Stand-in for the tracking SDK's config: its setters fill InitCallback.config; listener and callback go to TrackingManager.
package app.tracking.core;

import app.core.init.InitCallback;
import app.tracking.TrackingManager;
import app.tracking.listener.AppEventCallback;
import app.tracking.listener.TrackingListener;

public class SdkConfig extends InitCallback {
    public void setBaseUrl(String v) { config.baseUrl = v; }
    public void setAppId(String v) { config.appId = v; }
    public void setClientKey(String v) { config.clientKey = v; }
    public void setMaxCacheSize(long v) { config.maxCacheSize = v; }
    public void setUserEndpoint(String v) { config.userEndpoint = v; }
    public void setSecretKey(String v) { config.secretKey = v; }
    public void setTrackingKey(String v) { config.trackingKey = v; }
    public void setSessionKey(String v) { config.sessionKey = v; }
    public void setSdkKey(String v) { config.sdkKey = v; }
    public void putParam(String k, String v) { config.params.put(k, v); }
    public void addKey(String k, String v) { config.keys.put(k, v); }
    public void addSecondaryKey(String k, String v) { config.secondaryKeys.put(k, v); }
    public void setVersionName(String v) { config.versionName = v; }
    public void setAppToken(String v) { config.appToken = v; }

    public void setEventCallback(AppEventCallback cb) {
        TrackingManager.getInstance().setCallback(cb);
    }

    public void setTrackingListener(TrackingListener l) {
        TrackingManager.getInstance().setListener(l);
    }
}
