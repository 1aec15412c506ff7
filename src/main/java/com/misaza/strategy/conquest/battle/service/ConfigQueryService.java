/*
 * Fetches a JSON configuration from the server through the ApiService template. performRequest
 * builds and sends the HTTP call, and parseResponse turns the body into a JsonConfig. readCache
 * always returns null, so no cached value is offered. The request carries the encoded device-info
 * header from DeviceInfoBuilder, the app id and the install time in seconds.
 */
package com.misaza.strategy.conquest.battle.service;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.misaza.strategy.conquest.battle.util.Utility;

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

public class ConfigQueryService extends ApiService<JsonConfig> {
    public ConfigQueryService(Context context) {
        super(context, "config/query");
    }

    @Override
    protected HttpResponse performRequest(String _key, String index, String... args) {
        HttpRequest request = RequestFactory.createForType(context, "https://group.gamestudio.example", ServerConfig.UrlType.BASE_IF);
        request.setConverter(new DefaultConverter());
        request.addHeader(TextCodec.decode("WC1Qb3dlci1CeQ==", "utf8"), DeviceInfoBuilder.buildEncodedDeviceInfo(context));
        // The request path comes from the index argument; it is not fixed here.
        request.setPath(index);
        request.addParam("appid", com.misaza.strategy.conquest.battle.util.ServerConfig.appId);
        request.addParam("inst", installTimeSeconds());
        return request.execute();
    }

    private long installTimeSeconds() {
        // Integer division drops the milliseconds, so 5,999 ms becomes 5.
        return Utility.getInstallTime() / DateUtils.SECOND_IN_MILLIS;
    }

    @Override
    protected JsonConfig parseResponse(HttpResponse resp, String _key, String... args) {
        try {
            if (resp != null && resp.getBody() != null) {
                String content = (String) resp.getBody();
                if (!TextUtils.isEmpty(content)) {
                    // The body is decrypted before it is parsed as JSON.
                    content = StringCipher.decrypt(content, -15);
                    return new JsonConfig(content);
                }
            }
        } catch (Exception e) {
        }
        // A null response, a null or empty body, or any exception from the cast, the decryption or
        // the parsing all end here with null.
        return null;
    }

    @Override
    protected JsonConfig readCache(CacheReader reader, String _key, String... args) {
        // Returns null, so this service supplies no cached config.
        return null;
    }
}
