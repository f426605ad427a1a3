package unnamed

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until [done] holds, at most 5 s: work the app does on background threads
 * comes back through the looper, so it is run again until then.
 */
fun runUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 5_000
    do {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    } while (System.currentTimeMillis() < deadline)
}

/** The texts the activity shows, in view order. */
fun screenTexts(activity: Activity): List<String> = texts(activity.window.decorView)

/** Every view under [view], itself first. */
fun views(view: View): List<View> =
    listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

/** Taps the first view showing [text] (not a field's contents) as the phone does: through its nearest parent that answers a tap. */
fun tap(activity: Activity, text: String) {
    var view: View = views(activity.window.decorView).filterIsInstance<TextView>().first { it !is EditText && it.text.toString() == text }
    while (!view.hasOnClickListeners()) view = view.parent as View
    view.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

private fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
