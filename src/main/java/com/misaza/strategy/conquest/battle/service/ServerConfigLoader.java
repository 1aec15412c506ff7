/*
 * Loads the server config from an encoded path, parses it into a ServerConfig and caches it for a
 * year. parseCache rebuilds a ServerConfig from the Deserializer, so unlike the JSON loaders
 * beside it this loader returns a real object from cache. parseResponse fills that cache after a
 * successful fetch.
 */
package com.misaza.strategy.conquest.battle.service;

import android.content.Context;
import android.text.TextUtils;

import com.misaza.strategy.conquest.battle.config.ServerConfig;

import sdk.core.net.ConfigLoader;
import sdk.core.net.RequestFactory;
import sdk.core.util.codec.StringCipher;
import sdk.core.common.codec.TextCodec;
import lib.base.http.request.JsonHandler;
import lib.base.http.request.RequestBuilder;
import lib.base.http.request.Response;
import lib.base.cache.Deserializer;
import lib.base.cache.ObjectCache;
import lib.support.json.JsonConfig;

public class ServerConfigLoader extends ConfigLoader<ServerConfig> {

    public ServerConfigLoader(Context context) {
        super(context,  CONFIG_PATH);
    }

    /**
     * Decoded once when the class loads, so every instance shares one path.
     */
    public static final String CONFIG_PATH = TextCodec.decode("Y29uZmlnL2dpcHM=", "utf8");

    @Override
    protected ServerConfig parseCache(Deserializer deserializer, String key, String... paths) {
        return deserializer.deserialize(ServerConfig.class);
    }


    @Override
    protected Response buildRequest(String host, String path, String... params) {

        RequestBuilder builder = RequestFactory.createDefaultRequest(context);

        builder.setHandler(new JsonHandler());
        builder.setHeader(TextCodec.decode("WC1Qb3dlci1CeQ==", "utf8"), DeviceInfoBuilder.buildEncodedDeviceInfo(context));
        // 设置Path参数
        builder.setPath(path);

        return builder.build();
    }

    @Override
    protected ServerConfig parseResponse(Response response, String host, String... params) {

        // Any exception returns null and skips the cache write.
        try {
            if (response != null && response.getBody() != null) {
                String json = (String) response.getBody();
                if (!TextUtils.isEmpty(json)) {
                    String decrypted = StringCipher.decrypt(json, -15);
                    JsonConfig config = new JsonConfig(decrypted);
                    ServerConfig serverConfig = new ServerConfig();
                    // After the ServerConfig is filled from the decrypted text, it is cached under
                    // "temp", host and an empty string for 365 * 24 * 3600 * 1000L =
                    // 31,536,000,000 ms; the L suffix keeps the product from overflowing int.
                    serverConfig.load(decrypted);

                    // 缓存一年
                    ObjectCache.put("temp", 365 * 24 * 3600 * 1000L, serverConfig, host, "");
                    return serverConfig;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }
}
