/*
 * The contacts destination (RouteContent type 0, drawn through Screens.firstRouteContent inside the
 * contacts-permission gate): the phone's contacts as ContactsRepository publishes them, laid out by
 * SectionBuilder (a count, the favourites, one section per letter, a footer), with the toolbar
 * actions of ComposeBlockLambda kind 6 (filter, find duplicates, add contact), the new-contact button
 * of NewContactIconLambda and the filter sheet of MergeDetailsContent variant 1 (all contacts, one
 * account or one label). EmptyState stands in for the list while the phone has no contacts. The
 * repository reloads on every change of the provider (ContactObserver), and the screen shows each
 * list it publishes, so a contact added by another app appears by itself.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.raldevex.contactctrl.R
import com.raldevex.contactctrl.ui.nav.DetailRoute
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ui.Box
import unnamed.ui.ClickableRow
import unnamed.ui.Column
import unnamed.ui.LazyColumn
import unnamed.ui.LazyItemScope
import unnamed.ui.LazyListScope
import unnamed.ui.LocalContext
import unnamed.ui.ModalBottomSheet
import unnamed.ui.Text
import unnamed.ui.TopAppBar

// A filter is a string: empty for all contacts, else an account's or a label's key behind its prefix.
private const val ACCOUNT_FILTER = "account:"
private const val LABEL_FILTER = "label:"

private fun accountFilter(account: ContactKey) = ACCOUNT_FILTER + account.key

private fun labelFilter(label: GroupQuery) = LABEL_FILTER + label.id

private fun ContactEntry.matches(filter: String): Boolean = when {
    filter.startsWith(ACCOUNT_FILTER) -> filter.removePrefix(ACCOUNT_FILTER) in accountKeys
    filter.startsWith(LABEL_FILTER) -> filter.removePrefix(LABEL_FILTER).toLong() in groupIds
    else -> true
}

/** The section a sort key files under: its first letter, or "#" when it does not start with one. */
private fun sectionOf(sortKey: String): String {
    val first = sortKey.firstOrNull()
    return if (first != null && first.isLetter()) first.uppercaseChar().toString() else "#"
}

/** An account as the filter sheet and the account choices name it. */
private fun accountLabel(context: Context, account: ContactKey): String =
    if (account.isDevice()) {
        context.getString(R.string.account_device)
    } else {
        StringFormat.concat(ContactSyncTypes.getAccountDisplayName(account.type), " \u00b7 ", account.name ?: "")
    }

// Keys of the composable lambdas this screen makes.
private const val ACTIONS = 0x7c01
private const val NEW_CONTACT = 0x7c02
private const val FILTER_SHEET = 0x7c03

@Composable
fun ContactsScreen(listener: ContactListener) {
    val context = LocalContext.current
    val container = remember(context) { AppRuntime.container(context) }
    val repository = container.contactsSource
    val settings by container.settingsStore.settings.collectAsState()
    val loaded by repository.loaded.collectAsState()
    // The Java blocks read the screen's states as MutableState: the list, the filter, the open sheet.
    val contacts = remember { mutableStateOf(repository.contacts.value) }
    LaunchedEffect(repository) { repository.contacts.collect { contacts.value = it } }
    val filter = remember { mutableStateOf("") }
    val filterOpen = remember { mutableStateOf(false) }
    val editMode = remember { mutableStateOf(false) }
    val selection = remember { mutableStateOf(emptySet<Long>()) }

    val sortKey: (ContactEntry) -> String = if (settings.sortBy == SortBy.FAMILY) ContactEntry::sortKeyAlt else ContactEntry::sortKey
    val shown = contacts.value.filter { it.matches(filter.value) }.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER, sortKey))
    val builder = SectionBuilder().apply {
        headers = shown.filter { it.favorite }
        sections = shown.groupByTo(LinkedHashMap()) { sectionOf(sortKey(it)) }
        // The count (the hero item) shows while no filter is set.
        title = filter
        items = contacts.value
        expanded = settings.nameOrder == NameOrder.FAMILY_FIRST
        callbacks = listener
        selected = editMode
        visible = selection
    }
    val actions = remember(listener) {
        ComposeBlockLambda(6).apply {
            capture1 = listener
            capture2 = filter
            capture3 = contacts
            capture4 = filterOpen
        }
    }
    val newContact = remember(listener, container) {
        NewContactIconLambda(0).apply {
            viewModel = container
            conversationCallbacks = listener
        }
    }
    val scope = rememberCoroutineScope()
    Column {
        val actionsContent = ComposableLambdaKt.rememberComposableLambda(ACTIONS, actions, currentComposer)
        TopAppBar(context.getString(R.string.tab_contacts)) {
            if (editMode.value) {
                SelectionActions(scope, container, contacts, editMode, selection)
            } else {
                actionsContent(this, currentComposer, 0)
                ImportExportActions(listener, container)
            }
        }
        if (loaded && contacts.value.isEmpty()) {
            ContactUiKt.EmptyState(Modifier, ComposerImpl.of(currentComposer), 0)
        } else {
            LazyColumn { builder.invoke(this) }
        }
        ComposableLambdaKt.rememberComposableLambda(NEW_CONTACT, newContact, currentComposer)(null, currentComposer, 0)
        if (filterOpen.value) {
            FilterSheet(contacts.value, filter) { filterOpen.value = false }
        }
    }
}

/**
 * One contact of the list: avatar, name and, with show numbers set, its first number; a tap opens
 * its detail, or with tap to call set dials that number. A long tap selects it, and while the list
 * is selecting (editMode) a tap selects or deselects it.
 */
@Composable
fun ContactRow(entry: ContactEntry, familyFirst: Boolean, listener: ContactListener, editMode: MutableState<Boolean>, selection: MutableState<Set<Long>>) {
    val context = LocalContext.current
    val settings by remember(context) { AppRuntime.container(context).settingsStore.settings }.collectAsState()
    val name = if (familyFirst) entry.displayNameAlt else entry.displayName
    val number = entry.phoneNumbers.firstOrNull()
    val selected = entry.id in selection.value
    ClickableRow(onClick = {
        if (editMode.value) {
            selection.value = if (selected) selection.value - entry.id else selection.value + entry.id
            editMode.value = selection.value.isNotEmpty()
        } else if (settings.tapToCall && number != null) {
            ContactUiKt.startActivitySafely(context, Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)))
        } else {
            listener.navigate(DetailRoute(entry.id, entry.lookupKey))
        }
    }, selected, onLongClick = {
        editMode.value = true
        selection.value += entry.id
    }) {
        // Defaults mask 4: the avatar's default size.
        ContactUiKt.ContactAvatar(name, entry.thumbnailUri, 0f, Modifier, entry.id.toInt(), ComposerImpl.of(currentComposer), 0, 4)
        Text(name)
        if (settings.showNumbers && number != null) Text(number)
    }
}

/** The sheet that sets the filter: all contacts, or those of one account or of one label, with their counts. */
@Composable
private fun FilterSheet(contacts: List<ContactEntry>, filter: MutableState<String>, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val version by AppRuntime.container(context).contactsSource.version.collectAsState()
    val labels = remember { mutableStateOf(emptyList<GroupQuery>()) }
    // Read again with each list the repository publishes: it reloads on label changes too.
    LaunchedEffect(version) { labels.value = withContext(Dispatchers.IO) { GroupQuery.load(context.contentResolver) } }
    val accounts = contacts.flatMap { it.accountKeys }.distinct().sorted().map(ContactKey::ofKey)
    val counts = HashMap<String, Int>()
    counts[""] = contacts.size
    for (account in accounts) counts[accountFilter(account)] = contacts.count { account.key in it.accountKeys }
    for (label in labels.value) counts[labelFilter(label)] = contacts.count { label.id in it.groupIds }
    val labelList = labels.value
    val content = MergeDetailsContent(1).apply {
        state = filter.value
        callbacks = { chosen: Any? ->
            filter.value = chosen as String
            Unit
        }
        // The filters besides accounts and labels: all contacts.
        onRingtoneChange = listOf("")
        this.context = context
        onMergeChange = labelList
        this.labels = accounts
        labelCache = counts
        records = {
            onDismiss()
            Unit
        }
    }
    ModalBottomSheet(onDismiss) { ComposableLambdaKt.rememberComposableLambda(FILTER_SHEET, content, currentComposer)(this, currentComposer, 0) }
}

/**
 * The filter sheet's list (MergeDetailsContent variant 1, kind 1): the filters, then one per
 * account and one per label, each with its count and the current one selected. Choosing one sets
 * it and closes the sheet.
 */
class FilterListContent(kind: Byte) : (Any?) -> Any? {
    @JvmField var filters: List<*>? = null
    @JvmField var accountFilters: List<*>? = null
    @JvmField var currentFilter: String? = null
    @JvmField var onFilterSelected: ((Any?) -> Any?)? = null
    @JvmField var context: Context? = null
    @JvmField var groupFilters: List<*>? = null
    @JvmField var counts: HashMap<*, *>? = null
    @JvmField var onDismiss: (() -> Any?)? = null

    override fun invoke(p: Any?): Any? {
        val list = p as LazyListScope
        val context = context!!
        fun option(key: String, label: String) = list.item(key) {
            FilterOption(label, counts!![key] as Int? ?: 0, key == currentFilter) {
                onFilterSelected!!(key)
                onDismiss!!()
            }
        }
        for (key in filters!!) option(key as String, context.getString(R.string.filter_all))
        for (account in accountFilters!!) option(accountFilter(account as ContactKey), accountLabel(context, account))
        for (label in groupFilters!!) option(labelFilter(label as GroupQuery), label.name)
        return Unit
    }
}

@Composable
private fun FilterOption(label: String, count: Int, selected: Boolean, onClick: () -> Unit) = ClickableRow(onClick, selected) {
    Text(label)
    Text(count.toString())
}

/** The list's static parts: the favourites' header (RouteContent type 14) and the footer. */
object ContactUi {
    @JvmField
    val favoritesHeader = ComposableLambdaImpl(-1100, false, RouteContent(14.toByte()))

    @JvmField
    val listFooter = ComposableLambdaImpl(-1101, false, footer)
}

// Room below the last row, where the new-contact button sits on a phone.
private val footer: @Composable LazyItemScope.() -> Unit = { Box {} }
