/*
 * Background task that requests content for one level from LevelContentService off the main
 * thread, using LevelBridge's application context; the result goes only to the base onPostExecute
 * and nothing here consumes it.
 */
package com.misaza.strategy.conquest.battle.adbridge;

import com.misaza.strategy.conquest.battle.model.LevelData;
import com.misaza.strategy.conquest.battle.service.LevelContentService;

import sdk.core.common.util.BaseAsyncTask;

final class LevelConfigLoader extends BaseAsyncTask<Void, Void, LevelData> {
    final int level;
    LevelConfigLoader(int level) {
        this.level = level;
    }
    @Override
    protected LevelData doInBackground(Void... voids) {
        return new LevelContentService(LevelBridge.getContext()).request(String.valueOf(this.level));
    }
    @Override
    protected void onPostExecute(LevelData levelData) {
        super.onPostExecute(levelData);
    }
}
