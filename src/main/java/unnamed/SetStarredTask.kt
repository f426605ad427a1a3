/*
 * Stars or unstars one contact in the phone's contacts provider: the work ContactCoroutine body 20
 * (the detail's star) runs on the IO dispatcher, and ContactSelectionCoroutine does for each
 * contact of a selection. The provider keeps the flag on the contact's raw contacts, so every
 * account of the contact sees it; the list reloads through its observer.
 */
package unnamed

import android.content.ContentValues
import android.provider.ContactsContract.Contacts
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class SetStarredTask(
    private val repository: ContactsRepository,
    private val id: Long,
    private val lookupKey: String,
    private val starred: Boolean,
    completion: Continuation<Any?>?,
) : Function2<CoroutineScope, Continuation<Any?>, Any?> {
    // Never suspends: the provider is called on the calling thread.
    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? = write()

    /** Whether the provider changed the contact; a failed call counts as not changed. */
    fun write(): Boolean = runCatching {
        val values = ContentValues().apply { put(Contacts.STARRED, if (starred) 1 else 0) }
        // The lookup URI finds the contact even when its id changed since the screen read it.
        repository.resolver.update(Contacts.getLookupUri(id, lookupKey), values, null, null) > 0
    }.getOrDefault(false)
}
