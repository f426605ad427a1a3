/*
 * Moves a SeekState to a target. Mode 0 delegates the move to ContactMoveBlock. Any other mode
 * snaps there at once, resetting the fraction and play time and writing the target to both the
 * animator and the sink.
 */
package unnamed

import kotlinx.coroutines.coroutineScope

class SeekStateTask(
    val animator: SeekState,
    val target: Any,
    val sink: TransitionSink,
    val mode: Byte
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        if (mode == 0.toByte()) {
            coroutineScope(ContactMoveBlock(animator, target, sink))
        } else {
            animator.endAnimations(); val listHolder = animator.currentState
            animator.lastFrameTime = Long.MIN_VALUE; animator.setFraction(0f)
            // Marker for resetFraction: -4f if the target equals the target state, -5f if it equals the current state, else -3f
            val action: Float = if (target == animator.targetState.value) -4f else if (target == listHolder.value) -5f else -3f
            sink.updateTarget(target); sink.setPlayTime(0L); listHolder.value = target
            animator.setFraction(0f); animator.applyTarget(target); sink.resetFraction(action)
            if (action == -3f) {
                animator.awaitTargetApplied()
            }
            sink.onEnd()
        }
    }
}
