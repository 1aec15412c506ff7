/*
 * Fetches the cfg/tve config on every load and stores its inner config object and expiry in prefs
 * for later readers. It never reads a cache and, unlike HillConfigLoader, does no freshness check
 * before building the request.
 */
package com.misaza.strategy.conquest.battle.service;

import android.content.Context;
import android.text.TextUtils;

import com.misaza.strategy.conquest.battle.MyApplication;
import com.misaza.strategy.conquest.battle.util.PrefsHelper;

import sdk.core.net.ConfigLoader;
import sdk.core.net.RequestFactory;
import sdk.core.util.codec.StringCipher;
import lib.support.json.JsonConfig;
import lib.base.http.request.JsonHandler;
import lib.base.http.request.RequestBuilder;
import lib.base.http.request.Response;
import lib.base.cache.Deserializer;

public class TveConfigLoader extends ConfigLoader<JsonConfig> {
    public TveConfigLoader(Context context) {
        super(context, "cfg/tve");
    }


    @Override
    protected JsonConfig parseCache(Deserializer deserializer, String key, String... paths) {
        return null;
    }

    @Override
    protected Response buildRequest(String host, String path, String... params) {
        // Uses the same RequestFactory call as HillConfigLoader, without the device-info header
        // that some other loaders add.
        RequestBuilder builder = RequestFactory.createRequest(context,true, "");
        builder.setHandler(new JsonHandler());
        builder.setPath(path);
        return builder.build();
    }

    //解析响应结果
    @Override
    protected JsonConfig parseResponse(Response response, String host, String... params) {
        try {
            if (response != null && response.getBody() != null) {
                String json = (String) response.getBody();
                if (!TextUtils.isEmpty(json)) {
                    String decrypted = StringCipher.decrypt(json, -15);
                    // A failure reading expired or config reaches the catch before any pref is
                    // written, so the stored values stay as they were.
                    JsonConfig config = new JsonConfig(decrypted);
                    // Stored exactly as the reply gives it, with no scaling to milliseconds.
                    long expiredTime = config.getLong("expired");
                    JsonConfig realConfig = config.getJsonConfig("config");

                    // Saved as JSON text under key_rv_cfg, so readers must parse it back.
                    PrefsHelper.putString(MyApplication.instance, "key_rv_cfg", realConfig.toString());

                    PrefsHelper.putLong(MyApplication.instance, "rv_last_time",
                            System.currentTimeMillis());
                    PrefsHelper.putLong(MyApplication.instance, "rv_expire_time", expiredTime);

                    // Returns the full decrypted reply rather than the saved inner object.
                    return new JsonConfig(decrypted);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }
}
