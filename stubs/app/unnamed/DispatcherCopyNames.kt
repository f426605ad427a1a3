/*
 * Names that the copies of coroutine internals in unnamed/ use: TaskDispatcher (kotlinx.coroutines
 * CoroutineDispatcher), AbstractContactHolder (the stdlib's ContinuationImpl) and the continuations
 * built on it (DelegatingContinuation, SuspendingContinuation). Each stands for the library type
 * named above it, on the real supertype where there is one, and holds only the members those copies
 * use. No job reaches these copies; the app dispatches on the real Dispatchers. TaskBase and
 * BaseElement are Java (TaskBase.java, BaseElement.java); ContextKey is in ReminderManagerNames.kt.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import sun.misc.Unsafe

private fun libraryCopy(): Nothing =
    throw UnsupportedOperationException("a copy of a library internal; the app uses the library itself")

/** kotlin.coroutines.Continuation, whose context is a TaskContext. */
interface ContinuationLink : Continuation<Any?> {
    override val context: TaskContext
}

/** kotlin.coroutines.CoroutineContext with the copy's lookup and removal by ContextKey. */
interface TaskContext : CoroutineContext {
    fun get(key: ContextKey): ContextElement?

    fun minusKey(key: ContextKey): TaskContext
}

/** CoroutineContext.Element. */
interface ContextElement : CoroutineContext.Element, TaskContext

/** kotlin.coroutines.EmptyCoroutineContext. */
object EmptyTaskContext : TaskContext, CoroutineContext by EmptyCoroutineContext {
    override fun get(key: ContextKey): ContextElement? = null

    override fun minusKey(key: ContextKey): TaskContext = this
}

/** ContinuationInterceptor.Key, the key a dispatcher is found under. */
object InterceptorKey : ContextKey

/** AbstractCoroutineContextKey: key is its base key, factory its safe cast. */
class DispatcherKey : ContextKey {
    @JvmField
    var factory: TaggedFunction? = null

    @JvmField
    var key: ContextKey? = null
}

/** R8-merged lambdas; kind 12 is the dispatcher key's safe cast { it as? CoroutineDispatcher }. */
class TaggedFunction(@JvmField val kind: Byte) {
    fun create(element: Any?): Any? = element as? TaskDispatcher
}

/** kotlinx.coroutines Unconfined, the dispatcher that never needs a dispatch. */
interface IsolatedDispatcher

/** kotlinx.coroutines Delay. */
interface DelaySupport

/** kotlinx.coroutines internal LimitedDispatcher: the fields limitedParallelism sets. */
class ChildDispatcher : TaskDispatcher() {
    /** This dispatcher's Delay, or the default one. */
    @JvmField
    var delay: Any? = null

    @JvmField
    var dispatcher: TaskDispatcher? = null

    @JvmField
    var parallelism = 0

    /** A LockFreeTaskQueue<Runnable> (internal to kotlinx.coroutines, so untyped here). */
    @JvmField
    var queue: Any? = null

    @JvmField
    var workerLock: Any? = null
}

/** sun.misc.Unsafe, which kotlinx.coroutines reads its atomic fields with. */
object UnsafeHolder {
    @JvmField
    val UNSAFE: Unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").let {
        it.isAccessible = true
        it.get(null) as Unsafe
    }
}

/** kotlinx.coroutines internal DispatchedContinuation: OFFSET is the offset of its reusable-continuation slot. */
abstract class Owner {
    @Volatile
    @JvmField
    var reusableContinuation: Any? = null

    companion object {
        @JvmField
        val OFFSET: Long = UnsafeHolder.UNSAFE.objectFieldOffset(Owner::class.java.getDeclaredField("reusableContinuation"))
    }
}

/** kotlinx.coroutines CancellableContinuationImpl; dispose() is detachChild(). */
interface DisposableTask {
    fun dispose()
}

/** The stdlib's CompletedContinuation: what a released continuation points at. */
object NoContinuation : ContinuationLink {
    override val context: TaskContext
        get() = error("This continuation is already complete")

    override fun resumeWith(result: Result<Any?>) {
        error("This continuation is already complete")
    }

    override fun toString() = "This continuation is already complete"
}

/** Owner of an unidentified suspend function that DelegatingContinuation resumes. */
interface DelegateOwner {
    fun resume(continuation: ContinuationLink): Any?
}

/** A local that an unidentified suspend function keeps across suspensions (DelegatingContinuation.manager). */
interface Frame

/** An unidentified suspend function that SuspendingContinuation resumes. */
object CoreFunctions {
    @JvmStatic
    fun suspendCall(first: Any?, second: Any?, continuation: ContinuationLink): Any? = libraryCopy()
}
