/*
 * The favourites destination (RouteContent type 1, drawn through Screens.secondRouteContent inside
 * the contacts-permission gate): the starred contacts of the list ContactsRepository publishes, in
 * the list's sort order, with the contacts list's rows (a tap opens the detail, a long tap selects)
 * and its selection actions. The repository reloads on every change of the provider, so a contact
 * starred or unstarred from its detail or a selection comes or goes by itself.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.raldevex.contactctrl.R
import unnamed.ui.Column
import unnamed.ui.LazyColumn
import unnamed.ui.LocalContext
import unnamed.ui.TopAppBar

@Composable
fun FavouritesScreen(listener: ContactListener) {
    val context = LocalContext.current
    val container = remember(context) { AppRuntime.container(context) }
    val repository = container.contactsSource
    val settings by container.settingsStore.settings.collectAsState()
    // The rows and the selection actions read these as MutableState, as on the contacts list.
    val contacts = remember { mutableStateOf(repository.contacts.value) }
    LaunchedEffect(repository) { repository.contacts.collect { contacts.value = it } }
    val editMode = remember { mutableStateOf(false) }
    val selection = remember { mutableStateOf(emptySet<Long>()) }
    val sortKey: (ContactEntry) -> String = if (settings.sortBy == SortBy.FAMILY) ContactEntry::sortKeyAlt else ContactEntry::sortKey
    val starred = contacts.value.filter { it.favorite }.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER, sortKey))
    val familyFirst = settings.nameOrder == NameOrder.FAMILY_FIRST
    val scope = rememberCoroutineScope()
    Column {
        TopAppBar(context.getString(R.string.tab_favourites)) {
            if (editMode.value) SelectionActions(scope, container, contacts, editMode, selection)
        }
        LazyColumn {
            items(starred.size, { starred[it].id }) { ContactRow(starred[it], familyFirst, listener, editMode, selection) }
        }
    }
}
