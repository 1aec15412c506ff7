// Stand-in for the maker's event uploader: posts an event id to the game server (game.server).
package app.core.stats.upload;

import android.content.Context;

import lib.base.http.request.RequestBuilder;

public class EventUploader {
    final Context context;

    public EventUploader(Context context) {
        this.context = context;
    }

    public void upload(String id) {
        post("event/upload", "id", id, "first", "0");
    }

    public void uploadOnFirstRun(String id) {
        post("event/upload", "id", id, "first", "1");
    }

    /**
     * Posts the fields (name, value, name, value...) at once on the calling thread; returns whether
     * the server took them. Offline → false.
     */
    public static boolean post(String path, String... fields) {
        RequestBuilder request = new RequestBuilder();
        request.setPath(path);
        for (int i = 0; i < fields.length; i += 2) {
            request.addParam(fields[i], fields[i + 1]);
        }
        return request.buildPost().execute() != null;
    }
}
