/*
 * More stand-ins for material3 widgets, as the contacts screen and the first commit's blocks use
 * them: a top app bar with its actions, a clickable (and selectable) row, and a modal bottom sheet,
 * drawn in the screen's content like the dialogs of unnamed.AlertDialog. Icon buttons are Buttons
 * showing their word (their content description), since the plain look draws no vector icons.
 */
package unnamed.ui

import android.widget.LinearLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeNode
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import unnamed.Outcome

/** The receiver of a Row's content (the top app bar's actions). */
object RowScope

/** The receiver of a Column's content, as the first commit's blocks take it (unnamed.up). */
object ColumnScope : unnamed.up

@Composable
fun TopAppBar(title: String, actions: @Composable RowScope.() -> Unit) = Row {
    Text(title)
    RowScope.actions()
}

/** A row that answers a tap; selected marks the current choice of a list. */
@Composable
fun ClickableRow(onClick: () -> Unit, selected: Boolean = false, content: @Composable () -> Unit) {
    val context = LocalContext.current
    ComposeNode<LinearLayout, ViewApplier>(
        factory = { LinearLayout(context) },
        update = {
            set(onClick) { setOnClickListener { _ -> it() } }
            set(selected) { isSelected = it }
        },
        content = content,
    )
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
