/*
 * Stands for androidx.compose.foundation's MutatorMutex internals that ContactLoadContinuation
 * kind 1 names (a copy of MutatorMutex.mutateWith's body that the app never runs; the library is
 * not in this build): the mutator, the mutex state and the receiver.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex

class MutationOwner(val priority: MutationPriority, val job: Job)

class MutationGuard {
    val current = AtomicReference<MutationOwner?>(null)
    val lock = Mutex()

    fun claim(owner: MutationOwner): Unit = throw UnsupportedOperationException("a copy of a library internal")
}

typealias MutationReceiver = Any
