/*
 * Loads the cfg/foo config, saves its hill value and expiry in prefs, and uses those prefs to skip
 * requests while the saved data is fresh. buildRequest reads the expire_time and last_time that an
 * earlier parseResponse wrote, and forceReq bypasses that check.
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

// 获取 hill 配置及其过期时间
public class HillConfigLoader extends ConfigLoader<JsonConfig> {

    public HillConfigLoader(Context context, boolean forceReq) {
        super(context, "cfg/foo");
        // When true, the request is sent even while the saved data has not expired.
        this.forceRefresh = forceReq;
    }

    private boolean forceRefresh;

    @Override
    protected JsonConfig parseCache(Deserializer deserializer, String key, String... paths) {
        return null;
    }

    @Override
    protected Response buildRequest(String host, String path, String... params) {

        long expire=PrefsHelper.getLong(MyApplication.instance,
                "expire_time");
        long last=PrefsHelper.getLong(MyApplication.instance,
                "last_time");
        //true 表示缓存已过期
        boolean expired=System.currentTimeMillis()-last >=expire ;
        // The data counts as expired once at least expire_time ms have passed since last_time:
        // saved at 10:00 with 3,600,000, it stays fresh until 11:00, and returning null means no
        // request is built for this load.
        if(!forceRefresh && !expired){
            return null;
        }

        RequestBuilder builder =RequestFactory.createRequest(context, true, "");

        // 设置响应处理器
        builder.setHandler(new JsonHandler());

        // 设置Path参数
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
                    JsonConfig config = new JsonConfig(decrypted);
                    // The reply's expired value is in seconds, so 3600 becomes 3,600,000 ms.
                    long expiredTime = config.getLong("expired") * 1000;

                    JsonConfig realConfig = config.getJsonConfig("config");
                    int hillHelp = realConfig.getInt("hill");

                    // If reading expired, config or hill throws, the catch returns null before any
                    // pref is written.
                    PrefsHelper.putInt(MyApplication.instance, "key_hill", hillHelp);
                    PrefsHelper.putLong(MyApplication.instance, "last_time",
                            System.currentTimeMillis());
                    PrefsHelper.putLong(MyApplication.instance, "expire_time", expiredTime);

                    // Returns the whole decrypted reply, not just the inner config object.
                    return new JsonConfig(decrypted);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }
}
