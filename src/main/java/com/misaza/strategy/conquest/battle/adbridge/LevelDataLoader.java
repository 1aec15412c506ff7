/*
 * Background task that asks LevelContentService for content using level and endLevel, both sent as
 * decimal strings, with LevelBridge's application context; this class defines no onPostExecute of
 * its own.
 */
package com.misaza.strategy.conquest.battle.adbridge;

import com.misaza.strategy.conquest.battle.model.LevelData;
import com.misaza.strategy.conquest.battle.service.LevelContentService;

import sdk.core.common.util.BaseAsyncTask;

final class LevelDataLoader extends BaseAsyncTask<Void, Void, LevelData> {
    final int level;
    final int endLevel;
    LevelDataLoader(int level, int endLevel) {
        this.level = level;
        this.endLevel = endLevel;
    }
    @Override
    protected LevelData doInBackground(Void... voids) {
        return new LevelContentService(LevelBridge.getContext()).request(String.valueOf(this.level), String.valueOf(this.endLevel));
    }
}
