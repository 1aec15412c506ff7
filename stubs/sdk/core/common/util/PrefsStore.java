// Stand-in for the maker's SDK preference store (the PrefsStore of sdk.core.common.util,
// app.core.common.util, app.tracking.common.storage and sdk.core.util.prefs): one preferences file.
package sdk.core.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    private final SharedPreferences prefs;
    private final Context context;

    private PrefsStore(Context context) {
        this.context = context.getApplicationContext();
        prefs = context.getSharedPreferences("sdk_prefs", Context.MODE_PRIVATE);
    }

    public static PrefsStore getInstance(Context context) {
        return new PrefsStore(context);
    }

    public static PrefsStore get(Context context) {
        return new PrefsStore(context);
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    String getString(String key) {
        return prefs.getString(key, "");
    }

    public long getFreeStorage() {
        return context.getFilesDir().getFreeSpace();
    }

    public long getTotalStorage() {
        return context.getFilesDir().getTotalSpace();
    }

    public String getDeviceToken() {
        return getString("device_token");
    }

    public String getSessionKey() {
        return getString("session_key");
    }

    /** The user id that AppVersionUtil keeps. */
    public String getId() {
        return getString("udid");
    }

    public String getSource() {
        return getString("source");
    }

    public long getInstallTime() {
        return getLong("SP_INSTALL_TIME", 0L);
    }

    public long getLastLoginTime() {
        return getLong("last_login_time", 0L);
    }

    public boolean isInstallVersionSaved() {
        return prefs.contains("install_version");
    }

    public void saveInstallVersion(int version) {
        prefs.edit().putInt("install_version", version).apply();
    }

    public int getInstallVersion() {
        return prefs.getInt("install_version", 0);
    }
}
