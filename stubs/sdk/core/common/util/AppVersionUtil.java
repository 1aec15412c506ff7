// Stand-in for the maker's SDK app and device info (the AppVersionUtil of sdk.core.common.util,
// app.core.common.util, sdk.common.base.util and sdk.core.util.update).
package sdk.core.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.util.Locale;
import java.util.UUID;

import sdk.data.report.VersionReporter;

public class AppVersionUtil {
    public interface Callback {
    }

    public interface CompletionListener {
        void onComplete();
    }

    public static void init(Context context, Callback callback) {
        getUdid(context);
    }

    private static NetworkInfo network(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = network(context);
        return info != null && info.isConnected();
    }

    public static String getNetworkType(Context context) {
        NetworkInfo info = network(context);
        return info == null ? "" : info.getTypeName();
    }

    /** A random id made once and kept. */
    public static String getUdid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("sdk_prefs", Context.MODE_PRIVATE);
        String udid = prefs.getString("udid", null);
        if (udid == null) {
            udid = UUID.randomUUID().toString();
            prefs.edit().putString("udid", udid).apply();
        }
        return udid;
    }

    public static String getUserId(Context context) {
        return getUdid(context);
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getFallbackId(Context context) {
        return getAndroidId(context);
    }

    public static String getAdId(Context context) {
        return PrefsStore.get(context).getString("ad_id");
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getClientVersion(Context context) {
        return getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** Reports the version to the server in the background, then tells the listener. */
    public static void checkAppVersion(final Context context, final CompletionListener listener) {
        new Thread(() -> {
            VersionReporter.send(context, String.valueOf(getVersionCode(context)), Locale.getDefault().toString());
            listener.onComplete();
        }).start();
    }
}
