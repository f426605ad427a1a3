/*
 * Names that HeapSiftSuspend.kt (a sequence{} block walking a linked-index set, like the iterator of
 * androidx.collection's ordered set) uses. RestrictedLambdaBase is the stdlib's
 * RestrictedSuspendLambda, which runs like the SuspendLambda stand-in (its context is the
 * sequence's empty one); SequenceYielder is the real SequenceScope; Source holds only what the
 * walk reads.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

typealias RestrictedLambdaBase = SuspendLambdaBase

typealias SequenceYielder = SequenceScope<Any?>

/** SequenceScope.yield(value) with the caller's continuation. */
fun SequenceScope<Any?>.yieldValue(completion: Continuation<Any?>, value: Any?): Any? {
    val step: suspend SequenceScope<Any?>.() -> Unit = { yield(value) }
    return step.startCoroutineUninterceptedOrReturn(this, completion)
}

/** The set being walked: storage holds its elements, the link words and the head index. */
interface Source {
    val storage: Storage

    interface Storage {
        val links: LongArray
        val head: Int
        val elements: Array<Any?>
    }
}
