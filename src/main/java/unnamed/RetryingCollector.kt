/*
 * Proceeds only when the start snapshot has type 1 or 3 and then runs the block under the holder's
 * configured timeout. On timeout it launches an event dispatch and consumes the end result; the
 * shared flag is reset to false on every exit.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.retryingCollect(onEvent: EventHandler, holder: CoroutineScopeHolder) {
    val job = MutableStateFlow(false)
    val interval = holder.configuration().timeoutMillis()
    val block = ScopeBlock(ScopeState.Initial, null)
    val snapshot = StateCollector.awaitStart(holder)
    if (snapshot.type != 1.toByte() && snapshot.type != 3.toByte()) return
    try {
        try {
            holder.runWithTimeout(interval, block)
        } catch (e: EventTimeoutException) {
            // The timeout elapsed before the block finished
            launch(block = EventDispatchBlock(job, onEvent, null))
            StateCollector.awaitEnd(holder, ScopeState.Initial)?.consume()
        }
    } finally {
        job.value = false
    }
}
