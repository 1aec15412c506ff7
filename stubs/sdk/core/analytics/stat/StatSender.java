// Stand-in for the maker's stat sender: posts a stat (form fields) to the game server named by the
// system property game.server, off the main thread; unset, nothing is sent, as when offline.
package sdk.core.analytics.stat;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import lib.base.http.request.RequestBuilder;

public class StatSender {
    public static final String EVENT_PATH = "stat/event";

    public static void send(Context context, String path, String data, String version, String channel) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("pkg", context.getPackageName());
        form.put("version", version);
        form.put("data", data);
        form.put("channel", channel);
        post(path, form);
    }

    public static void sendEvent(Context context, String action, String version) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("pkg", context.getPackageName());
        form.put("version", version);
        form.put("action", action);
        post(EVENT_PATH, form);
    }

    /** Posts the non-null fields to path on a background thread. */
    public static void post(String path, Map<String, String> form) {
        RequestBuilder request = new RequestBuilder();
        request.setPath(path);
        for (Map.Entry<String, String> field : form.entrySet()) {
            if (field.getValue() != null) {
                request.addParam(field.getKey(), field.getValue());
            }
        }
        new Thread(request.buildPost()::execute).start();
    }
}
