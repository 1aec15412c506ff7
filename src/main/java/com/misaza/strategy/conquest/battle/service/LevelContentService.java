/*
 * Downloads per-level content and remembers which version of each level was last received.
 * performRequest reads the level from args[0], reports a query event, and asks the server for that
 * level along with the stored version id. parseResponse decrypts the reply and stores the new
 * version id and time under level-numbered preference keys. It then caches the data and may notify
 * the Unity game object. The level field carries the value from the request to the parse step, so
 * both must run on the same instance in that order.
 */
package com.misaza.strategy.conquest.battle.service;

import android.content.Context;
import android.text.TextUtils;

import com.misaza.strategy.conquest.battle.analytics.AnalyticsHelper;
import com.misaza.strategy.conquest.battle.model.LevelData;
import com.misaza.strategy.conquest.battle.util.PrefsHelper;
import com.unity3d.player.UnityPlayer;

import lib.support.cache.CacheReader;
import lib.support.cache.CacheStore;
import lib.support.http.client.DefaultConverter;
import lib.support.http.client.HttpRequest;
import lib.support.http.client.HttpResponse;
import lib.support.json.JsonConfig;
import sdk.core.util.codec.StringCipher;
import sdk.core.common.codec.TextCodec;
import sdk.core.net.ApiService;
import sdk.core.net.RequestFactory;
import sdk.core.net.ServerConfig;

public class LevelContentService extends ApiService<LevelData> {
    public static final String CONTENT_PATH = TextCodec.decode("Y29udC9sZXZjb250", "utf8");
    /**
     * Shared between performRequest and parseResponse. It stays 1 until a request parses args[0].
     */
    private int  level = 1;

    public LevelContentService(Context context) {
        super(context, CONTENT_PATH);
    }

    @Override
    protected LevelData readCache(CacheReader reader, String path, String... args) {
        // Reads cached level data through the given reader as a LevelData.
        return reader.read(LevelData.class);
    }

    @Override
    protected HttpResponse performRequest(String path, String domain, String... args) {
        try {
            // A missing or non-numeric first argument resets the level to 1. For example, "abc" or
            // an empty args array both request level 1.
            level = Integer.parseInt(args[0]);
        } catch (Exception e) {
            level = 1;
        }
        AnalyticsHelper.sendEvents("NLevelSegment", String.valueOf(level), "android_query_data");
        HttpRequest request = RequestFactory.create(context, ServerConfig.getBaseUrl());
        request.setConverter(new DefaultConverter());
        request.addHeader(TextCodec.decode("WC1Qb3dlci1CeQ==", "utf8"), DeviceInfoBuilder.buildEncodedDeviceInfo(context));
        // The preference keys append the level number, so level 3 uses lvl_version_id3 and
        // lvl_version_time3.
        String versionId = PrefsHelper.getString(context, "lvl_version_id" + level);
        long lastUpdateTime = PrefsHelper.getLong(context, "lvl_version_time" + level);
        // a stored version older than 365 days is requested again from scratch
        if (System.currentTimeMillis() - lastUpdateTime > 31536000000L) {
            versionId = "0";
        }
        request.setPath(domain);
        request.addParam("vid", versionId);
        request.addParam("lev", level);
        return request.execute();
    }

    @Override
    protected LevelData parseResponse(HttpResponse resp, String path, String... args) {
        try {
            if (resp != null && resp.getBody() != null) {
                String content = (String) resp.getBody();
                if (!TextUtils.isEmpty(content)) {
                    content = StringCipher.decrypt(content, -15);
                    // Only the "data" object is kept. A reply without it, or without a non-empty
                    // vid, writes nothing and returns null.
                    JsonConfig config = new JsonConfig(content).getJson("data");
                    if (config != null) {
                        String vid = config.getString("vid");
                        if (!TextUtils.isEmpty(vid)) {
                            AnalyticsHelper.sendEvents("NLevelSegment", String.valueOf(level), "android_received_data");
                            // Saving the vid and the current time means the next request sends
                            // this version, and the 365-day check in performRequest counts from
                            // now.
                            PrefsHelper.putString(context, "lvl_version_id" + level, vid);
                            PrefsHelper.putLong(context, "lvl_version_time" + level, System.currentTimeMillis());
                            LevelData data = new LevelData();
                            data.setJson(config.toString());
                            // 31536000000 ms is 365 × 86,400,000, the same span checked in
                            // performRequest. The entry is stored with path and the raw args[0]
                            // text.
                            CacheStore.put("temp", 31536000000L, data, path, args[0]);
                            // When args[1] equals "1" (case-insensitive), Unity is sent the level
                            // number. If fewer than two args are given, the exception is caught
                            // and null is returned after the prefs and cache writes above have
                            // already happened.
                            if (args[1].equalsIgnoreCase("1")) {
                                UnityPlayer.UnitySendMessage("GameMaster(Clone)",
                                        "OnLevelInfoUpdate", String.valueOf(level));
                            }
                            return data;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }
}
