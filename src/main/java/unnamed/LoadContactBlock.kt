/*
 * The job ContactsRepository.loadContact launches: it reads the whole contact list through
 * fetchData (on the IO dispatcher) and publishes it. contacts gets the list, favorites its
 * starred entries; loaded turns true once a first list is there, and version counts the
 * published lists, so a screen that reads the provider itself (a contact's details) knows when
 * to read again. loadContact cancels a running load before it starts the next one, so an older
 * list does not land after a newer one.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

class LoadContactBlock(
    // The long loadContact passes on (G: a delay before loading, 0 from reload and
    // registerObservers; a quick series of changes then costs one load).
    private val delayMillis: Long,
    private val repository: ContactsRepository,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(delayMillis)
        // fetchData is Java taking its continuation as the last parameter, which Kotlin calls as
        // a suspend function.
        @Suppress("UNCHECKED_CAST")
        val contacts = repository.fetchData() as List<ContactEntry>
        repository.contactsFlow.value = contacts
        repository.favoritesFlow.value = contacts.filter { it.favorite }
        repository.loadedFlow.value = true
        repository.versionFlow.update { it + 1 }
    }
}
