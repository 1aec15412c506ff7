// Stand-in for the maker's SDK device helper (DeviceUtil, DeviceHelper).
package sdk.core.common.util;

import android.content.Context;

public class DeviceUtil {
    /** {advertising id, session}: what the prefs store holds. */
    public static String[] getAdvertisingInfo(Context context) {
        PrefsStore store = PrefsStore.get(context);
        return new String[] {store.getString("ad_id"), store.getSessionKey()};
    }

    public static boolean hasFlag(Context context) {
        return PrefsStore.get(context).getBoolean("hf", false);
    }

    /** The payload goes out as it is. */
    public static String encodePayload(String payload) {
        return payload;
    }
}
