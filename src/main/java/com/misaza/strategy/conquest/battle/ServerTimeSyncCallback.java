/*
 * Receives a server time in seconds, stores it in the static
 * UnityPlayerActivity.serverTimestampInSec and sends it as text to Unity's
 * SyncData.OnTimestampSynced.
 */
package com.misaza.strategy.conquest.battle;

import com.misaza.strategy.conquest.battle.task.ServerTimeTask;
import com.unity3d.player.UnityPlayer;

final class ServerTimeSyncCallback implements ServerTimeTask.TimeListener {
    ServerTimeSyncCallback() {
    }
    @Override
    public void onTimeReceived(long serverTimestampInSec) {
        UnityPlayerActivity.serverTimestampInSec = serverTimestampInSec;
        UnityPlayer.UnitySendMessage("SyncData", "OnTimestampSynced", String.valueOf(serverTimestampInSec));
    }
}
