package app.core.init;

import android.content.Context;

import app.core.stats.StatsReporter;

/**
 * Reports each start (first run or not) to the stats reporter that init sets up, and sends what
 * it holds on sync.
 */
public class UpdateManager {
    private static UpdateManager instance;
    private StatsReporter reporter;

    private UpdateManager() {}

    public static synchronized UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    public void init(Context context) {
        reporter = new StatsReporter(context.getApplicationContext());
    }

    public void report(Context context, boolean firstRun, String text) {
        reporter.record(firstRun ? "first_run" : "start", text);
    }

    public void sync(Context context) {
        reporter.send();
    }
}
