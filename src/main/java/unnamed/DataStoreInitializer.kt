/*
 * Reads the stored value, passes it to each of the scope's callbacks through a shared Holder, then
 * marks the run done under the lock and returns a ContactSnapshot with the final value, its hash
 * and the coordinator version.
 */
package unnamed

import kotlinx.coroutines.sync.Mutex as Lock

class DataStoreInitializer(val store: SyncSource, val seed: SyncRequest, val holder: ContactSource) :
    suspend () -> ContactSnapshot {

    override suspend operator fun invoke(): ContactSnapshot {
        val lock = Lock()
        val state = ResultHolder()
        val commitRef = ContactFlowHolder()

        val result = with(holder) {
            val item = store.withFileLock(true, seed)
            commitRef.value = item.value

            val api = DataStoreInitApi(lock, state, commitRef, store)
            callbacks?.forEach { initializer ->
                initializer(api)
            }
            // Clearing the list means a later invoke finds no callbacks to run.
            callbacks = null

            val mutexResource = lock
            mutexResource.lock()
            try {
                state.done = true
            } finally {
                mutexResource.unlock(null)
            }

            val actualCommit = commitRef.value
            ContactSnapshot(
                actualCommit?.hashCode() ?: 0,
                store.coordinator().version(),
                actualCommit
            )
        }

        return result
    }
}
