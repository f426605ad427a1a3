/*
 * Names that branches of ContactActionCoroutine.kt, ContactCoroutine.kt, ActionDispatcher and
 * LoadAction call: moving a private contact to an account (PendingActionCoroutine mode 3), the
 * export's toast (mode 4), the move to private (LoadAction kind 0) and the import's file reader.
 * ContactCoroutine's bodies 4, 5 and 23 and ActionDispatcher's default kind have no caller and
 * no known job: their names fail with NotImplementedError.
 */
package unnamed

import android.content.Context
import android.net.Uri
import java.io.OutputStream
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Move a private contact to an account.

/** An account of the phone: the same name and type as ContactKey, which lists the accounts. */
typealias AccountRef = ContactKey

/** The accounts a contact may be written in (ContactImport's loadContactKeys); it never suspends. */
@Suppress("UNUSED_PARAMETER")
fun ContactsRepository.loadAccounts(completion: Continuation<Any?>): Any? = loadContactKeys()

/** What WriteContactTask gives: WriteSuccess, or the MoveFailure of ContactMover. */
interface WriteResult

class WriteSuccess(val uri: Uri) : WriteResult

/** Writes a draft into an account through ContactMover.copyContact (mode 3 runs it on the IO dispatcher). */
class WriteContactTask(
    private val account: AccountRef,
    private val draft: ContactDraft,
    private val writer: ContactMover,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
    @Suppress("UNUSED_PARAMETER") kind: Byte,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, completion: Any?): Any? =
        when (val written = writer.copyContact(account, draft)) {
            is Uri -> WriteSuccess(written)
            else -> written
        }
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
// book or a file for the import) and ActionDispatcher's default kind (ContactStateCoroutine);
// LoadAction's kind 0 (ContactLoadCoroutine, the move to private) is written.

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

/**
 * LoadAction kind 0's body, the detail's "Move to private": the contact is kept in the private
 * store, then deleted from the provider; the detail goes back once both are done.
 */
class ContactLoadCoroutine(
    private val app: AppContainer,
    private val details: ContactDetails,
    private val context: Context,
    private val listener: ContactListener,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, completion: Any?): Any? {
        val move: suspend () -> Unit = { moveToPrivate() }
        @Suppress("UNCHECKED_CAST")
        return move.startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)
    }

    private suspend fun moveToPrivate() {
        val contact = ContactDraft.fromDetails(details).toPrivateContact(UUID.randomUUID().toString(), details.lookupKey)
        // The provider's copy goes only once the private one is saved.
        val moved = app.contactsRepository.findStored(contact) != null &&
            withContext(Dispatchers.IO) { ContactTask(app.contactsSource, details.id, details.lookupKey, null, 0).delete() }
        if (moved) listener.navigateBack() else Toasts.show(context, com.raldevex.contactctrl.R.string.private_move_failed, context, 0)
    }
}
