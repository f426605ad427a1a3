/*
 * Forwards each value to c on the wrapped flow's g field. It returns the suspension marker when
 * that call suspends, and sj2.a when it completes at once.
 */
package unnamed;

public final class FlowEmitter implements mf0 {
    public final hr1 flow;

    public FlowEmitter(hr1 contactFlow) {
        this.flow = contactFlow;
    }

    @Override
    public final Object n(Object obj, xv $completion) {
        Object result = this.flow.g.c($completion, obj);
        if (result != dx.COROUTINE_SUSPENDED) {
            return sj2.a;
        }
        return result;
    }
}
