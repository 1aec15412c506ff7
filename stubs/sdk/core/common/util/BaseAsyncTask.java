// Stand-in for the maker's SDK async task (the BaseAsyncTask of sdk.core.common.util,
// sdk.common.base.util and app.core.common.util): the background part runs on a pool thread, the
// result part is posted on the main looper.
package sdk.core.common.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseAsyncTask<P, G, R> {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r);
        t.setDaemon(true);
        return t;
    });

    protected R doInBackground(P... params) {
        return runInBackground(params);
    }

    protected R runInBackground(P... params) {
        return null;
    }

    protected void onPostExecute(R result) {
        onResult(result);
    }

    protected void onResult(R result) {
    }

    @SafeVarargs
    public final void execute(P... params) {
        Handler main = new Handler(Looper.getMainLooper());
        POOL.execute(() -> {
            R result = doInBackground(params);
            main.post(() -> onPostExecute(result));
        });
    }
}
