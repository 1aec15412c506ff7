/*
 * Holds the SDK endpoint, id and key strings. Each one is produced once, at class load, by passing
 * a stored string through TextCodec.decode with UTF-8.
 */
package com.misaza.strategy.conquest.battle.util;

import sdk.core.common.codec.TextCodec;

public class ServerConfig {
    /**
     * Public so other code can decode strings the same way. Class loading calls it once per
     * constant, in declaration order.
     */
    public static String decode(String encoded) {
        return TextCodec.decode(encoded,"utf8");
    }
    public static final String baseUrl = decode("");
    public static final String appId = decode("");
    public static final String clientKey = decode("");
    public static final String deviceKey = decode("");
    public static final String sdkKey = decode("");
    public static final String secretKey = decode("");
    public static final String trackingKey = decode("");
    public static final String sessionKey = decode("");
    public static final String tokenKey = decode("");
    public static final String userEndpoint = decode("");
    public static final String regionKey = decode("");
    public static final String channelId = decode("");
    public static final String storeKey = decode("");
    public static final String buildKey = decode("");
    public static final String tagKey = decode("");
    public static final String versionKey = decode("");
}
