/*
 * Delivers a pending press once. It wraps it as a Release or a Cancel according to showAsError
 * and passes it to the handler if there is one.
 */
package unnamed

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState

class FlowEventDispatcher(
    private val messageFlow: MutableState<PressInteraction.Press?>,
    private val showAsError: Boolean,
    private val messageHandler: MutableInteractionSource?
) {

    suspend operator fun invoke() {
        val message = messageFlow.value
        if (message != null) {
            val result = if (showAsError) {
                PressInteraction.Release(message)
            } else {
                PressInteraction.Cancel(message)
            }
            if (messageHandler != null) {
                messageHandler.emit(result)
            }
            // The message is cleared even when there is no handler, so it is dropped rather than
            // kept.
            messageFlow.value = null
        }
    }
}
