/*
 * Fetches the server's current timestamp as a Long through the ApiService template. The request
 * uses the time API path given to the constructor and the base URL, and it carries no device-info
 * header. The reply is decrypted and read as JSON.
 */
package com.misaza.strategy.conquest.battle.service;

import android.content.Context;

import lib.support.cache.CacheReader;
import lib.support.http.client.DefaultConverter;
import lib.support.http.client.HttpRequest;
import lib.support.http.client.HttpResponse;
import sdk.core.util.codec.StringCipher;
import sdk.core.net.ApiService;
import sdk.core.net.RequestFactory;
import sdk.core.net.ServerConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerTimeService extends ApiService<Long> {
    public ServerTimeService(Context context) {
        super(context, ServerConfig.getTimeApi());
    }

    @Override
    protected HttpResponse performRequest(String s, String index, String... args) {
        HttpRequest request = RequestFactory.createForType(context, ServerConfig.getBaseUrl(), ServerConfig.UrlType.BASE_IF);
        request.setConverter(new DefaultConverter());
        request.setPath(index);
        return request.execute();
    }

    @Override
    protected Long parseResponse(HttpResponse resp, String s, String... args) {
        if (resp != null) {
            Object data = resp.getBody();
            if (data != null) {
                String jsString = data.toString();
                try {
                    jsString = StringCipher.decrypt(jsString, -15);
                    JSONObject json = new JSONObject(jsString);
                    // A reply with no "ts" field yields -1 through optLong.
                    return json.optLong("ts", -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // -1 marks a missing response, a null body or unparseable JSON. ServerTimeTask reports a
        // null result with the same value.
        return -1L;
    }

    @Override
    protected Long readCache(CacheReader reader, String s, String... args) {
        // No cached time is offered.
        return null;
    }
}
