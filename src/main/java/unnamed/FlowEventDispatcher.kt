/*
 * Delivers a pending message once. It wraps the message as Error or Info according to showAsError
 * and passes it to the handler if there is one.
 */
package unnamed

class FlowEventDispatcher(
    private val messageFlow: MutableValue<UiState?>,
    private val showAsError: Boolean,
    private val messageHandler: ResultUtils?
) {

    suspend operator fun invoke() {
        val message = messageFlow.value
        if (message != null) {
            val result = if (showAsError) {
                Interaction.Error(message)
            } else {
                Interaction.Info(message)
            }
            if (messageHandler != null) {
                messageHandler.handle(result)
            }
            // The message is cleared even when there is no handler, so it is dropped rather than
            // kept.
            messageFlow.value = null
        }
    }
}
