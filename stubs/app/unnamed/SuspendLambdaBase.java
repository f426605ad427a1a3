/*
 * Stands for kotlin.coroutines.jvm.internal.SuspendLambda as the app's lambda classes
 * extend it: SuspendLambdaBase(arity, completion), create(completion, value) (the decompiled
 * order; the stdlib's is value first) and invokeSuspend(result). create is declared here, in Java,
 * so that subclasses may type the continuation Continuation<Any> or Continuation<Any?>. Such a
 * class runs wherever a suspend lambda does (launch, withContext, LaunchedEffect): as a Function2
 * its invoke(receiver, completion) makes a copy through create and runs its invokeSuspend, and the
 * copy resumes as a CoroutineBody.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public abstract class SuspendLambdaBase extends CoroutineBody {
    protected SuspendLambdaBase(int arity, Continuation<Object> completion) {
        super(completion);
    }

    public abstract Continuation<Object> create(Continuation<Object> completion, Object value);
}
