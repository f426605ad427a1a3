/*
 * Drives slider motion in one of two ways, chosen by `kind`. Kind 0 animates the holder's
 * `Animatable` to a target value with the given spec. Kind 1 calls the ticker once per frame with
 * the frame time and a motion scale taken from the coroutine context, until the scope is
 * cancelled.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class SliderValueContinuation : suspend (CoroutineScope) -> Unit {
    private val kind: Byte
    private val holder: SliderState?
    private val sliderValue: Float
    private val animationSpec: AnimationSpec<Float>?
    private val ticker: FrameTicker?

    constructor(holder: SliderState, sliderValue: Float, animationSpec: AnimationSpec<Float>) {
        kind = 0
        this.holder = holder
        this.sliderValue = sliderValue
        this.animationSpec = animationSpec
        ticker = null
    }

    constructor(ticker: FrameTicker) {
        kind = 1
        holder = null
        sliderValue = 0f
        animationSpec = null
        this.ticker = ticker
    }

    override suspend fun invoke(p1: CoroutineScope) {
        when (kind) {
            0.toByte() -> {
                @Suppress("UNCHECKED_CAST")
                val animatable = holder!!.animatable as Animatable<Float, AnimationVector1D>
                // This suspends until the animation ends; starting another `animateTo` on the same
                // `Animatable` cancels the running one.
                animatable.animateTo(sliderValue, animationSpec!!)
            }
            else -> {
                // The scale is read once, before the loop, and the same value is passed to every
                // frame.
                val scale = MotionScale.of(p1.coroutineContext)
                // Ticks once per frame until the scope is cancelled.
                while (p1.isActive) {
                    // Suspends until the next frame; on cancellation this throws, which also ends
                    // the loop.
                    withFrameNanos { frameTimeNanos ->
                        ticker!!.onFrame(frameTimeNanos, scale)
                    }
                }
            }
        }
    }
}
