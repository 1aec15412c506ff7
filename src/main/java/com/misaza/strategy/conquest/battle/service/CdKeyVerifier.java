/*
 * Sends a cdkey to the cdkey/verify path and returns the decrypted JSON reply through the
 * ConfigLoader hooks. parseCache always yields null, buildRequest adds the key and a device-info
 * header, and parseResponse decrypts and parses the body.
 */
package com.misaza.strategy.conquest.battle.service;

import android.content.Context;
import android.text.TextUtils;

import sdk.core.net.ConfigLoader;
import sdk.core.net.RequestFactory;
import sdk.core.net.ServerHost;
import sdk.core.util.codec.StringCipher;
import sdk.core.common.codec.TextCodec;
import lib.support.json.JsonConfig;
import lib.base.http.request.JsonHandler;
import lib.base.http.request.RequestBuilder;
import lib.base.http.request.Response;
import lib.base.cache.Deserializer;

public class CdKeyVerifier extends ConfigLoader<JsonConfig> {

    public CdKeyVerifier(Context context) {
        super(context, "cdkey/verify");
    }

    @Override
    protected JsonConfig parseCache(Deserializer deserializer, String key, String... paths) {
        return null;
    }

    @Override
    protected Response buildRequest(String host, String path, String... params) {
        // The host passed in is ignored and replaced by ServerHost.getHost().
        host = ServerHost.getHost();
        RequestBuilder builder = RequestFactory.createRequest(context, host,
                ServerHost.HostType.BASE_IF);

        builder.setHandler(new JsonHandler());
        // Carries the encoded device info under a header name that is decoded at runtime.
        builder.setHeader(TextCodec.decode("WC1Qb3dlci1CeQ==", "utf8"), DeviceInfoBuilder.buildEncodedDeviceInfo(context));
        builder.setPath(path);
        // params[0] is the key, so calling with no params throws ArrayIndexOutOfBoundsException.
        builder.addParam("cdkey", params[0]);

        return builder.build();
    }


    @Override
    protected JsonConfig parseResponse(Response response, String host, String... params) {

        // Any failure in the cast, decryption or JSON parse is swallowed and becomes null, as does
        // a null or empty body.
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
