// Stand-in for the maker's local-notice service (the started form, before Android 8): each start posts a NoticeCheckEvent with the local notice rules.
package com.yz.base.ptoes;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import shared.messaging.bus.EventDispatcher;
import sdk.common.notice.event.NoticeCheckEvent;
import sdk.common.notice.logic.impl.LocalNoticeLogic;

public class NaLs extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        EventDispatcher.getInstance().post(new NoticeCheckEvent(new LocalNoticeLogic(this)));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
