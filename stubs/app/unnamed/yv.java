/*
 * Stands for kotlin.coroutines.jvm.internal.ContinuationImpl under the minifier's name: the
 * compiled continuation base whose invokeSuspend the minifier renamed to s.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class yv extends ContinuationImpl implements xv {
    public yv(xv completion) {
        super(completion);
    }

    public abstract Object s(Object result);

    @Override
    public final Object invokeSuspend(Object result) {
        return s(result);
    }
}
