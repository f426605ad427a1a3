/*
 * Shows a message from the app's strings as a toast. Callers pass the context twice (the toast's
 * and the one the text is read from) and the duration: 0 for short, 1 for long, Toast's own values.
 */
package unnamed

import android.content.Context
import android.widget.Toast

object Toasts {
    @JvmStatic
    fun show(context: Context, text: Int, resources: Context, duration: Int) {
        Toast.makeText(context, resources.getString(text), duration).show()
    }
}
