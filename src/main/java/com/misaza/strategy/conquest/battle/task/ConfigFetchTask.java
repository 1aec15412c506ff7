/*
 * Runs HillConfigLoader in the background with the context and the refresh flag. The loaded config
 * is then dropped, since onPostExecute does nothing.
 */
package com.misaza.strategy.conquest.battle.task;

import android.content.Context;

import com.misaza.strategy.conquest.battle.service.HillConfigLoader;

import lib.support.json.JsonConfig;
import sdk.core.common.util.BaseAsyncTask;

public class ConfigFetchTask extends BaseAsyncTask<Void, Void, JsonConfig> {
    private Context context;
    private boolean forceRefresh;

    public ConfigFetchTask(Context context, boolean refresh) {
        this.context = context;
        this.forceRefresh = refresh;
    }

    @Override
    protected JsonConfig doInBackground(Void... voids) {
        return new HillConfigLoader(context, forceRefresh).load();
    }

    @Override
    protected void onPostExecute(JsonConfig loadedDomain) {
    }
}
