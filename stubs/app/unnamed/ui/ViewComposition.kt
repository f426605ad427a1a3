/*
 * The stand-in for Compose UI's host (ComposeView): a real Recomposer and Composition on the main
 * looper whose nodes are plain Android Views, added under a root ViewGroup by ViewApplier. A state
 * change is sent to the Recomposer through the snapshot write observer and recomposed on the next
 * Choreographer frame. The content gets the context (LocalContext) and the View's haptics
 * (LocalHapticFeedback, below).
 */
package unnamed.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.AbstractApplier
import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.MotionDurationScale
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import unnamed.ComposableLambdaImpl

/** The context the widgets build their Views with. */
val LocalContext = staticCompositionLocalOf<Context> { error("not inside a ViewComposition") }

/**
 * Compose UI's LocalHapticFeedback (androidx.compose.ui.platform), here because the real one's
 * file needs the text classes this build does not have.
 */
val LocalHapticFeedback = staticCompositionLocalOf<HapticFeedback> { error("not inside a ViewComposition") }

class ViewComposition(private val root: ViewGroup, private val context: Context) {
    private val handler = Handler(Looper.getMainLooper())
    private val job = Job()

    // Animations jump to their end, as on a phone with animations off: an endless one would
    // otherwise ask for frames forever and the looper would never be idle.
    private val coroutineContext = Dispatchers.Main + ChoreographerFrameClock + NoMotion + job
    private val recomposer = Recomposer(coroutineContext)
    private val writes = Snapshot.registerGlobalWriteObserver { handler.post { Snapshot.sendApplyNotifications() } }
    private val composition = Composition(ViewApplier(root), recomposer)

    init {
        CoroutineScope(coroutineContext).launch(start = CoroutineStart.UNDISPATCHED) {
            recomposer.runRecomposeAndApplyChanges()
        }
    }

    fun setContent(content: ComposableLambdaImpl) = composition.setContent {
        CompositionLocalProvider(LocalContext provides context, LocalHapticFeedback provides ViewHapticFeedback(root)) {
            content(currentComposer, 0)
        }
    }

    fun dispose() {
        composition.dispose()
        writes.dispose()
        recomposer.cancel()
        job.cancel()
    }
}

/** Inserts, moves and removes child Views of the current ViewGroup; children are added bottom-up. */
class ViewApplier(root: ViewGroup) : AbstractApplier<View>(root) {
    override fun insertTopDown(index: Int, instance: View) {}

    override fun insertBottomUp(index: Int, instance: View) = (current as ViewGroup).addView(instance, index)

    override fun remove(index: Int, count: Int) = (current as ViewGroup).removeViews(index, count)

    override fun move(from: Int, to: Int, count: Int) {
        val group = current as ViewGroup
        val dest = if (from > to) to else to - count
        val moved = List(count) { group.getChildAt(from + it) }
        group.removeViews(from, count)
        moved.forEachIndexed { i, view -> group.addView(view, dest + i) }
    }

    override fun onClear() = (root as ViewGroup).removeAllViews()
}

private object ChoreographerFrameClock : MonotonicFrameClock {
    override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R = suspendCancellableCoroutine { co ->
        val callback = Choreographer.FrameCallback { time -> co.resumeWith(runCatching { onFrame(time) }) }
        Choreographer.getInstance().postFrameCallback(callback)
        co.invokeOnCancellation { Choreographer.getInstance().removeFrameCallback(callback) }
    }
}

/** Compose UI's haptics on Android: the View's haptic feedback. */
private class ViewHapticFeedback(private val view: View) : HapticFeedback {
    override fun performHapticFeedback(hapticFeedbackType: HapticFeedbackType) {
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
    }
}

private object NoMotion : MotionDurationScale {
    override val scaleFactor = 0f
}
