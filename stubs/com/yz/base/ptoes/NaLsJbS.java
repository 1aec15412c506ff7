// Stand-in for the maker's local-notice job (the JobScheduler form, Android 8 on): a(ctx) schedules it
// every 15 minutes; each run posts a NoticeCheckEvent with the local notice rules.
package com.yz.base.ptoes;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import shared.messaging.bus.EventDispatcher;
import sdk.common.notice.event.NoticeCheckEvent;
import sdk.common.notice.logic.impl.LocalNoticeLogic;

public class NaLsJbS extends JobService {
    private static final int JOB_ID = 7301;

    public static void a(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(context, NaLsJbS.class))
                .setPeriodic(15 * 60 * 1000L).build());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        EventDispatcher.getInstance().post(new NoticeCheckEvent(new LocalNoticeLogic(this)));
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
