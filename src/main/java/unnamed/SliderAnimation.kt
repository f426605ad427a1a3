/*
 * Moves a scroll toward the float in source in a loop that compares source with the value of the
 * AnimationState held in spec. A gap below threshold is scrolled directly. A larger gap is covered
 * by one threshold-sized step, tweening the state while FrameCallback scrolls along with it. After
 * each move, ScrollHandler.delayAndCheck waits out what is left of a 50 budget and writes into a
 * shared BooleanRef whether another pass is needed. The target field records which suspension
 * point a resume returns to. animated, stateA, step and value carry the loop's locals across that
 * suspension.
 */
package unnamed

import androidx.compose.foundation.gestures.ScrollScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.FloatRef
import kotlin.jvm.internal.Ref.ObjectRef
import kotlin.Function2 as SuspendFunction2

class SliderAnimation(
    val source: FloatRef,
    val spec: ObjectRef<Any?>,
    val stateB: ObjectRef<Any?>,
    val threshold: Float,
    val label: ScrollHandler,
    val range: Float,
    val controller: ScrollController,
    completion: Continuation<Any>?
) : SuspendLambdaBase(2, completion),
    SuspendFunction2<ScrollScope, Continuation<Any>, Any?> {

    var stateA: BooleanRef? = null
    /**
     * Receives the delayAndCheck result on resume. When set it is the same BooleanRef as stateA,
     * and it is null while a tween is pending.
     */
    var step: BooleanRef? = null
    /**
     * Keeps the tween duration so that a resume in state 2 can subtract it from the 50 budget.
     */
    var value = 0
    var target: Byte = 0
    var animated: Any? = null

    override fun invoke(p1: ScrollScope, p2: Continuation<Any>): Any? =
        (create(p2, p1) as SliderAnimation).invokeSuspend(Unit)

    override fun create(completion: Continuation<Any>, value: Any?): Continuation<Any> {
        val next = SliderAnimation(source, spec, stateB, threshold, label, range, controller, completion)
        next.animated = value
        return next
    }

    override fun invokeSuspend(result: Any?): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        var flag: BooleanRef
        val scope: ScrollScope
        when (target.toInt()) {
            0 -> {
                ResultUtils.throwOnFailure(result)
                scope = animated as ScrollScope
                flag = BooleanRef()
                flag.element = true
            }
            // State 1 resumes after the check that follows a direct scroll; the Boolean it gets
            // decides whether the loop runs again.
            1 -> {
                val resumed = step!!
                flag = stateA!!
                scope = animated as ScrollScope
                ResultUtils.throwOnFailure(result)
                resumed.element = result as Boolean
            }
            // State 2 resumes after a tween. If nothing set the flag meanwhile, it waits 50 minus
            // the tween duration before checking again; for example, a duration of 30 leaves a
            // wait of 20.
            2 -> {
                val elapsed = value
                flag = stateA!!
                scope = animated as ScrollScope
                ResultUtils.throwOnFailure(result)
                if (!flag.element) {
                    animated = scope
                    stateA = flag
                    step = flag
                    target = 3
                    val settled = ScrollHandler.delayAndCheck(label, stateB, source, controller, spec, 50L - elapsed, this)
                    if (settled === coroutineSuspended) {
                        return coroutineSuspended
                    }
                    flag.element = settled as Boolean
                }
            }
            // State 3 resumes after that shortened wait and stores its answer the same way state 1
            // does.
            3 -> {
                val resumed = step!!
                flag = stateA!!
                scope = animated as ScrollScope
                ResultUtils.throwOnFailure(result)
                resumed.element = result as Boolean
            }
            else -> {
                CoroutineLog.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        while (true) {
            if (!flag.element) {
                return Unit
            }
            // The flag is cleared before each move, so only a fresh true result written back later
            // can request another pass.
            flag.element = false
            // Example: source 120 and a state value of 100 give an offset of 20. With threshold 8
            // that is not below threshold, so the stepping path below runs.
            val offset = source.element - ((spec.element as AnimationState).valueState.value as Number).toFloat()
            val distance = Math.abs(offset)
            if (distance < threshold) {
                label.scrollBy(scope, offset)
                animated = scope
                stateA = flag
                step = flag
                target = 1
                val settled = ScrollHandler.delayAndCheck(label, stateB, source, controller, spec, 50L, this)
                if (settled !== coroutineSuspended) {
                    flag.element = settled as Boolean
                    continue
                }
                break
            }
            // signum keeps the direction while threshold caps the size, so an offset of -20 with
            // threshold 8 gives a step of -8.
            val stepSize = Math.signum(offset) * threshold
            label.scrollBy(scope, stepSize)
            val current = spec.element as AnimationState
            // A copy of the state, with its value moved by stepSize, replaces spec.element so the
            // tween starts from the stepped value.
            val moved = AnimationStates.copy(current, (current.valueState.value as Number).toFloat() + stepSize, 0.0f, 30)
            spec.element = moved
            // Duration is the remaining distance divided by range, rounded and capped at 100. With
            // source 120, a moved value of 108 and range 0.5, it gives 24; a remaining distance of
            // 80 would give 160, capped to 100.
            var duration = StdlibUtils.roundToInt(Math.abs(source.element - (moved.valueState.value as Number).toFloat()) / range)
            if (duration > 100) {
                duration = 100
            }
            val animationState = spec.element as AnimationState
            val targetValue = source.element
            val onEnd = SettleCallback(9.toByte())
            onEnd.handler = label
            onEnd.holder = stateB
            onEnd.offset = source
            onEnd.controller = controller
            onEnd.flag = flag
            animated = scope
            stateA = flag
            // step is null because animateTo's result is not stored in a flag; the state 2 resume
            // reads flag directly.
            step = null
            value = duration
            target = 2
            val lastValue = FloatRef()
            // lastValue is seeded with the state's value before the tween, so FrameCallback starts
            // from it.
            lastValue.element = (animationState.valueState.value as Number).toFloat()
            val tween = AnimationSpecs.tween(duration, 2, Easings.linear)
            val frame = FrameCallback(6.toByte())
            frame.lastValue = lastValue
            frame.handler = label
            frame.scope = scope
            frame.onEnd = onEnd
            val animation = Animations.animateTo(animationState, targetValue, tween, true, frame, this)
            if (animation === coroutineSuspended) {
                break
            }
            // This is the same follow-up as state 2, for a tween that finished without suspending.
            if (!flag.element) {
                animated = scope
                stateA = flag
                step = flag
                target = 3
                val settled = ScrollHandler.delayAndCheck(label, stateB, source, controller, spec, 50L - duration, this)
                if (settled === coroutineSuspended) {
                    break
                }
                flag.element = settled as Boolean
            }
        }
        // This is reached only through a break, which each time follows a call that returned the
        // suspended marker.
        return coroutineSuspended
    }
}
