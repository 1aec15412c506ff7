// Stand-in for the maker's stats reporter: keeps recorded stats and posts them to the game server on send().
package app.core.stats;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.core.stats.upload.EventUploader;
public class StatsReporter {
    final Context context;
    private final List<String> pending = new ArrayList<>();

    public StatsReporter(Context context) {
        this.context = context;
    }

    public synchronized void record(String name, String value) {
        pending.add(name + "=" + value);
    }

    /** Pending stats stay kept when the server does not take them. */
    public synchronized void send() {
        if (!pending.isEmpty() && EventUploader.post("stats/report", "stats", String.join("&", pending))) {
            pending.clear();
        }
    }
}
