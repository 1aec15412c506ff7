/*
 * Mirrors a ConfigLoadTask's progress in the static mLoadingTestConfig flag: true when loading
 * starts and false when it completes.
 */
package com.misaza.strategy.conquest.battle;

import com.misaza.strategy.conquest.battle.task.ConfigLoadTask;

final class LoadingCallback implements ConfigLoadTask.LoadListener {
    @Override
    public void onStart() {
        UnityPlayerActivity.mLoadingTestConfig = true;
    }

    @Override
    public void onComplete() {
        UnityPlayerActivity.mLoadingTestConfig = false;
    }
}
