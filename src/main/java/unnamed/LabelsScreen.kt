/*
 * The labels destination (RouteContent type 8, drawn through Screens.ninthRouteContent inside the
 * contacts-permission gate): the provider's labels (GroupQuery.load) as ComposeBlockLambda kind 5
 * draws them, each with its member count over the contacts ContactsRepository publishes, fixed ones
 * marked, editable ones with GroupRemoveLambda's trailing action. Deleting asks first, then runs
 * ContactCoroutine2 variant 5; the members stay contacts. The rows take no tap (kind 5 gives
 * listItem no onClick). The repository reloads on label changes too, and the labels are read again
 * with each list it publishes.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.raldevex.contactctrl.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ui.Button
import unnamed.ui.Column
import unnamed.ui.ColumnScope
import unnamed.ui.Dialog
import unnamed.ui.LocalContext
import unnamed.ui.Text
import unnamed.ui.TopAppBar

// Key of the composable lambda this screen makes.
private const val LABEL_ROWS = 0x7c11

@Composable
fun LabelsScreen() {
    val context = LocalContext.current
    val repository = remember(context) { AppRuntime.container(context).contactsSource }
    val version by repository.version.collectAsState()
    val labels = remember { mutableStateOf(emptyList<GroupQuery>()) }
    LaunchedEffect(version) { labels.value = withContext(Dispatchers.IO) { GroupQuery.load(context.contentResolver) } }
    val contacts = remember { mutableStateOf(repository.contacts.value) }
    LaunchedEffect(repository) { repository.contacts.collect { contacts.value = it } }
    // Kind 5 hands these to each editable label's trailing action: the label to rename, the label to delete.
    val editing = remember { mutableStateOf<GroupQuery?>(null) }
    val deleting = remember { mutableStateOf<GroupQuery?>(null) }
    val rows = ComposeBlockLambda(5).apply {
        capture1 = labels.value
        capture2 = editing
        capture3 = deleting
        capture4 = contacts
    }
    val scope = rememberCoroutineScope()
    Column {
        TopAppBar(context.getString(R.string.labels_title)) {}
        val label = deleting.value
        // The dialog is modal: while it asks, it stands in place of the rows.
        if (label == null) {
            ComposableLambdaKt.rememberComposableLambda(LABEL_ROWS, rows, currentComposer)(ColumnScope, currentComposer, 0)
        } else {
            Dialog({ deleting.value = null }) {
                Text(label.name)
                Button(context.getString(R.string.delete)) {
                    deleteLabel(scope, label, repository)
                    deleting.value = null
                }
                Button(context.getString(R.string.cancel)) { deleting.value = null }
            }
        }
    }
}

/** Deletes the label's group row on the IO threads; the provider's change reloads the list. */
private fun deleteLabel(scope: CoroutineScope, label: GroupQuery, repository: ContactsRepository) {
    val task = ContactCoroutine2(label, repository, null, 5)
    @Suppress("UNCHECKED_CAST")
    scope.launch(Dispatchers.IO, block = task as suspend CoroutineScope.() -> Unit)
}
