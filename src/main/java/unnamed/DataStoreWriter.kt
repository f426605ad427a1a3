/*
 * Reads the stored value under the file lock, transforms it on the given coroutine context, and
 * writes the result back only if it changed, throwing IllegalStateException when the value was
 * altered after it was read.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

class DataStoreWriter(val store: SyncSource, val source: CoroutineContext, val transformer: suspend (Any?) -> Any?) :
        suspend () -> Any? {

    override suspend operator fun invoke(): Any? {
        val initialResult = store.withFileLock(true, SyncRequest(store, null, 3))

        val result = withContext(
            source,
            { transformer(initialResult.value) }
        )

        val current = initialResult.value
        // The stored hash must still match, otherwise the data was mutated in place
        if ((current?.hashCode() ?: 0) == initialResult.hashCode) {
            // Equal values skip the write, so a transform that returns its input leaves the store
            // untouched.
            if (initialResult.value != result) {
                store.write(result, true)
            }
            return result
        } else {
            error("Data in DataStore was mutated but DataStore is only compatible with Immutable types.")
        }
    }
}
