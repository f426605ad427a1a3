/*
 * Removal action for one buffer slot. Under the buffer's monitor, when index is not below flow.o()
 * and the slot still holds this object, it writes SharedFlowKt.NO_VALUE into the slot through SharedFlowKt.setBufferAt and then calls
 * flow.i.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.DisposableHandle;

public final class SlotCancellation implements DisposableHandle {
    public SharedFlowImpl buffer;
    public long index;
    public Object job;
    public Continuation waiter;

    @Override
    public final void dispose() {
        SharedFlowImpl flow = this.buffer;
        synchronized (flow) {
            if (this.index >= flow.o()) {
                Object[] slots = flow.k;
                slots.getClass();
                long slotIndex = this.index;
                // The slot is index masked by length - 1, so 8 slots map index 13 to slot 5. This
                // relies on a power-of-two length. The identity check leaves a slot alone once it
                // holds another object.
                if (slots[((int) slotIndex) & (slots.length - 1)] == this) {
                    SharedFlowKt.setBufferAt(slots, slotIndex, SharedFlowKt.NO_VALUE);
                    flow.i();
                }
            }
        }
    }
}
