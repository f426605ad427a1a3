/*
 * The private contacts: how a contact becomes a PrivateContact and back (one PrivateField per
 * name part, text and field; a field's kind is its ContactFieldType's name), the list (PrivateRoute,
 * RouteContent type 6 through ContactScreens.listScreen), one contact (PrivateDetailRoute, type 7,
 * ContactScreens.privateDetail) with its edit (EditRoute isPrivate), delete
 * (ContactActionCoroutine kind 12) and move back to an account (PendingActionCoroutine mode 3),
 * and the editor's save into the store.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.raldevex.contactctrl.R
import com.raldevex.contactctrl.data.contacts.PrivateContact
import com.raldevex.contactctrl.data.contacts.PrivateField
import com.raldevex.contactctrl.ui.nav.EditRoute
import com.raldevex.contactctrl.ui.nav.PrivateDetailRoute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.ui.Button
import unnamed.ui.ClickableRow
import unnamed.ui.Column
import unnamed.ui.LocalContext
import unnamed.ui.Text
import unnamed.ui.TopAppBar

// The kinds of the single-valued parts; the fields use their ContactFieldType's name.
private const val PREFIX = "prefix"
private const val GIVEN = "given"
private const val MIDDLE = "middle"
private const val FAMILY = "family"
private const val SUFFIX = "suffix"
private const val NICKNAME = "nickname"
private const val ORGANIZATION = "organization"
private const val JOB_TITLE = "job_title"
private const val NOTE = "note"

private fun field(kind: String, value: String, type: Int = 0, label: String? = null) =
    PrivateField().apply { this.kind = kind; this.value = value; this.type = type; this.label = label }

/** The draft as a private contact named [id] and matched on [key]; empty parts are left out. */
fun ContactDraft.toPrivateContact(id: String, key: String): PrivateContact {
    val parts = listOf(
        PREFIX to name.prefix, GIVEN to name.givenName, MIDDLE to name.middleName, FAMILY to name.familyName,
        SUFFIX to name.suffix, NICKNAME to nickname, ORGANIZATION to organization, JOB_TITLE to jobTitle, NOTE to note,
    ).filter { it.second.isNotBlank() }.map { field(it.first, it.second) }
    val fields = (phones + emails + addresses + websites + events + relations + imAccounts)
        .filter { it.value.isNotBlank() }
        .map { field(it.kind.name, it.value, it.type, it.label) }
    return PrivateContact(id, key, parts + fields)
}

/** A private contact as an editor draft (and as what mode 3 writes into an account). */
fun PrivateContact.toDraft(): ContactDraft {
    fun part(kind: String) = fields.firstOrNull { it.kind == kind }?.value ?: ""
    fun list(kind: ContactFieldType) =
        fields.filter { it.kind == kind.name }.map { ContactField(kind, it.value, it.type, it.label, null, null, false) }
    return ContactDraft(
        name = ContactName(part(PREFIX), part(GIVEN), part(MIDDLE), part(FAMILY), part(SUFFIX)),
        nickname = part(NICKNAME), organization = part(ORGANIZATION), jobTitle = part(JOB_TITLE), note = part(NOTE),
        phones = list(ContactFieldType.PHONE), emails = list(ContactFieldType.EMAIL), addresses = list(ContactFieldType.ADDRESS),
        websites = list(ContactFieldType.WEBSITE), events = list(ContactFieldType.EVENT), relations = list(ContactFieldType.RELATION),
        imAccounts = list(ContactFieldType.IM),
    )
}

private fun PrivateContact.displayName(): String = toDraft().name.let {
    listOf(it.prefix, it.givenName, it.middleName, it.familyName, it.suffix).filter { part -> part.isNotBlank() }.joinToString(" ")
}

/** The private store's contacts, read from the file the first time the list is shown. */
@Composable
fun PrivateListScreen() {
    val context = LocalContext.current
    val listener = LocalContactListener.current
    val store = remember(context) { AppRuntime.container(context).contactsRepository }
    val state by store.stateFlow.collectAsState()
    LaunchedEffect(store) { store.scheduleRefresh() }
    Column {
        TopAppBar(context.getString(R.string.private_title), navigationIcon = { Button(context.getString(R.string.back)) { listener.navigateBack() } }) {}
        val contacts = (state as? Loaded)?.contacts ?: emptyList()
        for (contact in contacts.sortedBy { it.displayName().lowercase() }) {
            ClickableRow({ listener.navigate(PrivateDetailRoute(contact.id)) }) { Text(contact.displayName()) }
        }
    }
}

/** One private contact: its name and fields, edit, delete and move back to an account. */
@Composable
fun PrivateDetailScreen(id: String) {
    val context = LocalContext.current
    val listener = LocalContactListener.current
    val container = remember(context) { AppRuntime.container(context) }
    val store = container.contactsRepository
    val state by store.stateFlow.collectAsState()
    val scope = rememberCoroutineScope()
    val moving = remember { mutableStateOf<Any?>(false) }
    LaunchedEffect(store) { store.scheduleRefresh() }
    val contact = (state as? Loaded)?.contacts?.firstOrNull { it.id == id }
    Column {
        TopAppBar("", navigationIcon = { Button(context.getString(R.string.back)) { listener.navigateBack() } }) {}
        if (contact == null) return@Column
        val draft = contact.toDraft()
        Text(contact.displayName())
        if (draft.nickname.isNotBlank()) Text(draft.nickname)
        val work = listOf(draft.jobTitle, draft.organization).filter { it.isNotBlank() }
        if (work.isNotEmpty()) Text(work.joinToString(", "))
        for (field in draft.phones + draft.emails + draft.addresses + draft.events + draft.websites + draft.relations + draft.imAccounts) {
            Column {
                Text(if (field.kind == ContactFieldType.EVENT) ContactUiKt.formatSpecialDate(field.value) else field.value)
                Text(ContactUiKt.typeLabel(context, field.kind, field.type, field.label))
            }
        }
        if (draft.note.isNotBlank()) Text(draft.note)
        // id 0 (not -1) makes the editor load the stored contact: bits 2 and 4 leave key and prefill at their defaults.
        Button(context.getString(R.string.edit)) { listener.navigate(EditRoute(0, "", contact.id, 6)) }
        Button(context.getString(R.string.delete)) {
            launchBlock(scope, ContactActionCoroutine(container, contact, listener, context, null, 12.toByte()))
        }
        Button(context.getString(R.string.private_move_out)) {
            if (moving.value != true) {
                moving.value = true
                launchBlock(scope, PendingActionCoroutine(container, contact, context, listener, moving, null))
            }
        }
    }
}

private fun launchBlock(scope: CoroutineScope, block: Any) {
    @Suppress("UNCHECKED_CAST")
    scope.launch { (block as suspend CoroutineScope.() -> Any?)(this) }
}

/**
 * The editor's save of a private contact: [privateId] names the stored one it replaces (its key
 * kept), "" a new one. The editor is left once the store has saved it.
 */
fun savePrivate(scope: CoroutineScope, container: AppContainer, privateId: String, draft: ContactDraft, context: Context, listener: ContactListener) {
    scope.launch {
        val store = container.contactsRepository
        val saved = store.refreshCache { contacts ->
            val old = contacts.firstOrNull { it.id == privateId }
            if (old == null) {
                val id = java.util.UUID.randomUUID().toString()
                contacts + draft.toPrivateContact(id, id)
            } else {
                contacts.map { if (it.id == privateId) draft.toPrivateContact(old.id, old.key) else it }
            }
        }
        if (saved) listener.navigateBack() else android.widget.Toast.makeText(context, context.getString(R.string.save_failed, ""), android.widget.Toast.LENGTH_LONG).show()
    }
}
