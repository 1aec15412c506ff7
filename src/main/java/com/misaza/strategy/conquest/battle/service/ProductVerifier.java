/*
 * Sends a purchase (type, id and token) for verification to the path held in
 * ServerConfig.regionKey and returns the decrypted JSON reply. buildRequest wraps the parameters
 * with buildPurchaseData and sends them with buildPost, and parseResponse decrypts the body.
 */
package com.misaza.strategy.conquest.battle.service;

import android.content.Context;
import android.text.TextUtils;

import com.misaza.strategy.conquest.battle.util.ServerConfig;

import sdk.core.net.ConfigLoader;
import sdk.core.net.RequestFactory;
import sdk.core.net.ServerHost;
import sdk.core.util.codec.StringCipher;
import lib.support.json.JsonConfig;
import lib.common.json.JsonParseException;
import lib.base.http.request.JsonHandler;
import lib.base.http.request.RequestBuilder;
import lib.base.http.request.Response;
import lib.base.cache.Deserializer;

public class ProductVerifier extends ConfigLoader<JsonConfig> {

    public ProductVerifier(Context context) {
        super(context, PRODUCT_PATH);
    }

    public static final String PRODUCT_PATH =
            ServerConfig.regionKey;

    /**
     * Expects params in the order type, id, token; fewer than three throws
     * ArrayIndexOutOfBoundsException, which the catch here does not handle.
     */
    private JsonConfig buildPurchaseData(String... params) {
        JsonConfig payload = new JsonConfig();

        try {
            payload.put("productType", (Object) params[0]);
            payload.put("productId", (Object) params[1]);
            payload.put("productToken", (Object) params[2]);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }

        return payload;
    }

    @Override
    protected JsonConfig parseCache(Deserializer deserializer, String key, String... paths) {
        return null;
    }

    @Override
    protected Response buildRequest(String host, String path, String... params) {


        // The host comes from ServerConfig.deviceKey, not from the host argument.
        host = ServerConfig.deviceKey;
        RequestBuilder builder = RequestFactory.createRequest(context, host,
                ServerHost.HostType.BASE_IF);



        builder.setHandler(new JsonHandler());
        builder.setPath(path);
        builder.addParam("appId", "YOUR_APP_ID");

        builder.addParam("data", buildPurchaseData(params));
        // buildPost is used here, where the other loaders call build.
        return builder.buildPost();
    }

    @Override
    protected JsonConfig parseResponse(Response response, String host, String... params) {
        // Every failure path, including decrypt and parse errors, yields null.
        try {
            if (response != null && response.getBody() != null) {
                String json = (String) response.getBody();
                if (!TextUtils.isEmpty(json)) {
                    String decrypted = StringCipher.decrypt(json, -15);
                    return new JsonConfig(decrypted);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }
}
