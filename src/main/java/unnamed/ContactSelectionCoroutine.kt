/*
 * Stars or unstars the contacts selected in the list (ActionDispatcher kind 5): star is true when
 * some of them was not a favourite yet, so one tap makes them all favourites, and a second tap
 * takes them all out. The provider is written on the IO dispatcher.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ContactSelectionCoroutine(
    private val contacts: List<*>,
    private val app: AppContainer,
    private val star: Boolean,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            for (entry in contacts) {
                entry as ContactEntry
                SetStarredTask(app.contactsSource, entry.id, entry.lookupKey, star, null).write()
            }
        }
    }
}
