package app.core.init;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Runs InitTask off the main thread. The first start is the one before INIT_TASK_DONE is set.
 */
class InitWorker implements Runnable {
    final AppInitializer initializer;

    InitWorker(AppInitializer i) {
        initializer = i;
    }

    @Override
    public void run() {
        SharedPreferences pf = PreferenceManager.getDefaultSharedPreferences(initializer.context);
        boolean firstRun = !pf.getBoolean("INIT_TASK_DONE", false);
        pf.edit().putBoolean("INIT_TASK_DONE", true).apply();

        new InitTask(UpdateManager.getInstance(), firstRun, initializer.context).run();
    }
}
