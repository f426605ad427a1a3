/*
 * Names that copies of library internals in unnamed/ use (IntArrayBuilder/jq1, ValueHolder, NodeIterator,
 * OwnerRunnable, SuspendContinuation, SlotCancellation, Shadow). Each stands for the library
 * type named above it and holds only the members those copies call.
 */
package unnamed

import android.view.MotionEvent
import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.copy
import androidx.compose.foundation.interaction.InteractionSource
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.channels.SendChannel

/** kotlinx.serialization internal PrimitiveArrayBuilder (its real members are mangled). */
abstract class PrimitiveArrayBuilder {
    abstract fun a(): Any
    abstract fun b(capacity: Int)
    abstract fun d(): Int
}

/** An unidentified library marker interface (jq1 extends it). */
interface br0

/** An unidentified library type held by ValueHolder. */
interface ConfigSpec

/** androidx.arch.core SafeIterableMap.SupportRemove. */
abstract class ListNodeBase {
    abstract fun onNodeRemoved(node: ListNode)
}

/** androidx.arch.core SafeIterableMap.Entry: the links the iterator walks. */
class ListNode {
    @JvmField var next: ListNode? = null
    @JvmField var previous: ListNode? = null
}

/** compose-ui AndroidComposeView: the members its Runnables touch. */
abstract class AndroidOwner {
    @JvmField val outOfFrameExecutors = ArrayDeque<Function0<Any?>>()
    @JvmField var hoverExitPending = false
    @JvmField var lastHoverEvent: MotionEvent? = null

    abstract fun sendHoverExit(event: MotionEvent)

    abstract fun getRoot(): Any

    companion object {
        /** Root-layer invalidation belongs to the real view. */
        @JvmStatic
        fun invalidateRoot(root: Any) {}
    }
}

/** Owner of an unidentified suspend function that SuspendContinuation resumes. */
interface uf0 {
    fun a(argument: Any?, continuation: Continuation<Any?>): Any?
}

/** kotlinx.coroutines SharedFlowImpl: k is the buffer, o() the head index, i() cleanupTailLocked. */
abstract class SharedFlowImpl {
    @JvmField var k: Array<Any?>? = null
    abstract fun o(): Long
    abstract fun i()
}

/** kotlinx.coroutines SharedFlow helpers. */
object SharedFlowKt {
    @JvmField val NO_VALUE: Any = Any()

    @JvmStatic
    fun setBufferAt(buffer: Array<Any?>, index: Long, value: Any?) {
        buffer[index.toInt() and (buffer.size - 1)] = value
    }
}

/** compose Color.equals on packed values. */
object ColorValues {
    @JvmStatic
    fun colorEquals(first: Long, second: Long): Boolean = first == second
}

/** compose Offset on packed values (x in the high 32 bits, y in the low). */
object Offset {
    @JvmStatic
    fun valuesEqual(first: Long, second: Long): Boolean = first == second

    @JvmStatic
    fun toDisplayString(packed: Long): String =
        androidx.compose.ui.geometry.Offset(Float.fromBits((packed ushr 32).toInt()), Float.fromBits(packed.toInt())).toString()
}

/** R8-outlined hashCode step: add a long field's hash, then multiply. */
object HashCodes {
    @JvmStatic
    fun combine(value: Long, hash: Int, multiplier: Int): Int = StringFormat.combine(value, hash, multiplier)
}

/** MutableSharedFlow.emit called with the continuation written out (ResumableSend). */
fun <T> kotlinx.coroutines.flow.MutableSharedFlow<T>.emit(value: T, completion: Continuation<Any?>): Any? =
    (suspend { emit(value) }).startCoroutineUninterceptedOrReturn(completion)

/** Holder of the slider's Animatable<Float, AnimationVector1D> (owner unknown). */
interface SliderState {
    val animatable: Any
}

/** animation-core Transition: its per-frame step. */
interface FrameTicker {
    fun onFrame(frameTimeNanos: Long, durationScale: Float)
}

/** The animation duration scale in a coroutine context, 1 when none is set. */
object MotionScale {
    fun of(context: kotlin.coroutines.CoroutineContext): Float =
        context[androidx.compose.ui.MotionDurationScale]?.scaleFactor ?: 1f
}

/** ui-text TextLayoutResult: the members TextBounds.hasOverflow reads. */
abstract class TextLayoutResult(
    @JvmField val box: TextLayoutBox,
    /** IntSize: width in the high 32 bits, height in the low. */
    @JvmField val size: Long,
    @JvmField val input: TextLayoutInput
) {
    abstract fun isLineOverflowing(lineIndex: Int): Boolean
}

/** ui-text MultiParagraph; didOverflowWidth is didExceedMaxLines. */
class TextLayoutBox(
    @JvmField val lineCount: Int,
    @JvmField val width: Float,
    @JvmField val height: Float,
    @JvmField val didOverflowWidth: Boolean
)

/** ui-text TextLayoutInput; overflow is the TextOverflow code. */
class TextLayoutInput(@JvmField val overflow: Int)

/** ui-text TextOverflow.toString. */
object TextOverflow {
    @JvmStatic
    fun describe(code: Int): String = when (code) {
        1 -> "Clip"
        2 -> "Ellipsis"
        3 -> "Visible"
        4 -> "StartEllipsis"
        5 -> "MiddleEllipsis"
        else -> "Invalid"
    }
}

/** The library's require(): named like logging, but it throws. */
object Logger {
    @JvmStatic
    fun warn(message: String): Nothing = throw IllegalArgumentException(message)

    /** A `when` with no matching branch. */
    @JvmStatic
    fun unreachable(): Nothing = throw NoWhenBranchMatchedException()
}

/** ui-unit TextUnit equality on packed values. */
object PackedEquality {
    @JvmField
    val TYPES = arrayOf<PackedType>()

    @JvmStatic
    fun equal(first: Long, second: Long): Boolean = first == second
}

/** ui-unit TextUnitType. */
class PackedType

/** androidx.navigationevent NavigationEventDispatcherOwner (not on the class path). */
interface NavigationDispatcherOwner

/** compositionLocalOf(defaultFactory). */
object LocalKeys {
    @JvmStatic
    fun keyOf(defaultFactory: () -> Any?): androidx.compose.runtime.ProvidableCompositionLocal<Any?> =
        androidx.compose.runtime.compositionLocalOf(defaultFactory = defaultFactory)
}

/** Merged default-value lambdas of composition locals; kind 20 (the dispatcher owner) is null. */
class ViewTreeOwnerFactory(private val kind: Byte) : () -> Any? {
    override fun invoke(): Any? = null
}

/** compose-ui AndroidCompositionLocals (the desktop compose-ui jar has no LocalView). */
object CompositionLocals {
    @JvmField
    val LocalView = androidx.compose.runtime.staticCompositionLocalOf<android.view.View?> { null }
}

/** View.getParent as the copies call it. */
object ViewUtils {
    @JvmStatic
    fun getParent(view: android.view.View): android.view.ViewParent? = view.parent

    /** foundation getCursorRectInScroller(cursorOffset, transformedText, textLayoutResult, rtl, textFieldWidth), which R8 merged here. */
    @JvmStatic
    fun layoutText(
        density: PlacementScope, cursorOffset: Int, transformedText: TransformedText, textLayoutResult: TextLayoutResult?, rtl: Boolean,
        textFieldWidth: Int,
    ): TextLayout = throw UnsupportedOperationException("a copy of a library internal; the app uses the library itself")
}

/** compose-ui Placeable; d is its measured width. */
abstract class kn1 {
    @JvmField var d = 0
}

/** compose-ui Placeable.PlacementScope; i is placeRelative(placeable, x, y). */
abstract class jn1 {
    abstract fun placeRelative(placeable: kn1, x: Int, y: Int)

    /** place(placeable, position) for a lookahead delegate. */
    abstract fun place(placeable: t41, position: Long)

    companion object {
        @JvmStatic
        fun i(scope: jn1, placeable: kn1, x: Int, y: Int) = scope.placeRelative(placeable, x, y)

        @JvmStatic
        fun j(scope: jn1, placeable: t41, position: Long) = scope.place(placeable, position)
    }
}

/** compose runtime: base of SingleSubscriptionSnapshotFlowManager; a is its lock. */
abstract class SnapshotFlowManagerImpl(kind: Byte) {
    @JvmField val a = Any()
    abstract fun c(subscription: SendChannel<*>)
    abstract fun d()
    abstract fun e()
    abstract fun p(subscription: SendChannel<*>): (Any?) -> Any?
    abstract fun q(subscription: SendChannel<*>)
}

/** The flow SingleSubscriptionManager hands back to its subscriber. */
interface l02 : (Any?) -> Any?

object ScatterSetKt {
    /** The shared empty set. */
    @JvmField val EmptyScatterSet = MutableScatterSet()
}

/**
 * material3 DelegatingThemeAwareRippleNode: x is the attached ripple node, t the interaction
 * source, u bounded, v the radius; P0 delegates to a node and Q0 undelegates it.
 */
abstract class DelegatingThemeAwareRippleNode {
    @JvmField var x: RippleNode? = null
    @JvmField var t: InteractionSource? = null
    @JvmField var u = false
    @JvmField var v = 0f
    abstract fun P0(node: RippleNode)
    abstract fun Q0(node: RippleNode)
    abstract fun currentValueOf(local: Any): Any?
}

/** The ripple node that createRippleModifierNode builds. */
class RippleNode {
    @JvmField var r: InteractionSource? = null
    @JvmField var s = false
    @JvmField var t = 0f
    @JvmField var u: ShapeCallback? = null
    @JvmField var v: (() -> Any?)? = null
    @JvmField var y = 0
    @JvmField var A: MutableScatterSet? = null
}

/** The ripple's ColorProducer lambda, bound to its node. */
class ShapeCallback(private val kind: Byte) {
    @JvmField var node: DelegatingThemeAwareRippleNode? = null
}

/** material3 RippleConfiguration. */
interface RippleConfiguration

object RippleKt {
    /** material3 LocalRippleConfiguration. */
    @JvmField val LocalRippleConfiguration = Any()
}

/** The interaction key the ripple reads (unused by ShapeUpdater). */
class kh2

object yv1 {
    @JvmField val a = kh2()
}

/** androidx.collection MutableScatterSet (the manager's buffers, the ripple's keys): a adds, e tests membership. */
class MutableScatterSet {
    private val elements = HashSet<Any?>()

    fun a(element: Any?) {
        elements.add(element)
    }

    fun e(element: Any?): Boolean = element in elements
}

object RippleDefaults {
    @JvmField val RippleAlpha = Any()
}

/** navigation NavController's current back-stack entry slot. */
class ListAnchor {
    @JvmField val pending = java.util.concurrent.atomic.AtomicReference<Any?>()
}

/** navigation NavBackStackEntry: key is its id. */
class ListItem(@JvmField val key: String)

/** androidx.collection MutableObjectFloatMap: the hash-table arrays SelectionPruner edits. */
class KeySet {
    @JvmField var metadata = LongArray(0)
    @JvmField var keys = arrayOfNulls<Any?>(0)
    @JvmField var values = FloatArray(0)
    @JvmField var size = 0
    @JvmField var mask = 0
}

/** navigation ComposeNavigator: selection() is its transitionsInProgress set. */
interface SelectionTracker {
    fun selection(): MutableSet<ListItem>
}

/** animation-core Transition: store is its TransitionState, selected its targetState. */
class SelectionState(@JvmField val store: SelectionStore, @JvmField val selected: androidx.compose.runtime.State<Any?>)

/** animation-core TransitionState: current() is currentState. */
interface SelectionStore {
    fun current(): Any?
}

// RetryingCollector.kt (foundation BasicTooltip's long-press gesture)

/** compose-ui AwaitPointerEventScope: the members the long-press body calls. */
interface CoroutineScopeHolder {
    fun configuration(): androidx.compose.ui.platform.ViewConfiguration
    suspend fun runWithTimeout(timeMillis: Long, block: ScopeBlock)
    suspend fun awaitFirstDown(): PointerStart
    suspend fun awaitPointerEvent(pass: ScopeState): androidx.compose.ui.input.pointer.PointerInputChange?
}

fun androidx.compose.ui.platform.ViewConfiguration.timeoutMillis(): Long = longPressTimeoutMillis

typealias ScopeState = androidx.compose.ui.input.pointer.PointerEventPass
typealias EventTimeoutException = androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException

/** The waitForUpOrCancellation(pass) block run under the timeout. */
class ScopeBlock(@JvmField val pass: ScopeState, completion: Any?)

/** The first down: type is the PointerType code (1 touch, 3 stylus). */
interface PointerStart {
    val type: Byte
}

/** awaitFirstDown and awaitPointerEvent as the body calls them. */
object StateCollector {
    suspend fun awaitStart(holder: CoroutineScopeHolder): PointerStart = holder.awaitFirstDown()

    suspend fun awaitEnd(holder: CoroutineScopeHolder, pass: ScopeState) = holder.awaitPointerEvent(pass)
}

/** The launched `state.show(MutatePriority.UserInput)` block. */
class EventDispatchBlock(
    private val job: kotlinx.coroutines.flow.MutableStateFlow<Boolean>,
    private val onEvent: EventHandler,
    completion: Any?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(p1: kotlinx.coroutines.CoroutineScope): Unit =
        throw UnsupportedOperationException("a copy of a library internal; the app uses the library itself")
}

// ScrollOffsetMapper.java (compose-animation EnterExitTransitionModifierNode's target lambdas)

/** compose-animation EnterExitTransitionModifierNode: the members its target lambdas read. */
abstract class TransitionNode(
    @JvmField val start: TransitionSide,
    @JvmField val end: TransitionSide,
    @JvmField val limit: ScrollLimit
) {
    @JvmField var pinnedAnchor: Anchor? = null

    abstract fun currentAnchor(): Anchor?
}

/** compose-animation EnterTransition/ExitTransition: side is its TransitionData. */
class TransitionSide(@JvmField val side: TransitionData)

/** compose-animation TransitionData: source is changeSize, bounds is slide. */
class TransitionData(@JvmField val source: OffsetSource?, @JvmField val bounds: OffsetBounds?)

/** compose-animation ChangeSize: mapper is its size function. */
class OffsetSource(@JvmField val mapper: ((Any?) -> Any?)?)

/** compose-animation Slide: mapper is its slideOffset function. */
class OffsetBounds(@JvmField val mapper: ((Any?) -> Any?)?)

/** A packed offset held by the node. */
class ScrollLimit(@JvmField val value: Long)

/** compose-animation EnterExitState. */
enum class ScrollPhase { PreEnter, Visible, PostExit }

/** ui-unit IntSize, boxed. */
class ScrollPosition(@JvmField val packed: Long) {
    companion object {
        @JvmStatic
        fun of(packed: Long) = ScrollPosition(packed)
    }
}

/** ui-unit IntOffset, boxed; plus adds x and y. */
class ScrollDistance(@JvmField val packed: Long) {
    companion object {
        @JvmStatic
        fun of(packed: Long) = ScrollDistance(packed)

        @JvmStatic
        fun plus(first: Long, second: Long): Long =
            (((first shr 32) + (second shr 32)) shl 32) or ((first.toInt() + second.toInt()).toLong() and 0xffffffffL)
    }
}

/** ui Alignment: align(size, space, layoutDirection) on packed IntSizes, giving an IntOffset. */
interface Anchor {
    fun align(size: Long, space: Long, layoutDirection: androidx.compose.ui.unit.LayoutDirection): Long
}

/** ui BiasAlignment. */
abstract class AnchorImpl : Anchor

// SliderAnimation.kt (foundation MouseWheelScrollingLogic.dispatchMouseWheelScroll)

private fun libraryInternal(): Nothing =
    throw UnsupportedOperationException("a copy of a library internal; the app uses the library itself")

typealias AnimationState = androidx.compose.animation.core.AnimationState<Float, androidx.compose.animation.core.AnimationVector1D>

/** The state an AnimationState is (it is a State<Float>). */
val AnimationState.valueState: androidx.compose.runtime.State<Float>
    get() = this

object AnimationStates {
    /** AnimationState.copy(value) with the defaults mask (30: only value given). */
    fun copy(state: AnimationState, value: Float, velocity: Float, defaults: Int): AnimationState =
        state.copy(value = value)
}

object Easings {
    val linear = androidx.compose.animation.core.LinearEasing
}

object Animations {
    /** AnimationState.animateTo(target, spec, sequentialAnimation, block) with the caller's continuation. */
    fun animateTo(
        state: AnimationState, target: Float, spec: androidx.compose.animation.core.AnimationSpec<Float>,
        sequential: Boolean, block: FrameCallback, completion: Continuation<Any?>,
    ): Any? = (suspend { state.animateTo(target, spec, sequential, block) }).startCoroutineUninterceptedOrReturn(completion)
}

/** foundation MouseWheelScrollingLogic: scrollBy and waitNextScrollDelta as the loop calls them. */
abstract class ScrollHandler {
    abstract fun scrollBy(scope: androidx.compose.foundation.gestures.ScrollScope, delta: Float)

    companion object {
        fun delayAndCheck(
            handler: ScrollHandler, holder: kotlin.jvm.internal.Ref.ObjectRef<Any?>, target: kotlin.jvm.internal.Ref.FloatRef,
            controller: ScrollController, spec: kotlin.jvm.internal.Ref.ObjectRef<Any?>, timeoutMillis: Long, completion: Continuation<Any?>,
        ): Any? = libraryInternal()
    }
}

/** The animateTo frame lambda that scrolls along with the tween. */
class FrameCallback(private val kind: Byte) :
        (androidx.compose.animation.core.AnimationScope<Float, androidx.compose.animation.core.AnimationVector1D>) -> Unit {
    @JvmField var lastValue: kotlin.jvm.internal.Ref.FloatRef? = null
    @JvmField var handler: ScrollHandler? = null
    @JvmField var scope: androidx.compose.foundation.gestures.ScrollScope? = null
    @JvmField var onEnd: SettleCallback? = null

    override fun invoke(p1: androidx.compose.animation.core.AnimationScope<Float, androidx.compose.animation.core.AnimationVector1D>): Unit =
        libraryInternal()
}

/** The settle lambda the frame lambda runs when the tween ends. */
class SettleCallback(private val kind: Byte) {
    @JvmField var handler: ScrollHandler? = null
    @JvmField var holder: kotlin.jvm.internal.Ref.ObjectRef<Any?>? = null
    @JvmField var offset: kotlin.jvm.internal.Ref.FloatRef? = null
    @JvmField var controller: ScrollController? = null
    @JvmField var flag: kotlin.jvm.internal.Ref.BooleanRef? = null
}

// LookaheadPlacer.java (compose-ui LookaheadPassDelegate lambdas)

/** compose-ui LookaheadPassDelegate: k/l previous and current place order, m usage, A constraints, q position. */
abstract class x41 {
    @JvmField var i: ex0? = null
    @JvmField var k = 0
    @JvmField var l = 0
    @JvmField var m: yw0? = null
    @JvmField var t: bx0? = null
    @JvmField var A = 0L
    @JvmField var q = 0L

    /** innerCoordinator. */
    abstract fun p(): ff1

    /** markNodeAndSubtreeAsNotPlaced. */
    abstract fun r0(inLookahead: Boolean)
}

/** compose-ui LayoutNodeLayoutDelegate: a the node, c, h the child count placed, q the lookahead pass. */
abstract class ex0 {
    @JvmField var a: ax0? = null
    @JvmField var c = false
    @JvmField var h = 0
    @JvmField var q: x41? = null

    /** outerCoordinator. */
    abstract fun a(): ff1
}

/** compose-ui LayoutNode: I its layout delegate, H its node chain; z() children, n() the child list view. */
abstract class ax0 {
    @JvmField var I: ex0? = null
    @JvmField var H: Chain? = null

    abstract fun z(): cb1
    abstract fun n(): Any
    abstract fun isOutMostLookaheadRoot(): Boolean
    abstract fun owner(): dx0.Owner

    /** NodeChain: d is the outer coordinator. */
    class Chain(@JvmField val d: ff1)
}

/** compose MutableVector: d the content, f the size. */
class cb1(@JvmField val d: Array<Any?>, @JvmField val f: Int)

/** A list view over a MutableVector held in e. */
abstract class ja1(@JvmField val e: Any) {
    abstract fun get(index: Int): Any?
}

/** compose-ui LayoutNode.UsageByParent. */
enum class yw0 { InMeasureBlock, InLayoutBlock, NotUsed }

/** compose-ui AlignmentLines. */
class bx0

/** compose-ui Measurable-side of a lookahead delegate: e is measure(constraints). */
abstract class f61 {
    abstract fun e(constraints: Long)
}

/** compose-ui Placeable-side of a lookahead delegate. */
abstract class t41 : f61()

/** compose-ui LookaheadDelegate: r placed-by-parent flag, s its placement scope. */
abstract class r41 : t41() {
    @JvmField var r = false
    @JvmField var s: jn1? = null
}

/** compose-ui NodeCoordinator: z wrappedBy, f0 the lookahead delegate; V0() the lookahead delegate. */
abstract class ff1 : r41() {
    @JvmField var z: ff1? = null
    @JvmField var f0: jp0? = null

    abstract fun V0(): r41?
}

/** A lookahead delegate with its measure result; E0().b() places the children. */
abstract class jp0 : r41() {
    abstract fun E0(): Result

    interface Result {
        fun b()
    }
}

/** compose-ui requireOwner(layoutNode). */
object dx0 {
    @JvmStatic
    fun a(node: ax0): Owner = node.owner()

    interface Owner {
        fun getPlacementScope(): jn1
    }
}

// SeekStateTask.kt (animation-core SeekableTransitionState mutate blocks)

/**
 * animation-core SeekableTransitionState. As the copy writes it, targetState is the real
 * currentState and currentState the real targetState.
 */
abstract class SeekState {
    abstract val currentState: androidx.compose.runtime.MutableState<Any?>
    abstract val targetState: androidx.compose.runtime.State<Any?>
    abstract var lastFrameTime: Long
    abstract fun endAnimations()
    abstract fun setFraction(fraction: Float)
    abstract fun applyTarget(target: Any)
    abstract suspend fun awaitTargetApplied()
}

/** animation-core Transition: the members snapTo drives. */
interface TransitionSink {
    fun updateTarget(target: Any)
    fun setPlayTime(playTimeNanos: Long)
    fun resetFraction(fraction: Float)
    fun onEnd()
}

/** The other mutate block (seekTo/animateTo) run in a coroutineScope. */
class ContactMoveBlock(
    private val animator: SeekState,
    private val target: Any,
    private val sink: TransitionSink
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(p1: kotlinx.coroutines.CoroutineScope): Unit = libraryInternal()
}
