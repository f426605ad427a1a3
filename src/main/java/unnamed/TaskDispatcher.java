/*
 * Base for dispatchers that run Runnable blocks in a TaskContext and also serve as the context
 * element under InterceptorKey. By default it forwards work to Dispatchers.Default. For
 * limited parallelism it wraps itself in a ChildDispatcher with its own queue. It answers context
 * lookups for InterceptorKey, or for a DispatcherKey based on it.
 */
package unnamed;

import java.lang.invoke.VarHandle;

import kotlinx.coroutines.DebugStringsKt;
import kotlinx.coroutines.DefaultExecutorKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.internal.LimitedDispatcherKt;
import kotlinx.coroutines.internal.LockFreeTaskQueue;

public abstract class TaskDispatcher extends BaseElement implements ContextElement {
    /**
     * Lookup key whose base key is InterceptorKey, so get and minusKey accept it as well as the
     * interceptor key itself.
     */
    public static final DispatcherKey KEY;

    static {
        InterceptorKey interceptorKey = InterceptorKey.INSTANCE;
        TaggedFunction factory = new TaggedFunction((byte) 12);
        DispatcherKey dispatcherKey = new DispatcherKey();
        dispatcherKey.factory = factory;
        dispatcherKey.key = interceptorKey;
        VarHandle.storeStoreFence();
        KEY = dispatcherKey;
    }

    public TaskDispatcher() {
        super(0);
        key = InterceptorKey.INSTANCE;
    }

    public void dispatch(TaskContext context, Runnable block) {
        Dispatchers.getDefault().dispatch(context, block);
    }

    public void dispatchYield(TaskContext context, Runnable block) {
        dispatch(context, block);
    }

    public boolean isDispatchNeeded(TaskContext context) {
        // Always true except for IsolatedDispatcher instances.
        return !(this instanceof IsolatedDispatcher);
    }

    public TaskDispatcher limitedParallelism(int parallelism) {
        LimitedDispatcherKt.checkParallelism(parallelism);
        ChildDispatcher child = new ChildDispatcher();
        DelaySupport delaySupport;
        if (this instanceof DelaySupport) {
            delaySupport = (DelaySupport) this;
        } else {
            delaySupport = null;
        }
        // The child reuses this dispatcher's delay support when it has one, and DefaultDelay
        // otherwise.
        child.delay = delaySupport == null ? DefaultExecutorKt.getDefaultDelay() : delaySupport;
        child.dispatcher = this;
        child.parallelism = parallelism;
        child.queue = new LockFreeTaskQueue<Runnable>(false);
        child.workerLock = new Object();
        VarHandle.storeStoreFence();
        return child;
    }

    @Override
    public final ContextElement get(ContextKey key) {
        if (key instanceof DispatcherKey) {
            DispatcherKey dispatcherKey = (DispatcherKey) key;
            ContextKey ownKey = this.key;
            // A dispatcher key matches when it is this key or has it as its base key.
            if (ownKey != dispatcherKey && dispatcherKey.key != ownKey) {
                return null;
            }
            // On a match, the key's factory maps this dispatcher to an element; a null result
            // means no element for that key.
            ContextElement element = (ContextElement) dispatcherKey.factory.create(this);
            if (element != null) {
                return element;
            }
        } else if (InterceptorKey.INSTANCE == key) {
            return this;
        }
        return null;
    }

    @Override
    public final TaskContext minusKey(ContextKey key) {
        // Removal mirrors get: the result is the empty context exactly when get would return an
        // element, and this dispatcher otherwise.
        TaskContext result = this;
        if (key instanceof DispatcherKey) {
            DispatcherKey dispatcherKey = (DispatcherKey) key;
            ContextKey ownKey = this.key;
            if (ownKey != dispatcherKey && dispatcherKey.key != ownKey) {
                return this;
            }
            if ((ContextElement) dispatcherKey.factory.create(this) == null) {
                return result;
            }
        } else if (InterceptorKey.INSTANCE != key) {
            return result;
        }
        result = EmptyTaskContext.INSTANCE;
        return result;
    }

    @Override
    public String toString() {
        // Prints the simple class name, '@', then the hex address of this.
        return new StringBuilder(getClass().getSimpleName()).append('@').append(DebugStringsKt.getHexAddress(this)).toString();
    }
}
