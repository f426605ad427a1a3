/*
 * Names of library internals that the library-copy branches of ContactActionCoroutine.kt reach
 * (kinds 0-3, 5-7, 9, 13, 14 of ContactActionCoroutine and modes 1-2 of PendingActionCoroutine:
 * DataStore migrations, MutatorMutex.mutate, animateValueAsState, scroll capture, snapshotFlow
 * collection, drag gestures, shareIn, tap gestures, a session dispatcher). The app reaches these
 * through the real libraries, so nothing builds these branches; the names exist so that the
 * copies compile. Where the library has a public type, it stands here; the rest are interfaces
 * holding the members read, or classes that only keep what they are given.
 */
package unnamed

import android.graphics.Rect
import android.view.ScrollCaptureSession
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.Velocity
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private fun libraryCopy(): Nothing =
    throw UnsupportedOperationException("a copy of a library internal; the app uses the library itself")

/** A captured lambda of an unknown library block, run by coroutineScope or withContext. */
class ScopedBlock(vararg captured: Any?) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, completion: Any?): Any? = libraryCopy()
}

/** DataStore's migration clean-up lambda, whose capture R8 dropped. */
class ListEntry(kind: Int, captured: Any?)

// foundation MutatorMutex internals
typealias MutationPriority = MutatePriority
typealias SuspendAction = Function1<Any?, Any?>

interface MutatorState {
    val currentMutation: AtomicReference<Any?>
    val mutex: MutexLock
}

class Mutation {
    lateinit var job: Job
}

interface MutexLock {
    fun lock(completion: Continuation<Any?>): Any?
    fun unlock(owner: Any?)
}

/** foundation's MutationInterruptedException. */
class TaggedException(message: String, kind: Byte) : CancellationException(message)

// animation-core animateValueAsState
interface ValueAnimation {
    val target: State<Any?>
    fun currentValue(): Any?

    companion object {
        @JvmStatic
        fun animateToWithDefaults(animation: ValueAnimation, target: Any?, spec: Any?, completion: Continuation<Any?>, mask: Int): Any? =
            libraryCopy()
    }
}

// compose-ui scroll capture
typealias IntBounds = IntRect

interface ScrollCaptureHandler {
    fun captureImage(session: ScrollCaptureSession, bounds: IntBounds, completion: Continuation<Any?>): Any?
}

object RectConversions {
    fun toAndroidRect(bounds: IntBounds): Rect = Rect(bounds.left, bounds.top, bounds.right, bounds.bottom)
}

// snapshotFlow { ... }.collect(...)
object FlowBuilders {
    fun observe(block: () -> Any?): Flow<Any?> = snapshotFlow(block)
}

class ValueReader(kind: Int) : () -> Any? {
    @JvmField var source: Any? = null

    override fun invoke(): Any? = libraryCopy()
}

class ValueCollector(kind: Int) : FlowCollector<Any?> {
    @JvmField var state: Any? = null
    @JvmField var callback: Any? = null
    @JvmField var scope: Any? = null
    @JvmField var target: Any? = null

    override suspend fun emit(value: Any?): Unit = libraryCopy()
}

// foundation drag gestures
typealias DragAxis = Orientation

interface DragChannelNode {
    val channel: ReceiveChannel<Any?>?
}

interface DraggableNode {
    val onDragStopped: Function3<Any?, Any?, Any?, Any?>
}

interface DragStopped {
    val velocity: Velocity
}

interface DragCancelled

interface DragDelta

class AxisLambda(kind: Int) {
    @JvmField var scope: Any? = null
    @JvmField var axis: Any? = null
}

object Velocities {
    fun scale(factor: Float, velocity: Velocity): Velocity = velocity * factor
    fun xOf(velocity: Velocity): Float = velocity.x
    fun yOf(velocity: Velocity): Float = velocity.y
}

// foundation tap gestures
typealias PointerScope = PointerInputScope

interface GestureConfig

class PointerTracker(scope: PointerScope)

class GestureTask(scope: TaskScope, tracker: PointerTracker, config: GestureConfig, onEvent: OneArgFunction, completion: Continuation<Any?>?)

object PointerGestures {
    fun runGesture(scope: PointerScope, task: GestureTask, completion: Continuation<Any?>): Any? = libraryCopy()
}

// a session run on its own dispatcher
interface SessionHost {
    fun registrations(): MutableCollection<Any?>
}

interface SyncSession {
    val parentJob: Job?
    val dispatcher: CoroutineContext
}

interface JobSlot {
    var job: Job?
}

class SessionTask(session: SyncSession, completion: Continuation<Any?>?)
