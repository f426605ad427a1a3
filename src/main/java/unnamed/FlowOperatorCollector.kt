/*
 * Wraps a downstream ValueCollector and applies one of two behaviours chosen by mode. Mode 0
 * forwards a value only when it is not equivalent to the last one forwarded. Any other mode
 * forwards every value but stores any throwable from the downstream emit in stateHolder before
 * rethrowing it. Both paths keep their progress in a per-call frame whose label records whether
 * the downstream emit has started. delegate and stateHolder are lateinit and must be assigned
 * before the first emit.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class FlowOperatorCollector(
    @JvmField val mode: Byte,
) : ContinuationCollector {
    lateinit var delegate: FlowCollector<Any?>
    lateinit var stateHolder: ObjectHolder

    override fun emit(value: Any?, continuation: CoroutineContinuation): Any? {
        val suspended = SuspendState.COROUTINE_SUSPENDED
        if (mode == 0.toByte()) {
            // Forwards a value only when it differs from the last forwarded one.
            val frame = if (continuation is DistinctEmitContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
                continuation.label -= Int.MIN_VALUE
                continuation
            } else {
                DistinctEmitContinuation(this, continuation)
            }
            val result = frame.result
            when (frame.label) {
                0 -> {
                    ResultHelpers.throwOnFailure(result)
                    val holder = stateHolder
                    val previous = holder.element
                    // NO_VALUE means nothing has been forwarded yet, so the first value always
                    // passes. For the sequence 1, 1, 2 only the first 1 and the 2 reach the
                    // delegate.
                    if (previous === DistinctSupport.NO_VALUE || !DistinctSupport.areEquivalent(previous, value)) {
                        // The holder is updated before the downstream call, so a value counts as
                        // seen even if that emit suspends or fails.
                        holder.element = value
                        frame.label = 1
                        if (delegate.emit(value, frame) === suspended) {
                            return suspended
                        }
                    }
                }
                1 -> ResultHelpers.throwOnFailure(result)
                else -> {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }
            return UnitValue.INSTANCE
        } else {
            // Records a failure thrown downstream before rethrowing it.
            val frame = if (continuation is CatchingEmitContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
                continuation.label -= Int.MIN_VALUE
                continuation
            } else {
                CatchingEmitContinuation(this, continuation)
            }
            val result = frame.result
            when (frame.label) {
                0 -> {
                    ResultHelpers.throwOnFailure(result)
                    try {
                        val downstream = delegate
                        frame.label = 1
                        return if (downstream.emit(value, frame) === suspended) suspended else UnitValue.INSTANCE
                    } catch (t: Throwable) {
                        // Failures are recorded on both paths: a synchronous throw here, and a
                        // failed resumption at label 1.
                        stateHolder.element = t
                        throw t
                    }
                }
                1 -> {
                    try {
                        ResultHelpers.throwOnFailure(result)
                        return UnitValue.INSTANCE
                    } catch (t: Throwable) {
                        stateHolder.element = t
                        throw t
                    }
                }
                else -> {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }
        }
    }
}
