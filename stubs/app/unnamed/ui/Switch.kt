/*
 * Stand-in for material3's Switch: an Android Switch View that shows its label (the plain look has
 * no row layout to put a label beside it), so the screen shows the checked state and a tap on the
 * label toggles it. It is controlled, as the Compose one is: a tap hands the other state to
 * onCheckedChange and the View keeps showing checked until the caller passes a new value.
 */
package unnamed.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeNode

@Composable
fun Switch(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    val context = LocalContext.current
    ComposeNode<android.widget.Switch, ViewApplier>(
        factory = { android.widget.Switch(context) },
        update = {
            set(label) { text = it }
            set(checked) { isChecked = it }
            set(onCheckedChange) { onChange ->
                setOnClickListener { view ->
                    // The View toggled itself before this listener; it goes back until checked changes.
                    val wanted = (view as android.widget.Switch).isChecked
                    view.isChecked = !wanted
                    onChange(wanted)
                }
            }
        },
    )
}
