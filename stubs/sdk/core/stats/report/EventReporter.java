// Stand-in for the maker's ad event reporter: sends one ad event (package, event, placement, type,
// extra) to the game server's stat path.
package sdk.core.stats.report;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import sdk.core.analytics.stat.StatSender;

public class EventReporter {
    public static final String REPORT_PATH = "stat/ad";

    public static void report(Context context, String packName, String event, String placement, int type, String extra) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("pkg", context.getPackageName());
        form.put("ad_pkg", packName);
        form.put("event", event);
        form.put("placement", placement);
        form.put("type", String.valueOf(type));
        form.put("extra", extra);
        StatSender.post(REPORT_PATH, form);
    }
}
