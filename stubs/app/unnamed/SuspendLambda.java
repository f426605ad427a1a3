/*
 * Stands for kotlin.coroutines.jvm.internal.SuspendLambda as ContactCoroutine2 extends it: the
 * decompiled code names create q (completion first, as in SuspendLambdaBase), so q is the body's
 * copy maker and create hands on to it.
 */
package unnamed;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class SuspendLambda extends SuspendLambdaBase {
    protected SuspendLambda(int arity, Continuation completion) {
        super(arity, completion);
    }

    public abstract Continuation q(Continuation completion, Object value);

    @Override
    public final Continuation<Object> create(Continuation<Object> completion, Object value) {
        return q(completion, value);
    }
}
