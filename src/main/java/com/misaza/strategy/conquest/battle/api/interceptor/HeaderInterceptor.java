/*
 * OkHttp interceptor that adds one header to each request. The header's value is a device and app
 * profile, rebuilt on every call. buildPayload puts SDK level, model, user id, channel, app
 * version, an advertising or Android id, network type, storage sizes, install version, locale,
 * referrer and a session value into JSON, then encodes it. The URL is rebuilt from itself
 * unchanged, so only the header differs from the incoming request.
 */
package com.misaza.strategy.conquest.battle.api.interceptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import sdk.core.common.channel.ChannelUtil;
import sdk.core.util.codec.StringCipher;
import sdk.core.common.codec.TextCodec;
import sdk.core.common.util.AppVersionUtil;
import sdk.core.common.util.DeviceUtil;
import sdk.core.common.util.PrefsStore;

import com.yz.common.re.ReferrerHelper;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONObject;

public class HeaderInterceptor implements Interceptor {
   Context context;
   public HeaderInterceptor(Context context) {
      this.context = context;
   }
   /**
    * Storage sizes and the device token are read from PrefsStore, not measured here.
    */
   public static long getFreeStorage(Context context) {
      return PrefsStore.getInstance(context).getFreeStorage();
   }
   public static long getTotalStorage(Context context) {
      return PrefsStore.getInstance(context).getTotalStorage();
   }
   public static String getDeviceToken(Context context) {
      return PrefsStore.getInstance(context).getDeviceToken();
   }
   // Collects device info into JSON and encodes it into a single header value.
   private static String buildPayload(Context context) {
      try {
         String[] userInfo = DeviceUtil.getAdvertisingInfo(context);
         // An empty first advertising value switches gd to the Android id and ss to the stored
         // device token.
         boolean isGoogleAdIdMissing = TextUtils.isEmpty(userInfo[0]);
         JSONObject dataObj = new JSONObject();
         String userId = AppVersionUtil.getUserId(context);
         dataObj.put("sv", Build.VERSION.SDK_INT);
         dataObj.put("de", Build.MODEL);
         dataObj.put("ud", userId);
         dataObj.put("cn", ChannelUtil.getChannel(context));
         dataObj.put("cv", AppVersionUtil.getVersionName(context));
         // ad is always sent as an empty string.
         dataObj.put("ad", "");
         dataObj.put("gd", isGoogleAdIdMissing ? AppVersionUtil.getAndroidId(context) : userInfo[0]);
         dataObj.put("nt", AppVersionUtil.getNetworkType(context));
         dataObj.put("it", getFreeStorage(context));
         dataObj.put("li", getTotalStorage(context));
         dataObj.put("hf", DeviceUtil.hasFlag(context) ? 1 : 0);
         dataObj.put("iv", PrefsStore.getInstance(context).getInstallVersion());
         dataObj.put("hl", Locale.getDefault().toString());
         String referrerInfo = ReferrerHelper.getReferrer(context);
         if (!TextUtils.isEmpty(referrerInfo)) {
            // A null or empty referrer or session value is sent as an empty string, so rs and ss
            // are always present.
            dataObj.put("rs", referrerInfo);
         } else {
            dataObj.put("rs", "");
         }
         String sessionId = isGoogleAdIdMissing ? getDeviceToken(context) : userInfo[1];
         if (!TextUtils.isEmpty(sessionId)) {
            dataObj.put("ss", sessionId);
         } else {
            dataObj.put("ss", "");
         }
         // Fixed order: DeviceUtil.encodePayload, StringCipher with 15, then TextCodec.encode; the
         // receiver must undo them in reverse.
         return TextCodec.encode(StringCipher.decrypt(DeviceUtil.encodePayload(dataObj.toString()), 15).getBytes());
      } catch (Exception e) {
         e.printStackTrace();
         // Any failure makes the literal text null the header value, and the request still goes
         // out.
         return "null";
      }
   }
   @Override
   public Response intercept(Interceptor.Chain chain) throws IOException {
      Request request = chain.request();
      HttpUrl.Builder urlBuilder = request.url().newBuilder();
      Request.Builder requestBuilder = request.newBuilder();
      // header() replaces any existing value with that name rather than adding a second one.
      requestBuilder.header(TextCodec.decode("WC1Qb3dlci1CeQ==", "utf8"), buildPayload(this.context));
      requestBuilder.url(urlBuilder.build());
      return chain.proceed(requestBuilder.build());
   }
}
