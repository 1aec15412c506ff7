/*
 * Loads the server time in the background with ServerTimeService and passes it to an optional
 * listener.
 */
package com.misaza.strategy.conquest.battle.task;

import android.content.Context;

import com.misaza.strategy.conquest.battle.service.ServerTimeService;

import sdk.core.common.util.BaseAsyncTask;

public class ServerTimeTask extends BaseAsyncTask<Void, Void, Long> {
    private Context context;
    private TimeListener listener;

    public interface TimeListener {
        void onTimeReceived(long time);
    }

    public ServerTimeTask(Context context, TimeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected Long doInBackground(Void... voids) {
        return (new ServerTimeService(context)).load();
    }

    @Override
    protected void onPostExecute(Long loadedDomain) {
        if (listener != null) {
            // A null result is reported as -1, the same value ServerTimeService returns for a bad
            // reply. A listener therefore sees -1 in both cases.
            listener.onTimeReceived(loadedDomain == null ? -1 : loadedDomain);
        }
    }
}
