// Stand-in for the tracking SDK's function switches: each switch is an int in the default prefs, 0 when unset.
package app.tracking.config.switches;

import android.content.Context;
import android.preference.PreferenceManager;

public class FuncSwitches {
    public static int getSwitch(Context context, String key) {
        return context == null ? 0 : PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }
}
