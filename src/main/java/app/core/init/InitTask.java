/*
 * Background job that posts a start event, uploads referrer and event data, lets UpdateManager
 * report and sync, waits, then posts a finish event. firstRun picks the first-run upload methods;
 * otherwise, when no id is stored yet, it sleeps ten seconds before the event upload. The referrer
 * upload happens only when AppConfigHelper returns a non-empty value. The sleeps block whichever
 * thread runs it, for up to twelve seconds on a later run with no id.
 */
package app.core.init;

import android.content.Context;
import android.text.TextUtils;

import app.core.attribution.referrer.ReferrerUploader;
import sdk.core.common.util.PrefsStore;
import app.core.config.AppConfigHelper;
import app.core.stats.event.InitFinishedEvent;
import sdk.common.notice.event.InitStartedEvent;
import app.core.stats.upload.EventUploader;
import shared.messaging.bus.EventDispatcher;

class InitTask implements Runnable {
    final UpdateManager callback;
    final boolean firstRun;
    final Context context;

    InitTask(UpdateManager callback, boolean firstRun, Context context) {
        this.callback = callback;
        this.firstRun = firstRun;
        this.context = context;
    }

    @Override
    public void run() {
        EventDispatcher.getInstance().post(new InitStartedEvent());

        if(!firstRun) {
            String open = AppConfigHelper.get();
            if(!TextUtils.isEmpty(open)) {
                (new ReferrerUploader(context)).upload();
            }

            String id = PrefsStore.getInstance(context).getId();
            if(TextUtils.isEmpty(id)) {
                // give the id a chance to arrive before uploading
                try {
                    Thread.sleep(10 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            (new EventUploader(context)).upload("12");
        } else {
            String open = AppConfigHelper.get();
            if(!TextUtils.isEmpty(open)) {
                (new ReferrerUploader(context)).uploadOnFirstRun();
            }

            (new EventUploader(context)).uploadOnFirstRun("12");
        }

        callback.report(context, firstRun, "");
        callback.sync(context);

        try {
            // Delays the finish event by two seconds after sync; an interruption is only printed,
            // and the event is still posted.
            Thread.sleep(2 * 1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        EventDispatcher.getInstance().post(new InitFinishedEvent());
    }
}
