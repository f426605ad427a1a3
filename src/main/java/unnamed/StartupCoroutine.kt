/*
 * Start-up housekeeping on a background thread: shared files left by an earlier process are
 * deleted and the private contacts are loaded into their cache.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class StartupCoroutine(private val container: AppContainer, completion: Continuation<*>?, kind: Byte) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        container.deleteSharedCache()
        container.contactsRepository.scheduleRefresh()
    }
}
