/*
 * Loads a config through TveConfigLoader in doInBackground and reports start and completion to an
 * optional listener.
 */
package com.misaza.strategy.conquest.battle.task;

import android.content.Context;

import com.misaza.strategy.conquest.battle.service.TveConfigLoader;

import lib.support.json.JsonConfig;
import sdk.core.common.util.BaseAsyncTask;

public class ConfigLoadTask extends BaseAsyncTask<Void, Void, JsonConfig> {
    public interface LoadListener {
        void onStart();
        void onComplete();
    }

    private Context context;
    private LoadListener listener;

    public ConfigLoadTask(Context context, LoadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected JsonConfig doInBackground(Void... voids) {
        if (listener != null) {
            // onStart is invoked from doInBackground, on whatever thread that method runs, just
            // before loading begins.
            listener.onStart();
        }
        return new TveConfigLoader(context).load();
    }

    @Override
    protected void onPostExecute(JsonConfig loadedDomain) {
        if (listener != null) {
            // onComplete receives no arguments, so the loaded config is not passed on to the
            // listener.
            listener.onComplete();
        }
    }
}
