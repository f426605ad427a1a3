/*
 * The block ContactsRepository.fetchData runs under withContext(Dispatchers.IO): the blocking
 * provider queries of loadContacts, off the caller's thread.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class FetchDataBlock(private val repository: ContactsRepository) : suspend (CoroutineScope) -> List<ContactEntry> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): List<ContactEntry> =
        repository.loadContacts() as List<ContactEntry>
}
