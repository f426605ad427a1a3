/*
 * Names of library internals that the library-copy bodies of ContactCoroutine.kt reach (bodies 0-3,
 * 8-19, 24, 26, 29: hover and press interactions, the text input session, a popup following its
 * anchor, scroll and swipe state, text-field and gesture handling, predictive back, DataStore's
 * actor, flow collection), with those of AnimatedFloat.kt (foundation's UpdatableAnimationState)
 * and FlowEmitter.java (a channel's collector), and the real Animatable calls of body 6 (a shake). The app reaches these through the real libraries,
 * so nothing builds these bodies; the names exist so that the copies compile. Where the library has
 * a public type, it stands here (typealias); calls the copies make with their own continuation hand
 * on to the real suspend call. The rest are interfaces holding the members read, or classes that
 * only keep what they are given.
 */
package unnamed

import android.graphics.RectF
import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.ExperimentalComposeApi
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.monotonicFrameClock
import androidx.compose.ui.MotionDurationScale
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.isActive

private fun libraryCopy(): Nothing =
    throw UnsupportedOperationException("a copy of a library internal; the app uses the library itself")

/** Runs [block] as a suspend call with the caller's continuation: its value, or COROUTINE_SUSPENDED. */
private fun suspendCall(completion: Continuation<Any?>, block: suspend () -> Any?): Any? =
    block.startCoroutineUninterceptedOrReturn(completion)

// Kotlin stdlib and kotlinx.coroutines

/** kotlin.ResultKt.throwOnFailure under another name (see ResultHelpers). */
object ResultSupport {
    @JvmStatic
    fun rethrowIfFailure(result: Any?) = ResultHelpers.throwOnFailure(result)
}

/** kotlin.Unit. */
object UnitMarker {
    @JvmField
    val INSTANCE: Unit = Unit
}

/** Continuation.intercepted(). */
object ContinuationUtils {
    fun intercept(continuation: Continuation<Any?>): Continuation<Any?> = continuation.intercepted()
}

/** The throw after a call that returns Nothing (KotlinNothingValueException). */
fun Failures.unreachable(): Nothing = Errors.nothingValue()

/** R8's `throw null` for a call on a type that is never created. */
fun Failures.unsupported(): Nothing = throw NullPointerException()

/** kotlinx.coroutines.Dispatchers.IO under another name (see IoDispatcher). */
object IoScheduler {
    @JvmField
    val INSTANCE: CoroutineContext = IoDispatcher.INSTANCE
}

typealias ScopeHandle = CoroutineScope

object ScopeChecks {
    fun isActive(scope: CoroutineScope): Boolean = scope.isActive
}

object CoroutineTools {
    /** The context's MonotonicFrameClock. */
    @OptIn(ExperimentalComposeApi::class)
    fun frameClock(context: CoroutineContext): MonotonicFrameClock = context.monotonicFrameClock

    /** coroutineScope(block) with the caller's continuation. */
    fun scoped(block: Function2<Any?, Any?, Any?>, completion: Continuation<Any?>): Any? =
        CoroutineHelpers.runScoped(block, completion)
}

/** MonotonicFrameClock.withFrameNanos(onFrame) with the caller's continuation. */
fun MonotonicFrameClock.awaitFrame(onFrame: (Long) -> Any?, completion: Continuation<Any?>): Any? =
    suspendCall(completion) { withFrameNanos(onFrame) }

@JvmName("awaitFrameSuspending")
suspend fun MonotonicFrameClock.awaitFrame(onFrame: (Long) -> Any?): Any? = withFrameNanos(onFrame)

/** CancellableContinuationImpl(delegate, MODE_CANCELLABLE) of suspendCancellableCoroutine. */
class CancellableWaiter(mode: Int, delegate: Continuation<Any?>) {
    fun setupCancellation(): Unit = libraryCopy()
    fun onCancel(handler: (Throwable?) -> Unit): Unit = libraryCopy()
    fun awaitResult(): Any? = libraryCopy()
}

/** kotlin.jvm.internal.Ref.BooleanRef: the "progress flow collected" flag. */
typealias CollectedFlag = Ref.BooleanRef

var Ref.BooleanRef.collected: Boolean
    get() = element
    set(value) {
        element = value
    }

/** A channel as a flow: consumeAsFlow() when it consumes the channel, else receiveAsFlow(). */
fun ReceiveFlow(channel: ReceiveChannel<Any?>, consume: Boolean): Flow<Any?> =
    if (consume) channel.consumeAsFlow() else channel.receiveAsFlow()

typealias FlowLike = Flow<Any?>
typealias StateFlowSource = StateFlow<Any?>
typealias SnapshotValue = MutableState<Any?>

/** SharedFlow.collect(collector) with the caller's continuation (it never returns). */
object SharedEventFlow {
    fun collect(flow: Flow<Any?>, collector: FlowCollector<Any?>, completion: Continuation<Any?>): Any? =
        flow.collect(collector, completion)
}

/** A collector lambda of a library body: first is its capture. */
class CollectorLambda(kind: Int) : FlowCollector<Any?> {
    @JvmField var first: Any? = null

    override suspend fun emit(value: Any?): Unit = libraryCopy()
}

// foundation interactions (bodies 0, 1, 9, 10)

typealias InteractionSink = MutableInteractionSource
typealias EnterEvent = HoverInteraction.Enter
typealias ExitEvent = HoverInteraction.Exit
typealias PressSource = MutableInteractionSource
typealias PressEvent = PressInteraction
typealias TrackedEvent = Interaction

/** MutableInteractionSource.emit(interaction) with the caller's continuation. */
fun MutableInteractionSource.emit(interaction: Interaction, completion: Continuation<Any?>): Any? =
    suspendCall(completion) { emit(interaction) }

val MutableInteractionSource.flow: Flow<Interaction>
    get() = interactions

object InteractionUtils {
    fun emitPress(source: MutableInteractionSource, event: PressInteraction, completion: Continuation<Any?>): Any? =
        source.emit(event, completion)
}

// compose-ui text input session (body 2)

interface InputRequest

interface InputPlatform {
    fun start()
}

interface InputService {
    val platform: InputPlatform
    val currentSession: AtomicReference<Any?>
}

interface InputServiceHost {
    val service: InputService
}

class InputSession(service: InputService, platform: InputPlatform)

class StopInputLambda(kind: Int) : (Throwable?) -> Unit {
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null

    override fun invoke(cause: Throwable?): Unit = libraryCopy()
}

// compose-ui Popup following its anchor (body 3)

interface AnchoredPopupView {
    val lastLocation: IntArray
    val isAttachedToWindow: Boolean
    val anchorView: View
    fun updatePosition()
}

class FrameCallbackLambda(kind: Int) : (Long) -> Any? {
    override fun invoke(frameTimeNanos: Long): Any? = Unit
}

object ContextKeyHolder {
    @JvmField
    val KEY: CoroutineContext.Key<InfiniteAnimationPolicy> = InfiniteAnimationPolicy.Key
}

// scroll, swipe and text-field state (bodies 8, 14, 15, 16)

interface ScrollGuard {
    fun isEngaged(): Boolean
}

interface ScrollController {
    fun stop(priority: MutationPriority, completion: Continuation<Any?>): Any?
    fun isBusy(): Boolean
    fun release()
}

interface SwipeOffset {
    val current: Float
    fun animateTo(target: Float, completion: Continuation<Any?>): Any?
}

interface SwipeVisibility {
    val state: Any?
}

interface SwipeDismissState {
    val offset: SwipeOffset
    val visibility: SwipeVisibility
}

interface OffsetMap {
    fun toTransformed(offset: Int): Int
}

interface TextFieldValueLike {
    /** The packed TextRange: start in the high 32 bits. */
    val selection: Long
}

interface TextInputLike {
    val text: CharSequenceHolder
}

interface CharSequenceHolder {
    val chars: CharSequence
}

interface TextLayoutLike {
    val input: TextInputLike
    fun cursorRect(offset: Int): RectF
}

interface TextLayoutHolder {
    fun layoutResult(): TextLayoutState?
}

interface TextLayoutState {
    val value: TextLayoutLike
}

interface TextFieldController {
    val offsetMapping: OffsetMap
    val layoutHolder: TextLayoutHolder?
    fun currentValue(): TextFieldValueLike
}

interface BringIntoViewTarget {
    fun bringIntoView(rect: RectF, completion: Continuation<Any?>): Any?
}

interface GestureScope

class TapHandlerLambda(kind: Int) {
    @JvmField var first: Any? = null
}

object GestureDetectors {
    fun awaitGestures(scope: GestureScope, handler: TapHandlerLambda, completion: Continuation<Any?>): Any? = libraryCopy()
}

// sequence, flow and progress blocks (bodies 11, 12, 13, 17)

/** The produce block's scope, which is also its continuation (see create and invokeSuspend of body 11). */
interface SequenceBuilderScope : Continuation<Any?>

interface SequenceSource {
    fun produce(scope: SequenceBuilderScope?, completion: Continuation<Any?>): Any?
}

interface FlowSource {
    fun emitTo(emitter: FlowEmitter?, completion: Continuation<Any?>): Any?
}

interface ProgressRunner {
    fun invoke(args: FlowActionPair, completion: Continuation<Any?>): Any?
}

interface ProgressTask {
    val runner: ProgressRunner
    val progressChannel: ReceiveChannel<Any?>
    fun isPending(): Boolean
}

class ProgressCollectLambda(flag: CollectedFlag, completion: Continuation<Any?>?)

class FlowActionPair(kind: Int) {
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null
}

interface ProcessingScope

interface ListProcessor {
    fun process(list: List<*>, scope: ProcessingScope?, completion: Continuation<Any?>): Any?
}

// DataStore's actor (bodies 18, 19): ContactSyncTypes is used as an instance there.

interface SyncOptions

interface SyncRequest

interface SyncEvent

class SyncScopeLambda(request: SyncRequest, sync: ContactSyncTypes, completion: Continuation<Any?>?) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, completion: Any?): Any? = libraryCopy()
}

fun ContactSyncTypes.onEvent(event: SyncEvent?, completion: Continuation<Any?>): Any? = libraryCopy()

// shared flows and collectors (bodies 24, 26, 29)

interface ListStore {
    val source: Flow<Any?>
}

interface ContactListModel {
    val store: ListStore
}

interface ListUpdater

class SharedSource(@JvmField val upstream: Flow<Any?>)

fun FlowBuilders.shared(source: Flow<Any?>): SharedSource = SharedSource(source)

interface EventStream

interface EventHandler

object EventCollectors {
    fun collectInto(stream: EventStream, handler: EventHandler, completion: Continuation<Any?>): Any? = libraryCopy()
}

interface StateSink

// AnimatedFloat.kt (foundation's UpdatableAnimationState)

interface SpecState

typealias FloatVector = AnimationVector1D
typealias ValueUpdater = (Float) -> Unit
typealias FrameListener = () -> Unit
typealias DurationScale = MotionDurationScale

fun MotionDurationScale.scaleFactor(): Float = scaleFactor

val ContextKeys.durationScale: CoroutineContext.Key<MotionDurationScale>
    get() = MotionDurationScale.Key

object FrameClocks {
    @OptIn(ExperimentalComposeApi::class)
    fun frameClockOf(context: CoroutineContext): MonotonicFrameClock = context.monotonicFrameClock
}

/** A frame's step of the animation (withFrameNanos' lambda). */
class FrameUpdate(kind: Byte) : (Long) -> Any? {
    @JvmField var owner: Any? = null
    @JvmField var scale: Float = 0f
    @JvmField var callback: Any? = null

    override fun invoke(frameTimeNanos: Long): Any? = libraryCopy()
}

/** The last frame, settling on zero. */
class FinalFrameUpdate(kind: Byte) : (Long) -> Any? {
    @JvmField var owner: Any? = null
    @JvmField var callback: Any? = null

    override fun invoke(frameTimeNanos: Long): Any? = libraryCopy()
}


// FlowEmitter.java: a collector that sends each value into a producer's channel.

/** FlowCollector under the minifier's name: n = emit. */
interface mf0 {
    fun n(value: Any?, completion: Continuation<Any?>): Any?
}

/** A producer coroutine (ProducerScope): g = its channel, whose c(continuation, value) is send. */
class ProducerCoroutine(channel: SendChannel<Any?>) {
    @JvmField
    val g = ChannelSender(channel)
}

class ChannelSender(private val channel: SendChannel<Any?>) {
    fun c(completion: Continuation<Any?>, value: Any?): Any? = suspendCall(completion) { channel.send(value) }
}

// animation-core (body 6, the shake)

object Animatables {
    /** Animatable.animateTo(target, spec) with the caller's continuation; defaults 12 = no initial velocity, no block. */
    fun animateTo(
        animatable: Animatable<Float, AnimationVector1D>, target: Float, spec: AnimationSpec<Float>, completion: Continuation<Any?>, defaults: Int,
    ): Any? = suspendCall(completion) { animatable.animateTo(target, spec) }
}

object AnimationSpecs {
    /** tween(durationMillis, delayMillis = 0, easing) with the defaults mask: bit 4 gives the default easing. */
    @JvmStatic
    fun tween(durationMillis: Int, defaults: Int, easing: Easing?): AnimationSpec<Float> =
        if (defaults and 4 != 0 || easing == null) tween(durationMillis) else tween(durationMillis, easing = easing)
}
