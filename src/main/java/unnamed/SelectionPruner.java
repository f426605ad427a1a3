/*
 * Coroutine body that trims selection state once a selection has settled. When the store's current
 * value matches the selected item, and the list anchor has nothing pending or the selected item
 * equals selectedItem, it removes every listed item from the tracker's selection. It then removes
 * from the KeySet every entry whose key differs from the selected item's key. It does this by
 * editing the set's hash-table arrays in place, one metadata word of eight slots at a time. If the
 * guard fails, nothing is changed.
 */
package unnamed;

import androidx.compose.runtime.State;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class SelectionPruner extends SuspendBlock implements Function2 {
    public final State itemsState;
    public final NavigationState listState;
    public final ListItem selectedItem;
    public final KeySet selectionItems;
    public final SelectionTracker selectionTracker;
    public final SelectionState selectionState;

    public SelectionPruner(SelectionState selectionState, NavigationState navigationState, ListItem listItem, KeySet keySet, State state, SelectionTracker selectionTracker, Continuation continuation) {
        super(2, continuation);
        this.selectionState = selectionState;
        this.listState = navigationState;
        this.selectedItem = listItem;
        this.selectionItems = keySet;
        this.itemsState = state;
        this.selectionTracker = selectionTracker;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        // Copies the captured values into a fresh instance and runs its body to completion; the
        // body never suspends, so Unit is returned directly.
        SelectionPruner pruner = (SelectionPruner) create((Continuation) obj2, scope);
        Unit unit = Unit.INSTANCE;
        pruner.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        State state = this.itemsState;
        SelectionTracker selectionTracker = this.selectionTracker;
        return new SelectionPruner(this.selectionState, this.listState, this.selectedItem, this.selectionItems, state, selectionTracker, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        SelectionState selectionState = this.selectionState;
        if (Intrinsics.areEqual(selectionState.store.current(), selectionState.selected.getValue()) && (this.listState.anchor.pending.get() == null || Intrinsics.areEqual(selectionState.selected.getValue(), this.selectedItem))) {
            // Clears the tracker's selection of every item in the current list before the KeySet
            // is pruned.
            Iterator it = ((List) this.itemsState.getValue()).iterator();
            while (it.hasNext()) {
                this.selectionTracker.selection().remove((ListItem) it.next());
            }
            // Walks the hash table's metadata groups and deletes every entry whose key is not the selected item's key.
            KeySet keySet = this.selectionItems;
            long[] metadata = keySet.metadata;
            int lastGroup = metadata.length - 2;
            if (lastGroup >= 0) {
                int group = 0;
                while (true) {
                    long word = metadata[group];
                    if ((((~word) << 7) & word & (-9187201950435737472L)) != -9187201950435737472L) {
                        // Each group covers eight slots except the last, which covers seven: with
                        // lastGroup 2, groups 0 and 1 give 8, and group 2 gives 7.
                        int slotCount = 8 - ((~(group - lastGroup)) >>> 31);
                        for (int slot = 0; slot < slotCount; slot++) {
                            // A control byte below 128 marks a slot that holds an entry; other
                            // slots are skipped.
                            if ((255 & word) < 128) {
                                int index = (group << 3) + slot;
                                Object key = keySet.keys[index];
                                float value = keySet.values[index];
                                if (!Intrinsics.areEqual((String) key, ((ListItem) selectionState.selected.getValue()).key)) {
                                    // Lowers size first so the count matches the entries that
                                    // remain after the slot is cleared.
                                    keySet.size--;
                                    long[] currentMetadata = keySet.metadata;
                                    int mask = keySet.mask;
                                    int wordIndex = index >> 3;
                                    int shift = (index & 7) << 3;
                                    // Replaces only this slot's control byte with 254, leaving the
                                    // other seven bytes of the word intact.
                                    currentMetadata[wordIndex] = (currentMetadata[wordIndex] & (~(255L << shift))) | (254L << shift);
                                    // Copies the changed word into its mirrored position; with
                                    // mask 15 and index 3, ((3-7)&15)+7 is 19, so word 2 receives
                                    // the copy.
                                    currentMetadata[(((index - 7) & mask) + (mask & 7)) >> 3] = currentMetadata[wordIndex];
                                    // Drops the key reference so the removed key no longer
                                    // occupies the array.
                                    keySet.keys[index] = null;
                                }
                            }
                            // Shifts the next slot's control byte into the low eight bits for the
                            // following iteration.
                            word >>= 8;
                        }
                        // A group with fewer than eight slots is the last one, so the scan stops
                        // here.
                        if (slotCount != 8) {
                            break;
                        }
                    }
                    if (group == lastGroup) {
                        break;
                    }
                    group++;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
