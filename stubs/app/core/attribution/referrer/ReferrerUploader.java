// Stand-in for the maker's referrer uploader: posts the kept install referrer to the game server.
package app.core.attribution.referrer;

import android.content.Context;
import android.preference.PreferenceManager;

import app.core.stats.upload.EventUploader;
public class ReferrerUploader {
    final Context context;

    public ReferrerUploader(Context context) {
        this.context = context;
    }

    public void upload() {
        send("0");
    }

    public void uploadOnFirstRun() {
        send("1");
    }

    private void send(String first) {
        String referrer = PreferenceManager.getDefaultSharedPreferences(context).getString("INSTALL_REFERRER", "");
        EventUploader.post("referrer/upload", "referrer", referrer, "first", first);
    }
}
