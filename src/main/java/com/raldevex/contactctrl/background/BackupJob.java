/*
 * Runs a scheduled backup: onStartJob passes this service and its parameters to a
 * ContactLookupBlock through FlowSupport.launch and keeps the returned handle in job for onStopJob.
 */
package com.raldevex.contactctrl.background;

import android.app.job.JobParameters;
import android.app.job.JobService;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import unnamed.ContactLookupBlock;
import unnamed.FlowSupport;

public final class BackupJob extends JobService {
    public Job job;

    @Override
    public final boolean onStartJob(JobParameters params) {
        this.job = FlowSupport.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), null, new ContactLookupBlock(this, params, null, (byte) 6), 3);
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
