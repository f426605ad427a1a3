/*
 * Runs one of two suspend jobs, chosen by which constructor set `kind`. Kind 0 loads contacts for
 * a search query on the IO dispatcher and writes them or an error message into Compose state, then
 * loads the account list and picks the selected account. Kind 1 runs a block under a
 * `MutationGuard`: it claims the guard with an owner made from a priority and the caller's `Job`,
 * then runs the block while holding the guard's lock. Each constructor fills only its own fields
 * and leaves the others null.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class ContactLoadContinuation : suspend (CoroutineScope) -> Any? {
    /**
     * 0 selects the contact-loading path; any other value selects the guarded-mutation path.
     */
    private val kind: Byte
    private val viewModel: AppContainer?
    private val searchQuery: String?
    private val appContext: Context?
    private val contactsState: MutableState<List<ContactDraft>>?
    private val errorState: MutableState<String>?
    private val pendingList: MutableState<List<ContactKey>>?
    private val resultState: MutableState<ContactKey?>?
    private val priority: MutationPriority?
    private val guard: MutationGuard?
    private val block: (suspend (MutationReceiver) -> Any?)?
    private val receiver: MutationReceiver?

    constructor(
        viewModel: AppContainer,
        searchQuery: String,
        appContext: Context,
        contactsState: MutableState<List<ContactDraft>>,
        errorState: MutableState<String>,
        pendingList: MutableState<List<ContactKey>>,
        resultState: MutableState<ContactKey?>
    ) {
        kind = 0
        this.viewModel = viewModel
        this.searchQuery = searchQuery
        this.appContext = appContext
        this.contactsState = contactsState
        this.errorState = errorState
        this.pendingList = pendingList
        this.resultState = resultState
        priority = null
        guard = null
        block = null
        receiver = null
    }

    constructor(
        priority: MutationPriority,
        guard: MutationGuard,
        block: suspend (MutationReceiver) -> Any?,
        receiver: MutationReceiver
    ) {
        kind = 1
        viewModel = null
        searchQuery = null
        appContext = null
        contactsState = null
        errorState = null
        pendingList = null
        resultState = null
        this.priority = priority
        this.guard = guard
        this.block = block
        this.receiver = receiver
    }

    override suspend fun invoke(p1: CoroutineScope): Any? {
        when (kind) {
            // The account lookup below runs whether or not the contact load failed; `loadContacts`
            // is not wrapped, so a failure there propagates to the caller. A cancelled load is
            // thrown on, so nothing more runs.
            0.toByte() -> {
                val viewModel = viewModel!!
                val contacts = runCatching {
                    withContext(Dispatchers.IO) {
                        ContactLoader.load(searchQuery!!, appContext!!)
                    }
                }
                contacts.onSuccess { contactsState!!.value = it }
                // Falls back to the exception's simple class name when it has no message, so the
                // error text is not left unset.
                contacts.onFailure { error ->
                    if (error is CancellationException) throw error
                    errorState!!.value = error.message ?: error.javaClass.simpleName
                }

                val accountsState = pendingList!!
                accountsState.value = viewModel.contactsSource.loadContactKeys()

                // The stored selection is "name\u0000type"; fall back to the first account.
                val selectedKey = viewModel.settingsStore.settings.value.defaultAccount
                val selected = accountsState.value.firstOrNull { key ->
                    (key.name + "\u0000" + key.type) == selectedKey
                }
                resultState!!.value = selected ?: accountsState.value.firstOrNull()
                return Unit
            }
            else -> {
                val guard = guard!!
                // Throws if the calling scope has no `Job` in its context.
                val owner = MutationOwner(priority!!, p1.coroutineContext[Job]!!)
                guard.claim(owner)
                return guard.lock.withLock {
                    try {
                        block!!(receiver!!)
                    } finally {
                        // Clears the owner only if it is still this one, so an owner that claimed
                        // the guard in the meantime is not erased.
                        guard.current.compareAndSet(owner, null)
                    }
                }
            }
        }
    }
}
