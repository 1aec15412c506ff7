// Stand-in for the maker's background task-check service (the started form, before Android 8): each start posts a TaskCheckEvent.
package com.yz.base.ptoes;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import shared.messaging.bus.EventDispatcher;
import sdk.common.notice.event.TaskCheckEvent;

public class MgBSS extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        EventDispatcher.getInstance().post(new TaskCheckEvent());
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
