/*
 * One suspend lambda class serves two sources, chosen by mode. With an ImageCropper (mode 0), it
 * calls the node's offset semantics action with the float amount and returns the float unpacked
 * from the action's result. With a TypographyStyle (mode 1), it passes amount to the swipe state's
 * target computation and animation block, then returns Unit. In both modes, started marks that the
 * single suspension point has been passed, so a resume only rethrows any failure and finishes.
 */
package unnamed

import androidx.compose.ui.semantics.SemanticsProperties
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlin.Function2 as SuspendFunction2

class FloatResultCoroutine :
    SuspendLambdaBase,
    SuspendFunction2<Any?, Continuation<Any>, Any?> {
    var started = false
    val mode: Byte
    val source: Any
    var amount: Float = 0f

    constructor(style: TypographyStyle, startAmount: Float, completion: Continuation<Any>?) : super(
        2,
        completion
    ) {
        // Mode 1 keeps the amount given at construction; create copies it, and later invoke
        // arguments never change it.
        mode = 1
        source = style
        amount = startAmount
    }

    constructor(cropper: ImageCropper, completion: Continuation<Any>?) : super(
        2,
        completion
    ) {
        mode = 0
        source = cropper
    }

    /**
     * Mode 0 takes a fresh float from p1 on every invoke. Mode 1 only casts p1, because create
     * ignores the value for that mode.
     */
    override fun invoke(p1: Any?, p2: Continuation<Any>): Any? =
        when (mode) {
            0.toByte() -> {
                val floatValue = (p1 as Number).toFloat()
                (create(p2, floatValue) as FloatResultCoroutine).invokeSuspend(Unit)
            }
            else -> (create(p2, p1 as CoroutineScope) as FloatResultCoroutine).invokeSuspend(Unit)
        }

    override fun create(completion: Continuation<Any>, value: Any?): Continuation<Any> =
        when (mode) {
            0.toByte() -> FloatResultCoroutine(
                source as ImageCropper,
                completion
            ).apply { amount = (value as Number).toFloat() }

            else -> FloatResultCoroutine(
                source as TypographyStyle,
                amount,
                completion
            )
        }

    override fun invokeSuspend(result: Any?): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        if (mode.toInt() == 0) {
            val node = (source as ImageCropper).node
            var outcome = result
            if (started) {
                ResultUtils.throwOnFailure(outcome)
            } else {
                ResultUtils.throwOnFailure(outcome)
                val j = amount
                @Suppress("UNCHECKED_CAST")
                val action = node.config.entries.get(SemanticsActionKeys.offsetAction) as SuspendFunction2<Any?, Any?, Any?>?
                    ?: throw IllegalStateException("Required value was null.")
                node.config.require(SemanticsProperties.scrollInfo)
                // The amount goes into the low 32 bits of the packed offset
                val packed = PackedOffset.box(j.toRawBits().toLong() and 0xffffffffL)
                started = true
                outcome = action.invoke(packed, this)
                if (outcome === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            // The float is read back from the low 32 bits of the packed result, the same way the
            // amount was sent. This holds both for an immediate answer and after a resume.
            return Float.fromBits(((outcome as PackedOffset).packed and 0xffffffffL).toInt())
        } else {
            if (started) {
                ResultUtils.throwOnFailure(result)
            } else {
                ResultUtils.throwOnFailure(result)
                val style = source as TypographyStyle
                val j = amount
                started = true
                val state = style.state
                val current = state.currentValueState.value
                // computeTarget gets the current offset, amount and current value. If
                // confirmValueChange rejects that target, the state animates back to its current
                // value with the same block instead.
                val settleTarget = state.computeTarget(state.currentOffset(), j, current)
                var outcome: Any?
                if (state.confirmValueChange.invoke(settleTarget) as Boolean) {
                    val block = SwipeAnimationBlock(state, j, null)
                    outcome = state.animateTo(settleTarget, MutationPriority.Default, block, this)
                } else {
                    val block = SwipeAnimationBlock(state, j, null)
                    outcome = state.animateTo(current, MutationPriority.Default, block, this)
                }
                if (outcome === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            // Mode 1 returns Unit both on first completion and after a resume.
            return Unit
        }
    }
}
