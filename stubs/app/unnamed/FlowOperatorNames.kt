/*
 * Names that FlowOperatorCollector.kt (copies of the kotlinx.coroutines collectors inside
 * distinctUntilChanged and catch) uses. ContinuationCollector is FlowCollector as compiled,
 * emit(value, continuation): Kotlin source cannot override the suspend emit in that shape. The two
 * frames stand for the generated ContinuationImpl classes of that emit; DistinctSupport holds the
 * distinct operator's "nothing yet" symbol and its default equivalence.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector

interface ContinuationCollector {
    fun emit(value: Any?, continuation: CoroutineContinuation): Any?
}

/** FlowCollector.emit(value) with the caller's continuation. */
fun <T> FlowCollector<T>.emit(value: T, completion: Continuation<Any?>): Any? =
    (suspend { emit(value) }).startCoroutineUninterceptedOrReturn(completion)

/**
 * The frame of the distinct collector's emit: a resumption keeps the result, marks the label as
 * resumed (its sign bit) and runs emit again with this frame.
 */
class DistinctEmitContinuation(
    private val collector: FlowOperatorCollector,
    completion: Continuation<Any?>,
) : CoroutineBody(completion) {
    @JvmField var result: Any? = null
    @JvmField var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return collector.emit(null, this)
    }
}

/** The catch collector's frame has the same shape. */
typealias CatchingEmitContinuation = DistinctEmitContinuation

object DistinctSupport {
    @JvmField
    val NO_VALUE: Any = kotlinx.coroutines.flow.internal.NULL

    @JvmStatic
    fun areEquivalent(old: Any?, new: Any?): Boolean = old == new
}
