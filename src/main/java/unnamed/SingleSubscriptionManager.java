/*
 * Manages one subscription and two MutableScatterSet buffers that trade places under the lock a. p records the
 * subscription and returns flow, and it reports through PreconditionsKt.throwIllegalStateException when a different subscription
 * arrives. d publishes pending as snapshot and rotates the buffers. q clears the subscription,
 * pending and next, then runs d. e calls handler.dispose and clears everything, taking the lock for the
 * shared fields.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.channels.SendChannel;

import androidx.compose.runtime.PreconditionsKt;
import androidx.compose.runtime.snapshots.ObserverHandle;

public final class SingleSubscriptionManager extends SnapshotFlowManagerImpl {

    public l02 flow;

    public Object pending;

    public Object snapshot;

    public ObserverHandle handler;

    public SendChannel subscription;

    public MutableScatterSet current;

    public MutableScatterSet next;

    @Override
    public final void c(SendChannel subscription) {
        this.pending = null;
        this.next = null;
    }

    @Override
    public final void d() {
        synchronized (this.a) {
            this.snapshot = this.pending;
            // When next is null, current is cleared. Otherwise next becomes current, and the old
            // current becomes next, or a new MutableScatterSet when there was none. After the first swap the two
            // buffers alternate without further allocation.
            if (this.next == null) {
                this.current = null;
            } else {
                MutableScatterSet previous = this.current;
                if (previous == null) {
                    MutableScatterSet empty = ScatterSetKt.EmptyScatterSet;
                    previous = new MutableScatterSet();
                    this.current = previous;
                }
                this.current = this.next;
                this.next = previous;
            }
        }
    }

    @Override
    public final void e() {
        this.handler.dispose();
        this.pending = null;
        this.next = null;
        synchronized (this.a) {
            this.subscription = null;
            this.snapshot = null;
            this.current = null;
        }
    }

    @Override
    public final Function1 p(SendChannel subscription) {
        SendChannel previousSubscription = this.subscription;
        // Passing the same subscription again, as judged by equals, is accepted silently.
        if (previousSubscription != null && !previousSubscription.equals(subscription)) {
            PreconditionsKt.throwIllegalStateException("Requested a SingleSubscriptionSnapshotFlowManager to manage multiple subscriptions");
        }
        this.subscription = subscription;
        return this.flow;
    }

    @Override
    public final void q(SendChannel subscription) {
        this.subscription = null;
        this.pending = null;
        this.next = null;
        // d runs after pending and next are cleared, so snapshot becomes null and current is
        // cleared.
        d();
    }

    public SingleSubscriptionManager(byte kind) {
        super(kind);
    }
}
