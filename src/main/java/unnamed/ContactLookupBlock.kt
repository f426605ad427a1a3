/*
 * The work of BackupJob (kind 6, the only kind built here): one contacts backup, after which the
 * job is reported finished. A failed backup asks the scheduler to run the job again later.
 */
package unnamed

import android.app.job.JobParameters
import android.app.job.JobService
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ContactLookupBlock(
    private val service: JobService,
    private val params: JobParameters,
    completion: Continuation<*>?,
    kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val ok = ContactBackup.backupContacts(service)
        service.jobFinished(params, !ok)
    }
}
