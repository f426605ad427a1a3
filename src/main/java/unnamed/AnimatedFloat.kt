/*
 * Animates a float toward zero by awaiting frames from the coroutine context's frame clock. A
 * FrameUpdate applies each step through onValue, and onFrame is called after every frame. The
 * running flag rejects overlapping calls. The finally block resets startTime, velocity and running
 * whether the loop ends normally, by a thrown error, or by cancellation.
 */
package unnamed

import kotlin.coroutines.coroutineContext

class AnimatedFloat {

    var spec: SpecState? = null
    var startTime: Long = 0
    var velocity: FloatVector? = null
    var running = false
    var value = 0f

    suspend fun animateToZero(onValue: ValueUpdater, onFrame: FrameListener) {
        if (running) {
            DispatchSupport.throwIllegalState("animateToZero called while previous animation is running")
        }
        // The duration scale defaults to 1 when the context has none. A scale of 0 stops the loop
        // after one frame and goes straight to the final settle frame.
        val scale = coroutineContext.get(ContextKeys.durationScale) as DurationScale?
        val multiplier = scale?.scaleFactor() ?: 1.0f
        running = true
        try {
            // Step frame by frame until the value is close to zero
            while (true) {
                // Values within 0.01 of zero count as done. The final frame below only runs if the
                // value is not exactly zero.
                if (Math.abs(value) < 0.01f) {
                    break
                }
                val update = FrameUpdate(2.toByte())
                update.owner = this
                update.scale = multiplier
                update.callback = onValue
                FrameClocks.frameClockOf(coroutineContext).awaitFrame(update)
                onFrame.invoke()
                if (multiplier == 0.0f) {
                    break
                }
            }
            // One last frame to settle exactly on zero
            if (Math.abs(value) != 0.0f) {
                val finish = FinalFrameUpdate(27.toByte())
                finish.owner = this
                finish.callback = onValue
                FrameClocks.frameClockOf(coroutineContext).awaitFrame(finish)
                onFrame.invoke()
            }
        } finally {
            startTime = Long.MIN_VALUE
            // Every reset points velocity at the same shared zero vector from the companion
            // object.
            velocity = ZERO_THRESHOLD
            running = false
        }
    }

    companion object {
        @JvmField
        val ZERO_THRESHOLD = FloatVector(0.0f)
    }
}
