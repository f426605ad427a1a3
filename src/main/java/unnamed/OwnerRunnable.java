/*
 * A Runnable that does one of three jobs on AndroidOwner kExecutors, chosen by kind. Kind 0 drains
 * outOfFrameExecutors inside a trace section. Kind 1 handles a pending hover exit. Any other kind
 * invalidates the root. kExecutors must be assigned before run is called.
 */
package unnamed;

import android.os.Trace;
import android.view.MotionEvent;
import kotlin.collections.ArrayDeque;
import kotlin.jvm.functions.Function0;

public final class OwnerRunnable implements Runnable {
    public final byte kind;

    public OwnerRunnable(byte kind) {
        this.kind = kind;
    }

    public AndroidOwner kExecutors;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ArrayDeque outOfFrameExecutors = kExecutors.outOfFrameExecutors;
                Trace.beginSection("AndroidOwner:outOfFrameExecutor");
                try {
                    // Runs queued tasks, taking each from the end.
                    while (!outOfFrameExecutors.isEmpty()) {
                        ((Function0) outOfFrameExecutors.removeLast()).invoke();
                    }
                } finally {
                    // The finally block ends the trace section even when a task throws, so begin
                    // and end stay paired. The exception still propagates, and tasks not yet run
                    // stay in the queue.
                    Trace.endSection();
                }
                break;
            }

            case 1: {

                // The pending flag is cleared before the event is examined, so it ends up false on
                // both paths. lastHoverEvent must not be null: the getClass call throws
                // NullPointerException if it is.
                this.kExecutors.hoverExitPending = false;
                MotionEvent lastMotionEvent = kExecutors.lastHoverEvent;
                lastMotionEvent.getClass();

                // The exit is re-sent only if the stored event is still a hover exit; otherwise
                // only a warning is logged.
                if (lastMotionEvent.getActionMasked() == MotionEvent.ACTION_HOVER_EXIT) {
                    this.kExecutors.sendHoverExit(lastMotionEvent);
                } else {
                    CoroutineLog.warn("The ACTION_HOVER_EXIT event was not cleared.");
                }

                break;
            }

            default:
                AndroidOwner.invalidateRoot(this.kExecutors.getRoot());
                break;
        }

    }

}
