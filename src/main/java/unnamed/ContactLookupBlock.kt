/*
 * Two of the merged lambdas built under this name. Kind 6 is the work of BackupJob: one contacts
 * backup, after which the job is reported finished; a failed backup asks the scheduler to run the
 * job again later. Kind 14 is the contact detail's Separate row (ActionDispatcher kind 1): undo a
 * merge, which comes with the separate job and fails with NotImplementedError until then.
 */
package unnamed

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import com.raldevex.contactctrl.data.duplicates.MergeRecord
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ContactLookupBlock private constructor(
    private val kind: Byte,
    private val service: JobService?,
    private val params: JobParameters?,
) : suspend (CoroutineScope) -> Unit {
    constructor(service: JobService, params: JobParameters, completion: Continuation<*>?, kind: Byte) : this(kind, service, params)

    @Suppress("UNUSED_PARAMETER")
    constructor(app: AppContainer, record: MergeRecord, context: Context, completion: Continuation<*>?, kind: Byte) : this(kind, null, null)

    override suspend fun invoke(scope: CoroutineScope) {
        if (kind.toInt() == 14) TODO("separate a merged contact (ActionDispatcher kind 1)")
        val ok = ContactBackup.backupContacts(service!!)
        service.jobFinished(params!!, !ok)
    }
}
