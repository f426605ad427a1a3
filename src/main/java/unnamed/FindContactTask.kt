/*
 * Finds the contact that has a phone number or an e-mail address, for SHOW_OR_CREATE_CONTACT
 * (tel: or mailto: from another app). PendingActionCoroutine runs it on IO and opens the contact
 * found, or a new contact prefilled with the number or address.
 */
package unnamed

import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.Data
import android.telephony.PhoneNumberUtils
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** A block for withContext: invoke returns the first match's (id, lookup key), or null. */
class FindContactTask(
    private val isEmail: Boolean,
    private val query: String,
    private val repository: ContactsRepository,
    completion: Continuation<Any?>?,
) : Function2<CoroutineScope, Continuation<Any?>, Any?> {
    // Never suspends: the provider is queried on the calling thread.
    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? = find()

    fun find(): Pair<Long, String>? = runCatching {
        val resolver = repository.resolver
        val projection = arrayOf(Data.CONTACT_ID, Data.LOOKUP_KEY, Data.DATA1)
        if (isEmail) {
            // Addresses match without regard to case.
            resolver.query(Email.CONTENT_URI, projection, "${Email.ADDRESS} = ? COLLATE NOCASE", arrayOf(query), null)
                ?.use { cursor -> if (cursor.moveToFirst()) cursor.getLong(0) to (cursor.getString(1) ?: "") else null }
        } else {
            // Numbers match as the phone compares them ("555-0100" is "5550100"), which no
            // selection can say, so each number is compared here.
            resolver.query(Phone.CONTENT_URI, projection, null, null, null)?.use { cursor ->
                var found: Pair<Long, String>? = null
                while (found == null && cursor.moveToNext()) {
                    @Suppress("DEPRECATION") // the loose comparison the phone's own lookup makes
                    if (PhoneNumberUtils.compare(repository.context, query, cursor.getString(2))) {
                        found = cursor.getLong(0) to (cursor.getString(1) ?: "")
                    }
                }
                found
            }
        }
    }.getOrNull()
}
