/*
 * Stands for kotlin.coroutines.jvm.internal.ContinuationImpl (Kotlin cannot extend it, Java can)
 * under the name AbstractContactHolder, a copy of it, extends: release is its releaseIntercepted,
 * and the context is a TaskContext.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class TaskBase extends ContinuationImpl implements ContinuationLink {
    public TaskBase(ContinuationLink completion) {
        super(completion);
    }

    @Override
    public abstract TaskContext getContext();

    public abstract void release();

    @Override
    protected final void releaseIntercepted() {
        release();
    }
}
