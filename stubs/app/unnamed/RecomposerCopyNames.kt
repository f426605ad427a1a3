/*
 * Names that StoreResetJob.kt, a copy of compose-runtime Recomposer internals
 * (runRecomposeAndApplyChanges, clearRecompositionState, fillToInsert), uses. Each stands for the
 * library type named above it and holds only the members the copy calls. The app's compositions
 * run on the real Recomposer, so nothing runs the copy; the frame block throws.
 */
package unnamed

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CancellableContinuation

/** The Recomposer's own state, under its stateLock. */
interface ContactFlowSource {
    val lock: Any
    val isClosed: Boolean
    val hasFrameWork: Boolean

    /** The continuation parked until work arrives. */
    var workContinuation: CancellableContinuation<Unit>?

    /** movableContentRemoved. */
    val changedEntries: EntryMap

    /** movableContentNestedStatesAvailable. */
    val entryIndex: EntryIndex

    /** movableContentNestedExtractionsPending. */
    val observedEntries: MutableMap<Any, Any>

    /** movableContentStatesAvailable. */
    val entryValues: MutableMap<DocumentEntry, EntryValue>

    /** movableContentAwaitingInsert. */
    val pending: MutableList<DocumentEntry>

    val notifier: Notifier

    /** recordFailedCompositionLocked. */
    fun decrementStripeAt(item: HandlerEntry)

    interface EntryMap {
        fun isNotEmpty(): Boolean
        fun toEntryList(): EntryList<Any?>
        fun clear()
    }

    class EntryIndex(val forward: MutableMap<Any, Any>, val backward: MutableMap<Any, Any>)

    interface Notifier {
        val counter: AtomicInteger
        val channel: Channel
    }

    interface Channel {
        fun dispatch(action: SignalAction)
    }
}

/** ControlledComposition: decayObserver is abandonChanges, applyPending is changesApplied. */
interface HandlerEntry {
    fun decayObserver()
    fun applyPending()
}

/** MovableContentStateReference. */
interface DocumentEntry

/** MovableContentState. */
interface EntryValue

/** The (reference, state) pair of an unused movable content. */
class EntryChange(val entry: Any?, val value: Any?)

/** A library lambda, picked by kind. */
class SignalAction(kind: Byte)

/**
 * androidx.collection MutableScatterSet (not on the compile class path): the slot arrays the copy
 * scans. Nothing adds to it outside the library, so it stays empty.
 */
class SlotSet<E> {
    val elements: Array<Any?> = arrayOfNulls(0)
    val metadata: LongArray = LongArray(0)
    fun clear() {}
    fun asReadOnlySet(): Set<E> = emptySet()
}

/** androidx.collection MutableObjectList (not on the compile class path): a growing array. */
class EntryList<E>(capacity: Int) {
    var content: Array<Any?> = arrayOfNulls(capacity)
        private set
    var size = 0
        private set

    fun add(element: E) {
        if (size == content.size) content = content.copyOf(size * 2 + 1)
        content[size++] = element
    }
}

/** emptyObjectList(). */
@JvmField val EMPTY_ENTRY_LIST = EntryList<Nothing>(0)

/** The withFrameNanos block of runRecomposeAndApplyChanges (recompose and apply one frame). */
class FrameApplyAction(
    store: ContactFlowSource,
    changed: SlotSet<Any>,
    alreadyComposed: SlotSet<HandlerEntry>,
    toRecompose: ArrayList<HandlerEntry>,
    toInsert: ArrayList<DocumentEntry>,
    toLateApply: SlotSet<HandlerEntry>,
    toApply: ArrayList<HandlerEntry>,
    toComplete: SlotSet<HandlerEntry>,
    changedView: Set<Any>,
) : (Long) -> Any? {
    override fun invoke(frameTime: Long): Any? =
        throw UnsupportedOperationException("a copy of a library internal; the app uses the library itself")
}
