// Stand-in for the maker's stat sender: posts a stat (form fields) to the game server named by the
// system property game.server, off the main thread; unset, nothing is sent, as when offline.
package sdk.core.analytics.stat;

import android.content.Context;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class StatSender {
    public static final String EVENT_PATH = "stat/event";
    private static final OkHttpClient client = new OkHttpClient();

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

    /** Posts the non-null fields to path; false when there is no server to send to. */
    public static boolean post(String path, Map<String, String> form) {
        HttpUrl url = HttpUrl.parse(System.getProperty("game.server", "") + path);
        if (url == null) {
            return false;
        }
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> field : form.entrySet()) {
            if (field.getValue() != null) {
                body.add(field.getKey(), field.getValue());
            }
        }
        client.newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
        return true;
    }
}
