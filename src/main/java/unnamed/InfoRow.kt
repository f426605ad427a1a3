/*
 * A settings-style row: a title over a summary, answering a tap when it has onClick. The contact's
 * detail draws its labels, ringtone, read-only and separate rows with it (MergeDetailsContent
 * variant 0, which calls it from Java with the composer and Compose's changed and defaults masks).
 * The icon, the colours, the chevron and the modifier are not drawn: the stand-in widgets have no
 * vector icons, colours or layout modifiers.
 */
package unnamed

import androidx.compose.runtime.Composable
import unnamed.ui.ClickableRow
import unnamed.ui.Column
import unnamed.ui.Row
import unnamed.ui.Text

@Suppress("UNUSED_PARAMETER")
@Composable
fun InfoRow(
    title: String,
    summary: String,
    icon: ImageVector,
    containerColor: Long = 0L,
    contentColor: Long = 0L,
    showChevron: Boolean = false,
    modifier: Modifier? = null,
    onClick: (() -> Any?)? = null,
    trailing: ComposableLambdaImpl? = null,
) {
    val text = @Composable {
        Column {
            Text(title)
            Text(summary)
        }
    }
    if (onClick != null) ClickableRow({ onClick() }) { text() } else Row { text() }
}
