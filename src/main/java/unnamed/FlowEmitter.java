/*
 * Forwards each value to c on the wrapped flow's g field. It returns the suspension marker when
 * that call suspends, and Unit when it completes at once.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class FlowEmitter implements mf0 {
    public final ProducerCoroutine flow;

    public FlowEmitter(ProducerCoroutine contactFlow) {
        this.flow = contactFlow;
    }

    @Override
    public final Object n(Object obj, Continuation $completion) {
        Object result = this.flow.g.c($completion, obj);
        if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return Unit.INSTANCE;
        }
        return result;
    }
}
