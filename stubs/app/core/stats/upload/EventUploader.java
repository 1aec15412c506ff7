// Stand-in for the maker's event uploader: posts an event id to the game server (game.server).
package app.core.stats.upload;

import android.content.Context;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class EventUploader {
    private static final OkHttpClient client = new OkHttpClient();
    final Context context;

    public EventUploader(Context context) {
        this.context = context;
    }

    public void upload(String id) {
        post("event/upload", new FormBody.Builder().add("id", id).add("first", "0").build());
    }

    public void uploadOnFirstRun(String id) {
        post("event/upload", new FormBody.Builder().add("id", id).add("first", "1").build());
    }

    /** Sends at once on the calling thread; returns whether the server took it. Offline → false. */
    public static boolean post(String path, FormBody body) {
        String server = System.getProperty("game.server");
        if (server == null) {
            return false;
        }
        try (Response r = client.newCall(new Request.Builder().url(server + path).post(body).build()).execute()) {
            return r.isSuccessful();
        } catch (Exception e) {
            return false;
        }
    }
}
