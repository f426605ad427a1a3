/* Stands for kotlinx.coroutines' MutableStateFlow.asStateFlow(). */
package unnamed;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Forwards unchanged to asStateFlow.
 */
public final class FlowExtensions {
    private FlowExtensions() {
    }

    public static <T> StateFlow<T> readOnly(MutableStateFlow<T> flow) {
        return FlowKt.asStateFlow(flow);
    }
}
