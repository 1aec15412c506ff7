/*
 * Gathers device, app and install details into a JSON object and turns it into one encoded string.
 * ConfigQueryService, FixedConfigQueryService and LevelContentService send that string as a
 * request header. The three getters read persisted times and a session key from PrefsStore.
 * buildEncodedDeviceInfo combines these with advertising, channel, version, network, locale and
 * referrer data.
 */
package com.misaza.strategy.conquest.battle.service;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.misaza.strategy.conquest.battle.analytics.AnalyticsHelper;
import com.yz.common.re.ReferrerHelper;

import sdk.core.common.channel.ChannelUtil;
import sdk.core.util.codec.StringCipher;
import sdk.core.common.codec.TextCodec;
import sdk.core.common.util.AppVersionUtil;
import sdk.core.common.util.DeviceUtil;
import sdk.core.common.util.PrefsStore;

import java.util.Locale;

import org.json.JSONObject;

public class DeviceInfoBuilder {
    public static long getInstallTime(Context context) {
        return PrefsStore.get(context).getInstallTime();
    }

    public static long getLastLoginTime(Context context) {
        return PrefsStore.get(context).getLastLoginTime();
    }

    public static String getSessionKey(Context context) {
        return PrefsStore.get(context).getSessionKey();
    }

    public static String buildEncodedDeviceInfo(Context context) {
        try {
            // Element 0 is used as the advertising id and element 1 as a session value. When
            // element 0 is empty, the id comes from AppVersionUtil.getFallbackId instead.
            String[] adidAndSession = DeviceUtil.getAdvertisingInfo(context);
            String adid = adidAndSession[0];
            if (TextUtils.isEmpty(adidAndSession[0])) {
                adid = AppVersionUtil.getFallbackId(context);
            }
            JSONObject info = new JSONObject();
            String udid = AppVersionUtil.getUdid(context);
            info.put("sv", Build.VERSION.SDK_INT);
            info.put("de", Build.MODEL);
            info.put("ud", udid);
            info.put("cn", ChannelUtil.getChannel(context));
            info.put("cv", AppVersionUtil.getClientVersion(context));
            info.put("ad", TextUtils.isEmpty(adid) ? AppVersionUtil.getAdId(context) : "");
            info.put("gd", adid);
            info.put("nt", AppVersionUtil.getNetworkType(context));
            info.put("it", DeviceInfoBuilder.getInstallTime(context));
            info.put("li", DeviceInfoBuilder.getLastLoginTime(context));
            info.put("hf", DeviceUtil.hasFlag(context) ? 1 : 0);
            info.put("iv", PrefsStore.get(context).getInstallVersion());
            info.put("hl", Locale.getDefault().toString());
            String referrer = ReferrerHelper.getReferrer(context);
            if (!TextUtils.isEmpty(referrer)) {
                info.put("rs", referrer);
            } else {
                info.put("rs", "");
            }
            // The session comes from element 1 of the advertising lookup when that lookup returned
            // an id, and otherwise from the stored PrefsStore session key. A null or empty session
            // is written as an empty string, so the "ss" key is always present.
            String session;
            if (TextUtils.isEmpty(adidAndSession[0])) {
                session = getSessionKey(context);
            } else {
                session = adidAndSession[1];
            }
            if (!TextUtils.isEmpty(session)) {
                info.put("ss", session);
            } else {
                info.put("ss", "");
            }
            // Tags are added only when the shared user-group JSON is non-null and non-empty.
            if (AnalyticsHelper.mUserGroupJson != null && AnalyticsHelper.mUserGroupJson.length() > 0) {
                info.put("tags", AnalyticsHelper.mUserGroupJson);
            }
            // The JSON text goes through DeviceUtil.encodePayload, then StringCipher with 15, and
            // its bytes go through TextCodec.encode.
            return TextCodec.encode(StringCipher.decrypt(DeviceUtil.encodePayload(info.toString()), 15).getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any exception the literal text "null" is returned, and callers still add it as the
        // header value.
        return "null";
    }
}
