/*
 * Runs a scheduled backup: onStartJob passes this service and its parameters to a
 * ContactLookupBlock through BuildersKt.launch and keeps the returned handle in job for onStopJob.
 */
package com.raldevex.contactctrl.background;

import android.app.job.JobParameters;
import android.app.job.JobService;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import unnamed.ContactLookupBlock;

public final class BackupJob extends JobService {
    public Job job;

    @Override
    public final boolean onStartJob(JobParameters params) {
        this.job = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ContactLookupBlock(this, params, null, (byte) 6));
        // Returning true tells the system the work goes on after this method returns.
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        Job job = this.job;
        if (job != null) {
            job.cancel((CancellationException) null);
        }

        return true;
    }
}
