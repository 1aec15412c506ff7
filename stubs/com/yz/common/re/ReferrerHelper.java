// Stand-in for the maker's SDK referrer lookup: the install referrer RftReceiver stored.
package com.yz.common.re;

import android.content.Context;
import android.preference.PreferenceManager;

public class ReferrerHelper {
    public static String getReferrer(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("INSTALL_REFERRER_BACKUP", "");
    }
}
