/*
 * More stand-ins for material3 widgets, as the contacts screen and the Java blocks use
 * them: a top app bar with its navigation icon and actions, a clickable (and selectable) row, a
 * checkbox, and a modal bottom sheet, a dropdown menu and a dialog, drawn in the screen's content
 * like the dialogs of unnamed.AlertDialog, with androidx.activity's BackHandler closing them. Icon
 * buttons are Buttons showing their word (their content description), since the plain look draws
 * no vector icons.
 */
package unnamed.ui

import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeNode
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import unnamed.Outcome

/** The receiver of a Row's content (the top app bar's actions). */
object RowScope

/** The receiver of a Column's content. */
object ColumnScope

@Composable
fun TopAppBar(title: String, navigationIcon: @Composable () -> Unit = {}, actions: @Composable RowScope.() -> Unit) = Row {
    navigationIcon()
    Text(title)
    RowScope.actions()
}

/** A row that answers a tap, and a long tap when onLongClick is given; selected marks the current choice of a list. */
@Composable
fun ClickableRow(onClick: () -> Unit, selected: Boolean = false, onLongClick: (() -> Unit)? = null, content: @Composable () -> Unit) {
    val context = LocalContext.current
    ComposeNode<LinearLayout, ViewApplier>(
        factory = { LinearLayout(context) },
        update = {
            set(onClick) { setOnClickListener { _ -> it() } }
            set(selected) { isSelected = it }
            set(onLongClick) { f ->
                setOnLongClickListener(f?.let { { _: android.view.View -> it(); true } })
                isLongClickable = f != null
            }
        },
        content = content,
    )
}

/** A checkbox showing checked; without onCheckedChange a tap goes to its row, which decides. */
@Composable
fun Checkbox(checked: Boolean, onCheckedChange: ((Boolean) -> Unit)?) {
    val context = LocalContext.current
    ComposeNode<CheckBox, ViewApplier>(
        factory = { CheckBox(context) },
        update = {
            set(checked) { isChecked = it }
            set(onCheckedChange) { f ->
                // A CheckBox toggles itself before its listener runs.
                if (f == null) setOnClickListener(null) else setOnClickListener { v -> f((v as CheckBox).isChecked) }
                isClickable = f != null
            }
        },
    )
}

/** androidx.activity.compose's BackHandler: while it is composed, back calls onBack (the newest handler first). */
@Composable
fun BackHandler(onBack: () -> Unit) {
    val activity = LocalContext.current as Outcome
    val back by rememberUpdatedState(onBack)
    DisposableEffect(activity) {
        val handler = {
            back()
            true
        }
        activity.backHandlers.add(handler)
        onDispose { activity.backHandlers.remove(handler) }
    }
}

/** DropdownMenu: its items below the screen's content while expanded, until back or an item closes it. */
@Composable
fun DropdownMenu(expanded: Boolean, onDismissRequest: () -> Unit, content: @Composable () -> Unit) {
    if (expanded) {
        BackHandler(onDismissRequest)
        Column(content)
    }
}

@Composable
fun DropdownMenuItem(text: String, onClick: () -> Unit) = ClickableRow(onClick) { Text(text) }

/** Dialog (compose.ui.window): its content below the screen's, until back or the content dismisses it. */
@Composable
fun Dialog(onDismissRequest: () -> Unit, content: @Composable () -> Unit) {
    BackHandler(onDismissRequest)
    Column(content)
}

/** ModalBottomSheet: its content below the screen's, until back or the content dismisses it. */
@Composable
fun ModalBottomSheet(onDismissRequest: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    val activity = LocalContext.current as Outcome
    val dismiss by rememberUpdatedState(onDismissRequest)
    DisposableEffect(activity) {
        // Added after the navigation host's, so back closes the sheet first.
        val handler = {
            dismiss()
            true
        }
        activity.backHandlers.add(handler)
        onDispose { activity.backHandlers.remove(handler) }
    }
    Column { ColumnScope.content() }
}
