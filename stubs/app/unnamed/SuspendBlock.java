/* Another name of SuspendLambdaBase (kotlin.coroutines.jvm.internal.SuspendLambda). */
package unnamed;

import kotlin.coroutines.Continuation;

/**
 * A suspend-lambda base whose arity SuspendLambdaBase drops, unlike the stdlib's SuspendLambda,
 * which keeps it.
 */
public abstract class SuspendBlock extends SuspendLambdaBase {
    protected SuspendBlock(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }
}
