/*
 * Calls `runContactSync` on the container; every `kind` value takes the same path.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class ReminderContinuation(
    private val container: AppContainer,
    private val kind: Byte
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        when (kind) {
            0.toByte() -> container.runContactSync()
            else -> container.runContactSync()
        }
    }
}
