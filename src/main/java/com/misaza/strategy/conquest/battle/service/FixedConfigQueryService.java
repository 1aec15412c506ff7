/*
 * Queries a fixed-configuration endpoint the same way ConfigQueryService does. Instead of the
 * install time, it sends level, hint and error values taken from the caller's arguments. The reply
 * body is decrypted and parsed into a JsonConfig, and readCache returns null.
 */
package com.misaza.strategy.conquest.battle.service;

import android.content.Context;
import android.text.TextUtils;

import lib.support.cache.CacheReader;
import lib.support.http.client.DefaultConverter;
import lib.support.http.client.HttpRequest;
import lib.support.http.client.HttpResponse;
import lib.support.json.JsonConfig;
import sdk.core.util.codec.StringCipher;
import sdk.core.common.codec.TextCodec;
import sdk.core.net.ApiService;
import sdk.core.net.RequestFactory;
import sdk.core.net.ServerConfig;

public class FixedConfigQueryService extends ApiService<JsonConfig> {
    public FixedConfigQueryService(Context context) {
        super(context, "config/fixed/query");
    }

    @Override
    protected HttpResponse performRequest(String _key, String index, String... args) {
        HttpRequest request = RequestFactory.createForType(context, "https://group.gamestudio.example", ServerConfig.UrlType.BASE_IF);
        request.setConverter(new DefaultConverter());
        request.addHeader(TextCodec.decode("WC1Qb3dlci1CeQ==", "utf8"), DeviceInfoBuilder.buildEncodedDeviceInfo(context));
        request.setPath(index);
        request.addParam("appid", com.misaza.strategy.conquest.battle.util.ServerConfig.appId);
        // args must hold at least three entries, in the order level, hint, error. With fewer
        // entries, an ArrayIndexOutOfBoundsException is thrown before the request is sent.
        request.addParam("level", args[0]);
        request.addParam("hint", args[1]);
        request.addParam("error", args[2]);
        return request.execute();
    }

    @Override
    protected JsonConfig parseResponse(HttpResponse resp, String _key, String... args) {
        try {
            if (resp != null && resp.getBody() != null) {
                String content = (String) resp.getBody();
                if (!TextUtils.isEmpty(content)) {
                    // Decryption or JSON errors are swallowed and the method falls through to
                    // null. A null or empty body also gives null.
                    content = StringCipher.decrypt(content, -15);
                    return new JsonConfig(content);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    protected JsonConfig readCache(CacheReader reader, String _key, String... args) {
        // Returns null, so callers get no cached config from this service.
        return null;
    }
}
