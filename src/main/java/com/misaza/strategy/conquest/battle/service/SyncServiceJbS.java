package com.misaza.strategy.conquest.battle.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

/**
 * Schedules job 8888 to run SyncService.runSync between one second and one minute later;
 * scheduling again with the same id replaces the pending job.
 */
public class SyncServiceJbS extends JobService {
    public static void scheduleSyncJob(Context context) {

        ComponentName componentName = new ComponentName(context, SyncServiceJbS.class);
        JobInfo.Builder builder = new JobInfo.Builder(8888, componentName);
        builder.setMinimumLatency(1000);
        builder.setOverrideDeadline(60 * 1000);
        JobScheduler jobScheduler = (JobScheduler)context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(builder.build());
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        SyncService.runSync(this);
        // runSync runs on the main thread here, and returning false tells JobScheduler the work is
        // already finished.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning false means a stopped job is not rescheduled.
        return false;
    }
}
