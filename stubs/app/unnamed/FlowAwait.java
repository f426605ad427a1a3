/* Stands for kotlinx.coroutines' Flow.first(), called with the caller's continuation. */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class FlowAwait {
    private FlowAwait() {
    }

    public static Object awaitFirst(Flow<?> flow, Continuation<Object> completion) {
        return FlowKt.first(flow, completion);
    }
}
