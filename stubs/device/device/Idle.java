/*
 * Waiting until the app is idle on the stand-in phone. Robolectric's main looper is paused: nothing
 * posted to it runs until the session runs it. So the wait runs what is due on the main looper, lets
 * the fake clock go on to tasks due soon (frames, short delays), and repeats while background threads
 * (coroutine workers, executors) are still working, or tasks sent to Dispatchers.Default or
 * Dispatchers.IO still wait in the coroutine scheduler's queues for a worker, since their results come
 * back through the main looper. Bounded in fake time and in real time, so an endless animation or a
 * stuck thread ends the wait with a warning instead of hanging.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.scheduling.CoroutineScheduler;
import kotlinx.coroutines.scheduling.SchedulerCoroutineDispatcher;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

final class Idle {
    private Idle() {}

    /** A frame every 16 ms of fake time, run as a delayed main-looper task. */
    private static final Duration FRAME = Duration.ofMillis(16);
    /** Main-looper tasks due within this much fake time still count as work to wait for. */
    private static final long DUE_SOON_MS = 1_000;
    /** At most this much fake time goes by in one wait. */
    private static final long FAKE_LIMIT_MS = 10_000;
    /** At most this much real time is spent in one wait. */
    private static final long REAL_LIMIT_MS = 30_000;

    private static boolean warnedEndless;

    private static final Set<String> JVM_THREADS = Set.of("Reference Handler", "Finalizer", "Signal Dispatcher",
            "Attach Listener", "Notification Thread", "Common-Cleaner", "process reaper");

    /**
     * Robolectric's Choreographer by default runs every posted frame at once when the looper is idled,
     * so an endless animation would never let idle() return. Paused, each frame is a delayed task.
     */
    static void setUp() {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(FRAME);
    }

    /** Runs the app until it has nothing left to do; what the app throws goes to onError. */
    static void untilIdle(Consumer<Throwable> onError, Consumer<String> onWarning) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long fakeStart = SystemClock.uptimeMillis();
        long realEnd = System.currentTimeMillis() + REAL_LIMIT_MS;
        int quiet = 0;
        while (true) {
            try {
                main.idle();
            } catch (Throwable t) {
                onError.accept(t);
            }
            if (System.currentTimeMillis() > realEnd) {
                String busy = busyThread();
                onWarning.accept("still busy after " + REAL_LIMIT_MS / 1000 + " s"
                        + (busy != null ? " (thread " + busy + ")" : ""));
                return;
            }
            if (busyThread() != null || queuedCoroutineTasks() > 0) {
                quiet = 0;
                pause(2);
                continue;
            }
            long now = SystemClock.uptimeMillis();
            long next = nextWork(main, now);
            if (next > 0 && next - now <= DUE_SOON_MS) {
                if (now - fakeStart >= FAKE_LIMIT_MS) {
                    if (!warnedEndless) { // an endless animation or timer would say so after every command
                        warnedEndless = true;
                        onWarning.accept("the app is still working after " + FAKE_LIMIT_MS / 1000
                                + " s of phone time (an endless animation or timer?); each wait stops there");
                    }
                    return;
                }
                try {
                    main.idleFor(Duration.ofMillis(Math.max(1, next - now)));
                } catch (Throwable t) {
                    onError.accept(t);
                }
                quiet = 0;
                continue;
            }
            // quiet twice in a row, a little real time apart, catches a thread just handing work over
            if (++quiet >= 2) {
                return;
            }
            pause(5);
        }
    }

    /**
     * When the next main-looper task or frame is due (fake uptime ms), or 0 for none. A paused
     * Choreographer's frame is no looper task: it comes when the clock reaches the next vsync time.
     */
    private static long nextWork(ShadowLooper main, long now) {
        long next = main.getNextScheduledTaskTime().toMillis();
        long vsync = (ShadowChoreographer.getNextVsyncTimeNanos() + 999_999L) / 1_000_000L;
        if (vsync > now && (next <= 0 || vsync < next)) {
            next = vsync;
        }
        return next;
    }

    /**
     * A thread of the app that is working: running, blocked on a lock, or sleeping in app code.
     * Parked pool threads (idle coroutine workers, executors) and the JVM's own threads do not count.
     */
    static String busyThread() {
        Thread self = Thread.currentThread();
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread t = e.getKey();
            if (t == self || JVM_THREADS.contains(t.getName())) {
                continue;
            }
            StackTraceElement[] stack = e.getValue();
            switch (t.getState()) {
                case RUNNABLE, BLOCKED -> {
                    if (!waitsForInput(stack)) {
                        return t.getName();
                    }
                }
                case TIMED_WAITING -> {
                    if (stack.length > 0 && stack[0].getClassName().equals("java.lang.Thread")
                            && stack[0].getMethodName().startsWith("sleep") && hasAppFrame(stack)) {
                        return t.getName();
                    }
                }
                default -> { }
            }
        }
        return null;
    }

    /**
     * Tasks waiting in the coroutine scheduler behind Dispatchers.Default and Dispatchers.IO (its global
     * CPU and blocking queues and its workers' local queues) that no worker has taken up yet.
     */
    private static int queuedCoroutineTasks() {
        CoroutineScheduler scheduler;
        try {
            Field field = SchedulerCoroutineDispatcher.class.getDeclaredField("coroutineScheduler");
            field.setAccessible(true);
            scheduler = (CoroutineScheduler) field.get(Dispatchers.getDefault());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        int queued = scheduler.globalCpuQueue.getSize() + scheduler.globalBlockingQueue.getSize();
        for (int i = 0; i < scheduler.workers.currentLength(); i++) {
            CoroutineScheduler.Worker worker = scheduler.workers.get(i);
            if (worker != null) {
                queued += worker.localQueue.getSize$kotlinx_coroutines_core();
            }
        }
        return queued;
    }

    /**
     * A thread that is RUNNABLE but waits in native code for input (a socket, a pipe). A file's sync
     * to disk (java.io.FileDescriptor) is work: a settings or preferences write that is not done yet.
     */
    private static boolean waitsForInput(StackTraceElement[] stack) {
        return stack.length > 0 && stack[0].isNativeMethod()
                && !stack[0].getClassName().equals("java.io.FileDescriptor")
                && (stack[0].getClassName().startsWith("sun.nio.") || stack[0].getClassName().startsWith("java.io.")
                || stack[0].getClassName().startsWith("java.net."));
    }

    private static boolean hasAppFrame(StackTraceElement[] stack) {
        for (StackTraceElement frame : stack) {
            String c = frame.getClassName();
            if (!(c.startsWith("java.") || c.startsWith("jdk.") || c.startsWith("sun.") || c.startsWith("kotlin.")
                    || c.startsWith("kotlinx.") || c.startsWith("org.robolectric.") || c.startsWith("org.apache.")
                    || c.startsWith("org.codehaus.") || c.startsWith("android.") || c.startsWith("com.android."))) {
                return true;
            }
        }
        return false;
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
