/*
 * The add-to destination (RouteContent type 11, AddToRoute, inside the contacts-permission gate):
 * another app asked to insert or edit (INSERT_OR_EDIT), and the data it gave waits in
 * AppContainer.prefill. The user picks the contact that gets it; the editor opens that contact
 * with the waiting data added (EditRoute with prefill on).
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.raldevex.contactctrl.R
import com.raldevex.contactctrl.ui.nav.EditRoute
import unnamed.ui.ClickableRow
import unnamed.ui.Column
import unnamed.ui.LazyColumn
import unnamed.ui.LocalContext
import unnamed.ui.Text
import unnamed.ui.TopAppBar

@Composable
fun AddToScreen(listener: ContactListener) {
    val context = LocalContext.current
    val repository = remember(context) { AppRuntime.container(context).contactsSource }
    val contacts = remember { mutableStateOf(repository.contacts.value) }
    LaunchedEffect(repository) { repository.contacts.collect { contacts.value = it } }
    val list = contacts.value
    Column {
        TopAppBar(context.getString(R.string.add_contact)) {}
        LazyColumn {
            items(list.size, { list[it].id }) {
                val entry = list[it]
                // Bits 8 and 16 leave isPrivate off and privateId empty; prefill stays on.
                ClickableRow({ listener.navigate(EditRoute(entry.id, entry.lookupKey, null, 24)) }) { Text(entry.displayName) }
            }
        }
    }
}
