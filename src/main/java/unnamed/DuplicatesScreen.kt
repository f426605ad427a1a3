/*
 * The duplicates destination (DuplicatesRoute, RouteContent type 10, drawn through
 * Screens.eleventhRouteContent; the contacts list's Find duplicates action opens it). ContactCoroutine2
 * variant 4 finds the groups in the contacts ContactsRepository publishes, again with each list
 * it publishes. A group shows its contacts, the values that joined them and Merge, which runs
 * ContactCoroutine body 22 (MergeGroupCreator: the contacts kept together and the merge stored);
 * the provider's change then reloads the list, and the merged contact no longer forms a group.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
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
import unnamed.ui.LazyColumn
import unnamed.ui.LocalContext
import unnamed.ui.Text
import unnamed.ui.TopAppBar

@Composable
fun DuplicatesScreen() {
    val context = LocalContext.current
    val listener = LocalContactListener.current
    val container = remember(context) { AppRuntime.container(context) }
    val contacts = container.contactsSource.contacts.collectAsState()
    // The finder skips the pairs held here; nothing in the app marks a pair as not duplicates yet.
    val ignoredPairs = remember { mutableStateOf(emptySet<String>()) }
    val groups = remember { mutableStateOf<List<DuplicateGroup>?>(null) }
    val scope = rememberCoroutineScope()
    LaunchedEffect(contacts.value, ignoredPairs.value) {
        @Suppress("UNCHECKED_CAST")
        val finder = ContactCoroutine2(container, contacts, ignoredPairs, null, 4) as suspend CoroutineScope.() -> List<DuplicateGroup>
        groups.value = withContext(Dispatchers.Default, finder)
    }
    Column {
        TopAppBar(context.getString(R.string.find_duplicates), navigationIcon = { Button(context.getString(R.string.back)) { listener.navigateBack() } }) {}
        val found = groups.value
        if (found != null && found.isEmpty()) Text(context.getString(R.string.duplicates_none))
        LazyColumn {
            for (group in found.orEmpty()) item(group.contacts.first().id) {
                Column {
                    for (contact in group.contacts) Text(contact.name)
                    for (reason in group.reasons) Text(reason.value)
                    Button(context.getString(R.string.merge)) { scope.launch(block = ContactCoroutine(container, group, null, 22) as suspend CoroutineScope.() -> Unit) }
                }
            }
        }
    }
}
