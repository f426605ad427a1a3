/*
 * Deletes one contact from the phone's contacts provider: the work ContactActionCoroutine kind 4
 * (the detail's delete, built by LoadAction) runs on the IO dispatcher. The contact goes with all
 * its raw contacts, as the phone's own delete does.
 */
package unnamed

import android.provider.ContactsContract.Contacts
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ContactTask(
    private val source: ContactsRepository,
    private val id: Long,
    private val lookupKey: String,
    completion: Continuation<Any?>?,
    kind: Int,
) : Function2<CoroutineScope, Continuation<Any?>, Any?> {
    // Never suspends: the provider is called on the calling thread.
    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? = delete()

    /** Whether the provider removed the contact; a failed call counts as not removed. */
    fun delete(): Boolean = runCatching {
        // The lookup URI finds the contact even when its id changed since the screen read it.
        source.resolver.delete(Contacts.getLookupUri(id, lookupKey), null, null) > 0
    }.getOrDefault(false)
}
