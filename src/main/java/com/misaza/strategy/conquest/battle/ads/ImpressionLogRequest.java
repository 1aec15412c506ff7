/*
 * Wraps a JSON list of impression items in a payload under "data", then builds an HTTP call to the
 * path in logPath on the BASE_IF host, with encoded device info, the token and the app id
 * attached. Responses and errors both return null, so callers get no result back from execute.
 */
package com.misaza.strategy.conquest.battle.ads;

import android.content.Context;

import sdk.core.net.ApiRequest;
import sdk.core.net.ApiType;
import sdk.core.net.RequestFactory;
import sdk.core.net.ResultParser;
import sdk.core.common.codec.TextCodec;

import com.misaza.strategy.conquest.battle.service.DeviceInfoBuilder;
import com.misaza.strategy.conquest.battle.util.ServerConfig;

import lib.common.error.HttpError;
import lib.support.http.client.HttpRequest;
import lib.base.http.request.RequestBuilder;
import lib.support.json.JsonConfig;
import lib.common.json.JsonList;
import lib.common.json.JsonParseException;

public class ImpressionLogRequest extends ApiRequest<Void> {
    public static final String logPath = ServerConfig.channelId;
    /**
     * Stays null if the put in the constructor throws, and buildRequest then adds that null
     * payload as it is.
     */
    private JsonConfig payload;

    public ImpressionLogRequest(Context context, JsonList data) {
        super(context, "log/foobar");
        try {
            payload = new JsonConfig();
            payload.put("data", data);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected HttpRequest buildRequest(String appId, String token, String... args) {
        RequestBuilder req = RequestFactory.create(context, logPath, ApiType.Host.BASE_IF);
        req.setParser(new ResultParser());
        // The extra's name is decoded by TextCodec on every build, and its value is the encoded
        // device info.
        req.addExtra(TextCodec.decode("WC1Qb3dlci1CeQ==", "utf8"), DeviceInfoBuilder.buildEncodedDeviceInfo(context));
        req.setToken(token);
        req.addParam("appid", appId);
        req.addJson("data", payload);
        return req.build();
    }

    @Override
    protected Void handleResponse(HttpRequest res, String appId, String... args) {
        try {
            if (res != null && res.getResult() != null) {
                JsonConfig resObj = (JsonConfig) res.getResult();
                if (resObj != null) {
                    resObj.optJsonObject("data");
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    protected Void handleError(HttpError error, String appId, String... args) {
        return null;
    }
}
