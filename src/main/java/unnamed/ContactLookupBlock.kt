/*
 * Two of the merged lambdas built under this name. Kind 6 is the work of BackupJob: one contacts
 * backup, after which the job is reported finished; a failed backup asks the scheduler to run the
 * job again later. Kind 14 is the contact detail's Separate row (ActionDispatcher kind 1): the
 * merge's record is undone by MergeRecordApplier, as ContactActionCoroutine kind 8 does, with a
 * toast either way and the contacts read again.
 */
package unnamed

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import com.raldevex.contactctrl.R
import com.raldevex.contactctrl.data.duplicates.MergeRecord
import com.raldevex.contactctrl.data.duplicates.MergeRecordApplier
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ContactLookupBlock private constructor(
    private val kind: Byte,
    private val service: JobService?,
    private val params: JobParameters?,
    private val app: AppContainer?,
    private val record: MergeRecord?,
    private val context: Context?,
) : suspend (CoroutineScope) -> Unit {
    constructor(service: JobService, params: JobParameters, completion: Continuation<*>?, kind: Byte) :
        this(kind, service, params, null, null, null)

    constructor(app: AppContainer, record: MergeRecord, context: Context, completion: Continuation<*>?, kind: Byte) :
        this(kind, null, null, app, record, context)

    override suspend fun invoke(scope: CoroutineScope) {
        if (kind.toInt() == 14) {
            val app = app!!
            val context = context!!
            val separated = withContext(Dispatchers.IO) { MergeRecordApplier(app.duplicatesState, record!!)(this) }
            Toasts.show(context, if (separated) R.string.separated else R.string.separate_failed, context, 0)
            app.contactsSource.reload()
            return
        }
        val ok = ContactBackup.backupContacts(service!!)
        service.jobFinished(params!!, !ok)
    }
}
