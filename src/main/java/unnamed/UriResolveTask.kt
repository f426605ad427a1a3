/*
 * Turns a contacts-provider URI that another app sent (a contact, a lookup, a raw contact or a
 * data row) into the contact's id and lookup key, querying the provider on the dispatcher it runs
 * on. PendingActionCoroutine runs it on IO for VIEW, QUICK_CONTACT and EDIT. It is the resolution
 * that ContactCoroutine2 also holds as its variant 2.
 */
package unnamed

import android.content.ContentUris
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.Contacts
import android.provider.ContactsContract.Data
import android.provider.ContactsContract.RawContacts
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A block for withContext: invoke returns the pair, or null. [kind] is 2, the number of this body
 * among ContactCoroutine2's.
 */
class UriResolveTask(
    private val uri: Uri,
    private val repository: ContactsRepository,
    completion: Continuation<Any?>?,
    kind: Byte,
) : Function2<CoroutineScope, Continuation<Any?>, Any?> {
    // Never suspends: the provider is queried on the calling thread.
    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? = resolve()

    /** (id, lookup key); null for another provider's URI, a contact that is gone, or a failed query. */
    fun resolve(): Pair<Long, String>? = runCatching {
        if (uri.authority != ContactsContract.AUTHORITY) return null
        val resolver = repository.resolver
        val contactUri = when (uri.pathSegments.firstOrNull()) {
            "raw_contacts" -> RawContacts.getContactLookupUri(resolver, uri)
            "data" -> resolver.query(uri, arrayOf(Data.CONTACT_ID), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) ContentUris.withAppendedId(Contacts.CONTENT_URI, cursor.getLong(0)) else null
            }
            else -> uri
        } ?: return null
        // lookupContact finds the contact of a lookup URI even when its id part went stale.
        val target = Contacts.lookupContact(resolver, contactUri) ?: contactUri
        resolver.query(target, arrayOf(Contacts._ID, Contacts.LOOKUP_KEY), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getLong(0) to (cursor.getString(1) ?: "") else null
        }
    }.getOrNull()
}
