/*
 * Runs a scheduled backup: onStartJob passes this service and its parameters to a
 * ContactLookupBlock through d61.v and keeps the returned handle in job for onStopJob.
 */
package com.raldevex.contactctrl.background;

import android.app.job.JobParameters;
import android.app.job.JobService;

import unnamed.ContactLookupBlock;
import unnamed.a60;
import unnamed.co;
import unnamed.d61;
import unnamed.dt0;
import unnamed.g30;
import unnamed.h72;
import unnamed.x20;

public final class BackupJob extends JobService {
    public h72 job;

    @Override
    public final boolean onStartJob(JobParameters params) {
        g30 dispatcher = a60.a;
        this.job = d61.v(co.b(x20.f), null, new ContactLookupBlock(this, params, null, (byte) 6), 3);
        // Returning true tells the system the work goes on after this method returns.
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        dt0 job = this.job;
        if (job != null) {
            job.a(null);
        }

        return true;
    }
}
