package unnamed

import android.Manifest.permission.READ_CONTACTS
import android.Manifest.permission.WRITE_CONTACTS
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.raldevex.contactctrl.ContactCtrlApp
import com.raldevex.contactctrl.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starting the app with the contacts permission, and moving about it as on the phone, for the tabs' tests. */
object Tabs {
    val app get() = RuntimeEnvironment.getApplication() as ContactCtrlApp

    fun start(): MainActivity {
        shadowOf(app).grantPermissions(READ_CONTACTS, WRITE_CONTACTS)
        return Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
    }


    /**
     * Taps the last view showing text (the tabs come last, after a list header of the same name),
     * as the phone does: its nearest parent that answers a tap. Then runs the app until it is idle.
     */
    fun tap(activity: Activity, text: String) {
        var view: View = views(activity.window.decorView).filterIsInstance<TextView>().last { it.text.toString() == text }
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        runUntil { true }
    }

    /** Long-taps the view showing text, or its nearest parent that answers a long tap. */
    fun longTap(activity: Activity, text: String) {
        var view: View = views(activity.window.decorView).filterIsInstance<TextView>().last { it.text.toString() == text }
        while (!view.isLongClickable) view = view.parent as View
        view.performLongClick()
        runUntil { true }
    }

    /** Taps text once it shows. */
    fun tapWhenShown(activity: Activity, text: String) {
        runUntil { text in screenTexts(activity) }
        tap(activity, text)
    }
}
