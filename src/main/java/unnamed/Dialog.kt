/*
 * The app's message block (DialogKt.AlertDialog): an icon, a title, a body and, when given, one
 * confirm button. It stands in place of a screen's content, as the contacts-permission request and
 * the empty contact list do; it has no dismiss, so it stays until its cause is gone.
 */
package unnamed

import androidx.compose.runtime.Composable
import unnamed.ui.Button
import unnamed.ui.Column
import unnamed.ui.Text

// The icon and the modifier are not drawn: the stand-in widgets have no vector icons and no layout modifiers.
@Composable
fun AlertDialog(
    @Suppress("UNUSED_PARAMETER") icon: ImageVector,
    title: String,
    text: String,
    @Suppress("UNUSED_PARAMETER") modifier: Modifier? = null,
    confirmText: String? = null,
    onConfirm: (() -> Any?)? = null,
) {
    Column {
        Text(title)
        Text(text)
        if (confirmText != null && onConfirm != null) {
            Button(confirmText) { onConfirm() }
        }
    }
}
