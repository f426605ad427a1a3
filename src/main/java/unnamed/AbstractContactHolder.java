/*
 * Base for suspendable tasks that keep the continuation they resume and its task context. The
 * two-argument constructor stores the context, while the one-argument one takes it from the
 * continuation, or null without one. release waits until the owner's state slot leaves its
 * uninitialized marker, disposes that state when it is a DisposableTask, then detaches the owner.
 */
package unnamed;

import kotlinx.coroutines.internal.DispatchedContinuationKt;
import sun.misc.Unsafe;

public abstract class AbstractContactHolder extends TaskBase {

    public transient ContinuationLink owner;

    public final TaskContext context;

    public AbstractContactHolder(ContinuationLink continuation) {
        this(continuation, continuation != null ? continuation.getContext() : null);
    }

    @Override
    public TaskContext getContext() {
        TaskContext context = this.context;
        // getClass throws NullPointerException when no context was stored, so callers never
        // receive null.
        context.getClass();
        return context;
    }

    @Override
    public final void release() {
        ContinuationLink continuation = this.owner;
        if (continuation != null && continuation != this) {
            ContextElement contextElement = getContext().get(BirthdayReminderManager.INSTANCE_KIND_6);
            contextElement.getClass();
            TaskDispatcher dispatcher = (TaskDispatcher) contextElement;
            Owner reusable = (Owner) continuation;
            Unsafe unsafe;
            long offset;
            // Spin while the slot still holds the placeholder marker
            do {
                unsafe = UnsafeHolder.UNSAFE;
                offset = Owner.OFFSET;
            } while (unsafe.getObjectVolatile(reusable, offset) == DispatchedContinuationKt.REUSABLE_CLAIMED);
            Object state = unsafe.getObjectVolatile(reusable, offset);
            DisposableTask disposable;
            if (state instanceof DisposableTask) {
                disposable = (DisposableTask) state;
            } else {
                disposable = null;
            }
            if (disposable != null) {
                disposable.dispose();
            }
        }
        this.owner = NoContinuation.INSTANCE;
    }

    public AbstractContactHolder(ContinuationLink continuation, TaskContext context) {
        super(continuation);
        this.context = context;
    }
}
