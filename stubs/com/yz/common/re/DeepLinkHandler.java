// Stand-in for the maker's deferred deep-link handler: keeps the fetched link's target in prefs.
package com.yz.common.re;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.facebook.applinks.AppLinkData;

public class DeepLinkHandler {
    public static final String KEY_DEEP_LINK = "deferred_deep_link";

    public static void handleAppLinkData(Context context, AppLinkData data) {
        Uri target = data == null ? null : data.getTargetUri();
        if (target != null) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(KEY_DEEP_LINK, target.toString()).apply();
        }
    }
}
