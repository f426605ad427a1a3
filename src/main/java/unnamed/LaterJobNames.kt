/*
 * Names that the later-job branches of ContactActionCoroutine.kt, ContactCoroutine.kt and
 * ActionDispatcher call and that nobody has written yet: moving a private contact to an account (PendingActionCoroutine mode 3) and exporting to
 * a .vcf (mode 4). They hold only what those branches name; each call fails with
 * NotImplementedError until its job writes it; the export's toast, the import's file reader and
 * SimPhoneBook (ContactImport.kt) are written.
 */
package unnamed

import android.content.Context
import android.net.Uri
import com.raldevex.contactctrl.data.contacts.PrivateContact
import java.io.OutputStream
import kotlin.coroutines.Continuation

// Move a private contact to an account.

/** An account of the phone: name and type (the key is GroupKeyBuilder's). */
class AccountRef(@JvmField val name: String?, @JvmField val type: String?)

fun ContactRepository2.loadAccounts(completion: Continuation<Any?>): Any? = TODO("the phone's accounts")

fun PrivateContact.toDraft(): ContactDraft = TODO("a private contact as an editor draft")

interface WriteResult

interface WriteSuccess : WriteResult

class WriteContactTask(account: AccountRef, draft: ContactDraft, writer: ContactMover, completion: Continuation<Any?>?, kind: Byte) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, completion: Any?): Any? = TODO("write a draft into an account")
}

// Export to a .vcf.

/** Runs on the main thread after an export: the count written, or the failure when count is -1. */
class ExportResultToastTask(private val context: Context, private val count: Int, completion: Continuation<Any?>?, kind: Byte) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, completion: Any?): Any? {
        val text = if (count < 0) context.getString(com.raldevex.contactctrl.R.string.export_failed)
        else context.resources.getQuantityString(com.raldevex.contactctrl.R.plurals.export_done, count, count)
        android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show()
        return Unit
    }
}

// ContactCoroutine's bodies of later jobs: 4 and 5 (a busy task and the import's run, with
// BusyState), 23 (collect the contacts flow), 25 (read the SIM phone
// book or a file for the import), ActionDispatcher's default kind (ContactStateCoroutine) and
// LoadAction's kind 0 (ContactLoadCoroutine).

object BusyState {
    @JvmField
    var startedAt: Long = 0L

    val busy: MutableValue
        get() = TODO("the busy state of a running task")

    fun finish(error: Throwable?): Unit = TODO("the end of a running task")
}

object AppDispatchers {
    val primary: kotlin.coroutines.CoroutineContext
        get() = TODO("the dispatcher busy tasks run on")
}

/** Kind 6 reads the vCards of a document (first the resolver, second its URI); kind 0, a busy task, is not written yet. */
class BackgroundTaskLambda(private val first: Any?, private val second: Any?, completion: Continuation<Any?>?, private val kind: Int) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, completion: Any?): Any? =
        if (kind == 6) readVCards(first as android.content.ContentResolver, second as Uri) else TODO("a busy task (kind 0)")
}

interface ImportSource

class ImportTaskLambda(source: ImportSource, key: String?, completion: Continuation<Any?>?, kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, completion: Any?): Any? = TODO("the import's run")
}

interface ContactsSource {
    fun contactsFlow(): kotlinx.coroutines.flow.Flow<Any?>
}

class CollectIntoListLambda(kind: Int) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null

    override suspend fun emit(value: Any?): Unit = TODO("collect the contacts into a list")
}

interface ContactStateHolder

class ContactStateCoroutine(app: AppContainer, context: Context, holder: ContactStateHolder, completion: Continuation<Any?>?) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, completion: Any?): Any? = TODO("ActionDispatcher's default kind")
}

/** LoadAction kind 0's body: the same captures as the detail's other actions (perhaps its move to private). */
class ContactLoadCoroutine(app: AppContainer, details: ContactDetails, context: Context, listener: ContactListener, completion: Continuation<Any?>?) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, completion: Any?): Any? = TODO("LoadAction kind 0")
}
