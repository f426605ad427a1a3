/*
 * Runs a loop that waits for a ContactFlowSource to report work, then awaits a frame with
 * FrameApplyAction. Under store.lock it takes the changed entries, pairing each with its value,
 * and then resets the source's indexes and the notifier. The scratch lists and SlotSets are
 * created once per run and handed to FrameApplyAction on every frame. clearAll releases entries
 * from such collections under the lock: it calls decayObserver and decrementStripeAt on released
 * ones and applyPending on committed ones. drainPending moves store.pending into a caller's list.
 */
package unnamed

import androidx.compose.runtime.MonotonicFrameClock as FrameClock
import java.util.ArrayList
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class StoreResetJob(
    private val store: ContactFlowSource
) {

    /**
     * The loop has no exit of its own. It ends only when the coroutine is cancelled or a call
     * inside it throws.
     */
    suspend fun run(frameClock: FrameClock) {
        val pendingListA = ArrayList<HandlerEntry>()
        val pendingListB = ArrayList<DocumentEntry>()
        val pendingListC = ArrayList<HandlerEntry>()
        val trackedSet = SlotSet<HandlerEntry>()
        val committedSet = SlotSet<HandlerEntry>()
        val changedSet = SlotSet<Any>()
        // FrameApplyAction receives both changedSet and this read-only view of it.
        val changedView = changedSet.asReadOnlySet()
        val disposedSet = SlotSet<HandlerEntry>()
        while (true) {
            synchronized(store.lock) {}
            if (!store.isClosed) {
                // Wait until the source reports work, unless it already does
                suspendCancellableCoroutine<Unit> { continuation ->
                    val readyContinuation = synchronized(store.lock) {
                        if (store.isClosed) {
                            continuation
                        } else {
                            // The closed check and the storing of the continuation happen under
                            // the same lock, so a close cannot slip in between them.
                            store.workContinuation = continuation
                            null
                        }
                    }
                    // The resume happens after the lock is released.
                    readyContinuation?.resume(Unit)
                }
            }
            // Without frame work the loop goes back to waiting, and no frame is awaited.
            if (!store.hasFrameWork) {
                continue
            }
            frameClock.awaitFrame(
                FrameApplyAction(
                    store,
                    changedSet,
                    disposedSet,
                    pendingListA,
                    pendingListB,
                    trackedSet,
                    pendingListC,
                    committedSet,
                    changedView
                )
            )
            // Copying and clearing changedEntries in one locked block means entries added
            // afterwards are kept for the next pass.
            val changes = synchronized(store.lock) {
                if (store.changedEntries.isNotEmpty()) {
                    val snapshot = store.changedEntries.toEntryList()
                    store.changedEntries.clear()
                    val index = store.entryIndex
                    index.forward.clear()
                    index.backward.clear()
                    store.observedEntries.clear()
                    val result = EntryList<EntryChange>(snapshot.size)
                    val content = snapshot.content
                    val size = snapshot.size
                    for (position in 0 until size) {
                        val entry = content[position] as DocumentEntry
                        // Each entry is paired with the value removed from entryValues. Values
                        // left in the map afterwards are discarded by the clear below.
                        val value = store.entryValues.remove(entry)
                        result.add(EntryChange(entry, value))
                    }
                    store.entryValues.clear()
                    result
                } else {
                    // With no changes, the shared empty list is used and nothing is allocated.
                    EMPTY_ENTRY_LIST
                }
            }
            val changeContent = changes.content
            val changeCount = changes.size
            for (position in 0 until changeCount) {
                val change = changeContent[position] as EntryChange
                val entry = change.entry as DocumentEntry
                val value = change.value as EntryValue
            }
            val notifier = store.notifier
            // The counter is zeroed before the signal is dispatched.
            notifier.counter.set(0)
            notifier.channel.dispatch(SignalAction(28))
        }
    }

    companion object {
        /**
         * Everything runs under store.lock. listA and listB are cleared without visiting their
         * items, while listC, releasedSet and disposedSet entries each get decayObserver and then
         * decrementStripeAt. committedSet entries get applyPending, and clearedSet is only
         * emptied.
         */
        @JvmStatic
        fun clearAll(
            store: ContactFlowSource,
            listA: ArrayList<HandlerEntry>,
            listB: ArrayList<DocumentEntry>,
            listC: ArrayList<HandlerEntry>,
            releasedSet: SlotSet<HandlerEntry>,
            committedSet: SlotSet<HandlerEntry>,
            clearedSet: SlotSet<HandlerEntry>,
            disposedSet: SlotSet<HandlerEntry>
        ) {
            synchronized(store.lock) {
                listA.clear()
                listB.clear()
                for (index in 0 until listC.size) {
                    val item = listC[index]
                    item.decayObserver()
                    store.decrementStripeAt(item)
                }
                listC.clear()

                // Each metadata word holds eight slot bytes; a byte below 0x80 marks an occupied slot
                val releasedElements = releasedSet.elements
                val releasedMetadata = releasedSet.metadata
                // The scan covers metadata words 0 through size minus 2. With fewer than two
                // words, nothing is visited.
                val releasedLast = releasedMetadata.size - 2
                if (releasedLast >= 0) {
                    var group = 0
                    while (true) {
                        var slots = releasedMetadata[group]
                        // Written in hex, the constant is 0x8080808080808080. The test equals it
                        // only when every byte has its high bit set and its lowest bit clear, so
                        // groups matching it are skipped whole.
                        if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // For a group before the last one, group minus last is negative, its
                            // inverse is non-negative and the shift gives 0, so count is 8. On the
                            // last group the inverse is -1, the shift gives 1, and count is 7.
                            val count = 8 - ((group - releasedLast).inv() ushr 31)
                            for (slot in 0 until count) {
                                // Each pass tests the low byte and then shifts the next one down.
                                // The element index is group times 8 plus slot, so group 2, slot 3
                                // is element 19.
                                if ((slots and 0xffL) < 0x80L) {
                                    val item = releasedElements[(group shl 3) + slot] as HandlerEntry
                                    item.decayObserver()
                                    store.decrementStripeAt(item)
                                }
                                slots = slots shr 8
                            }
                            // A count of 7 only happens on the last group, so this ends the scan.
                            if (count != 8) {
                                break
                            }
                        }
                        if (group == releasedLast) {
                            break
                        }
                        group++
                    }
                }
                releasedSet.clear()

                val committedElements = committedSet.elements
                val committedMetadata = committedSet.metadata
                val committedLast = committedMetadata.size - 2
                if (committedLast >= 0) {
                    var group = 0
                    while (true) {
                        var slots = committedMetadata[group]
                        // This uses the same group scan as above, but each occupied entry only
                        // gets applyPending.
                        if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            val count = 8 - ((group - committedLast).inv() ushr 31)
                            for (slot in 0 until count) {
                                if ((slots and 0xffL) < 0x80L) {
                                    (committedElements[(group shl 3) + slot] as HandlerEntry).applyPending()
                                }
                                slots = slots shr 8
                            }
                            if (count != 8) {
                                break
                            }
                        }
                        if (group == committedLast) {
                            break
                        }
                        group++
                    }
                }
                committedSet.clear()
                // clearedSet is emptied without its entries being visited.
                clearedSet.clear()

                val disposedElements = disposedSet.elements
                val disposedMetadata = disposedSet.metadata
                val disposedLast = disposedMetadata.size - 2
                if (disposedLast >= 0) {
                    var group = 0
                    while (true) {
                        var slots = disposedMetadata[group]
                        // This uses the same group scan as for releasedSet, with decayObserver and
                        // decrementStripeAt on each occupied entry.
                        if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            val count = 8 - ((group - disposedLast).inv() ushr 31)
                            for (slot in 0 until count) {
                                if ((slots and 0xffL) < 0x80L) {
                                    val item = disposedElements[(group shl 3) + slot] as HandlerEntry
                                    item.decayObserver()
                                    store.decrementStripeAt(item)
                                }
                                slots = slots shr 8
                            }
                            if (count != 8) {
                                break
                            }
                        }
                        if (group == disposedLast) {
                            break
                        }
                        group++
                    }
                }
                disposedSet.clear()
            }
        }

        @JvmStatic
        fun drainPending(
            list: ArrayList<DocumentEntry>,
            store: ContactFlowSource
        ) {
            // The list is cleared outside the lock, and only store.pending is read and cleared
            // while holding it. The items keep their order.
            list.clear()
            synchronized(store.lock) {
                val pending = store.pending
                for (index in 0 until pending.size) {
                    list.add(pending[index])
                }
                store.pending.clear()
            }
        }
    }
}
