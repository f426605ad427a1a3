/*
 * Copies a list of contact entries into the chosen account and reports the results through Compose
 * state. The current index is published as progress. When the toggle is on, each entry is checked
 * against the device contacts, read once at the start, and matches are skipped. The rest are
 * copied on the IO dispatcher. At the end, the skipped and failed counts are published and the
 * repository is reloaded.
 */
package unnamed

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DuplicateMatchContinuation(
    private val container: AppContainer,
    private val items: List<ContactDraft>,
    private val progressSink: MutableIntState,
    private val toggleState: MutableState<Boolean>,
    private val accountState: MutableState<ContactKey?>,
    private val skippedSink: MutableIntState,
    private val failedSink: MutableIntState,
    private val completeState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val repository = container.contactsSource
        // This is a snapshot, so contacts copied during this run are not seen by later checks.
        val existing: List<ContactEntry> = repository.contacts.value
        var failedCount = 0
        var skippedCount = 0
        items.forEachIndexed { index, entry ->
            progressSink.intValue = index
            // The toggle and the account are read again for each entry, so changing them mid-run
            // affects the entries that remain.
            if (toggleState.value) {
                var name = entry.name.displayName
                if (name.isBlank()) {
                    name = entry.displayName
                }
                val normalizedName = DeviceContact.normalizeName(name).replace(" ", "")
                // A name that normalizes to empty skips the check, so that entry is always copied.
                if (normalizedName.length != 0) {
                    // Keeps the last nine characters of each normalized number and drops keys
                    // shorter than six. For example, "0612345678" becomes "612345678", while
                    // "12345" is dropped.
                    val phoneKeys = entry.phones
                        .map { field -> DeviceContact.normalizePhone(field.value).takeLast(9) }
                        .filter { it.length >= 6 }
                    // An entry counts as present when the name matches and, if it has
                    // usable numbers, one of the stored numbers ends the same way.
                    val alreadyStored = existing.any { contact ->
                        DeviceContact.normalizeName(contact.displayName).replace(" ", "") == normalizedName &&
                            (phoneKeys.isEmpty() || contact.phoneNumbers.any { phone ->
                                phoneKeys.contains(DeviceContact.normalizePhone(phone).takeLast(9))
                            })
                    }
                    if (alreadyStored) {
                        skippedCount++
                        return@forEachIndexed
                    }
                }
            }

            val mover = container.syncManager
            val account = accountState.value
            val result = withContext(Dispatchers.IO) {
                mover.copyContact(account, entry)
            }
            // Only `MoveFailure` results are counted; any other result counts as neither failed
            // nor skipped.
            if (result is MoveFailure) {
                failedCount++
            }
        }
        // Progress is set to the item count, so it reads as complete even when the list is empty.
        progressSink.intValue = items.size
        skippedSink.intValue = skippedCount
        failedSink.intValue = failedCount
        completeState.value = false
        repository.reload()
    }
}
