/*
 * Kotlin stdlib, kotlinx.coroutines and Compose runtime names of the coroutine code
 * (ContactActionCoroutine.kt and the other hand-written suspend lambdas), each standing for the
 * real type or call beside it. The extensions give Kotlin callers the accessor and suspend-call
 * shapes the decompiled code uses: getValue()/setValue() for a property, and a call that takes
 * the caller's continuation and returns a value or COROUTINE_SUSPENDED.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_TYPEALIAS_EXPANDED_TYPE")

package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter

/** A suspend lambda's completion. */
typealias CoroutineContinuation = Continuation<Any?>
typealias Resumable = Continuation<Any?>

/** A suspend lambda seen as the function it compiles to: invoke(receiver, continuation). */
typealias LambdaOfTwo = Function2<Any?, Any?, Any?>
typealias TwoArgFunction = Function2<Any?, Any?, Any?>
typealias OneArgFunction = Function1<Any?, Any?>

typealias LaunchScope = CoroutineScope
typealias TaskScope = CoroutineScope
typealias JobHandle = Job

fun CoroutineScope.context(): CoroutineContext = coroutineContext

/** kotlin.Pair as the decompiled code reads it (first, second). */
typealias ValuePair = Pair<*, *>

/** kotlin.jvm.internal.Ref.ObjectRef: a local captured by a lambda (.element). */
typealias ObjectHolder = Ref.ObjectRef<Any?>

/** The stdlib's failed-Result box (kotlin.Result.Failure), internal to Kotlin source. */
typealias ResultFailure = Result.Failure

/** Compose runtime MutableState, read and written as getValue()/setValue() or .value. */
typealias MutableValue = MutableState<Any?>
typealias MutableValueState = MutableState<Any?>

fun <T> State<T>.getValue(): T = value

fun <T> MutableState<T>.setValue(value: T) {
    this.value = value
}

fun <T> StateFlow<T>.getValue(): T = value

/** kotlinx.coroutines.flow.SharingCommand (START, STOP, STOP_AND_RESET_REPLAY_CACHE). */
typealias SharingMode = SharingCommand
typealias SourceFlow = Flow<Any?>
typealias MutableFlowState = MutableStateFlow<Any?>

/** Flow.collect(collector) with the caller's continuation. */
fun <T> Flow<T>.collect(collector: FlowCollector<T>, completion: Continuation<Any?>): Any? =
    (suspend { collect(collector) }).startCoroutineUninterceptedOrReturn(completion)

/** ReceiveChannel.receive() with the caller's continuation. */
fun <E> ReceiveChannel<E>.receive(completion: Continuation<Any?>): Any? =
    (suspend { receive() }).startCoroutineUninterceptedOrReturn(completion)

/** kotlinx.coroutines.flow.NO_VALUE, the "no initial value" symbol of shareIn. */
object Symbols {
    @JvmField
    val NO_VALUE: Any = kotlinx.coroutines.flow.NO_VALUE
}

/** kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED. */
object SuspendState {
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}

object DispatcherProvider {
    val io: CoroutineDispatcher get() = Dispatchers.IO
}

object UiDispatcherSource {
    val dispatcher: CoroutineDispatcher get() = Dispatchers.Main
}

object ContextKeys {
    /** Job.Key: the job of a coroutine context. */
    val JOB: CoroutineContext.Key<Job> = Job
}

object ContextUtils {
    fun jobOf(context: CoroutineContext): Job? = context[Job]
}

/**
 * The throws the compiler writes for a bad resume, a when without a matching branch, a value of
 * type Nothing, and (R8's `throw null`) a call on a type that is never created.
 */
object Failures {
    @JvmStatic
    fun illegalState(message: String): Nothing = throw IllegalStateException(message)

    @JvmStatic
    fun noWhenBranchMatched(): Nothing = throw NoWhenBranchMatchedException()

    @JvmStatic
    fun unexpectedValue(): Nothing = throw NullPointerException()
}

object Errors {
    @JvmStatic
    fun illegalState(message: String): Nothing = throw IllegalStateException(message)

    @JvmStatic
    fun noWhenBranch(): Nothing = throw NoWhenBranchMatchedException()

    @JvmStatic
    fun nothingValue(): Nothing = throw KotlinNothingValueException()
}

/**
 * The navigator's readiness as a flow that emits once navigation can take a route: the
 * navigation stand-in's readiness turning true (the library's back-stack flow emits once the
 * graph is set).
 */
fun StateSourceFlow(readiness: StateFlow<Boolean>): Flow<Boolean> = readiness.filter { it }
