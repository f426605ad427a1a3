/*
 * A contact's detail (DetailRoute, RouteContent type 4, drawn by ContentLambda kind 7 inside the
 * contacts-permission gate): the contact as ContactsRepository.loadContactDetails reads it, read
 * again each time the repository publishes a list (LoadContactBlock counts them in version), so a
 * change made here or by another app shows at once. The avatar and the name come first, then one
 * row per phone, e-mail, address, event, website, relation and IM with its type label
 * (ContactUiKt.typeLabel; dates through formatSpecialDate). A tap on a phone dials it, on an e-mail
 * writes to it, on an address or a website opens it; a phone's Message button writes a text
 * (ContactUiKt.startActivitySafely). Below come the rows of MergeDetailsContent variant 0: labels
 * (their dialog adds or removes a membership through ContactActionCoroutine kind 10), ringtone
 * (PairLambda starts the picker; its answer is written as the contact's CUSTOM_RINGTONE),
 * read-only and separate. The top bar holds back and the menu of the contact's actions. A contact
 * that is gone shows contact_not_found and goes back.
 */
package unnamed

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.provider.ContactsContract.Contacts
import android.provider.Settings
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
import com.raldevex.contactctrl.data.duplicates.MergeRecord
import com.raldevex.contactctrl.ui.nav.EditRoute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ui.Button
import unnamed.ui.Checkbox
import unnamed.ui.ClickableRow
import unnamed.ui.Column
import unnamed.ui.ColumnScope
import unnamed.ui.Dialog
import unnamed.ui.DropdownMenu
import unnamed.ui.DropdownMenuItem
import unnamed.ui.LocalContext
import unnamed.ui.Row
import unnamed.ui.Text
import unnamed.ui.TopAppBar

// Key of the composable lambda this screen makes.
private const val EXTRA_ROWS = 0x7d01

// StartActivityForResult, the contract the ringtone picker is started with.
private const val START_FOR_RESULT: Byte = 0

@Composable
fun DetailScreen(id: Long, key: String) {
    val context = LocalContext.current
    val listener = LocalContactListener.current
    val container = remember(context) { AppRuntime.container(context) }
    val repository = container.contactsSource
    val version by repository.version.collectAsState()
    val scope = rememberCoroutineScope()
    val details = remember { mutableStateOf<ContactDetails?>(null) }
    // The Java rows read these as MutableState: the labels, whether their dialog is open, the merge records.
    val labels = remember { mutableStateOf(emptyList<GroupQuery>()) }
    val labelsOpen = remember { mutableStateOf(false) }
    val records = remember { mutableStateOf(emptyList<MergeRecord>()) }
    val menuOpen = remember { mutableStateOf(false) }
    val deleteOpen = remember { mutableStateOf(false) }

    LaunchedEffect(id, key, version) {
        val loaded = withContext(Dispatchers.IO) { repository.loadContactDetails(id, key) }
        if (loaded == null) {
            Toasts.show(context, R.string.contact_not_found, context, 0)
            listener.navigateBack()
            return@LaunchedEffect
        }
        details.value = loaded
        labels.value = withContext(Dispatchers.IO) { GroupQuery.load(context.contentResolver) }
    }
    LaunchedEffect(container) {
        val duplicates = container.duplicatesState
        duplicates.app.dataStore.data.collect { records.value = duplicates.loadMergeRecords(it) }
    }
    val contract = remember { ActivityResultContract(START_FOR_RESULT) }
    val ringtoneLauncher = ActivityResultRegistryKt.rememberLauncherForActivityResult(contract, { result ->
        details.value?.let { writeRingtone(context, scope, it, result as ActivityResult) }
    }, currentComposer)

    val contact = details.value
    Column {
        TopAppBar("", navigationIcon = { Button(context.getString(R.string.back)) { listener.navigateBack() } }) {
            if (contact != null) Button(context.getString(R.string.more_options)) { menuOpen.value = true }
        }
        if (contact != null) {
            DropdownMenu(menuOpen.value, { menuOpen.value = false }) {
                DropdownMenuItem(context.getString(R.string.edit)) {
                    menuOpen.value = false
                    listener.navigate(EditRoute(contact.id, contact.lookupKey, null, 28))
                }
                DropdownMenuItem(context.getString(if (contact.starred) R.string.unstar else R.string.star)) {
                    menuOpen.value = false
                    starContact(scope, container, contact)
                }
                DropdownMenuItem(context.getString(R.string.share)) { shareContact(scope, menuOpen, context, contact) }
                DropdownMenuItem(context.getString(R.string.delete)) {
                    menuOpen.value = false
                    deleteOpen.value = true
                }
                DropdownMenuItem(context.getString(R.string.move_private)) {
                    menuOpen.value = false
                    moveToPrivate(scope, menuOpen, container, contact, listener, context)
                }
            }
            ContactUiKt.ContactAvatar(contact.displayName, contact.photoUri, 0f, Modifier, contact.id.toInt(), ComposerImpl.of(currentComposer), 0, 4)
            Text(contact.displayName)
            if (contact.nickname.isNotBlank()) Text(contact.nickname)
            val work = listOf(contact.jobTitle, contact.organization).filter { it.isNotBlank() }
            if (work.isNotEmpty()) Text(work.joinToString(", "))

            for (phone in contact.phones) {
                FieldRow(phone, dial(phone.value)) {
                    Button(context.getString(R.string.message)) {
                        ContactUiKt.startActivitySafely(context, Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", phone.value, null)))
                    }
                }
            }
            for (email in contact.emails) FieldRow(email, Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email.value, null)))
            for (address in contact.addresses) FieldRow(address, Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address.value))))
            for (event in contact.events) FieldRow(event, null)
            for (website in contact.websites) FieldRow(website, Intent(Intent.ACTION_VIEW, Uri.parse(webAddress(website.value))))
            for (relation in contact.relations) FieldRow(relation, null)
            for (im in contact.imAccounts) FieldRow(im, null)
            if (contact.note.isNotBlank()) {
                Column {
                    Text(contact.note)
                    Text(context.getString(R.string.note))
                }
            }

            val extras = MergeDetailsContent(0).apply {
                state = contact
                this.context = context
                callbacks = ringtoneLauncher
                onRingtoneChange = scope
                onMergeChange = container
                this.labels = labels
                labelCache = labelsOpen
                this.records = records
            }
            ComposableLambdaKt.rememberComposableLambda(EXTRA_ROWS, extras, currentComposer)(ColumnScope, currentComposer, 0)

            if (labelsOpen.value) {
                LabelsDialog(contact, labels.value, scope, repository) { labelsOpen.value = false }
            }
            if (deleteOpen.value) {
                Dialog({ deleteOpen.value = false }) {
                    Text(context.getString(R.string.delete_title))
                    Text(context.getString(R.string.delete_body))
                    Row {
                        Button(context.getString(R.string.cancel)) { deleteOpen.value = false }
                        Button(context.getString(R.string.delete)) { deleteContact(scope, deleteOpen, container, contact, listener, context) }
                    }
                }
            }
        }
    }
}

private fun dial(number: String) = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null))

/** A website as the browser takes it: with its scheme, http when it has none. */
private fun webAddress(value: String): String = if (Uri.parse(value).scheme == null) "http://$value" else value

/** One value of the contact over its type label; a tap starts [action] in the app that handles it. */
@Composable
private fun FieldRow(field: ContactField, action: Intent?, buttons: @Composable () -> Unit = {}) {
    val context = LocalContext.current
    val value = if (field.kind == ContactFieldType.EVENT) ContactUiKt.formatSpecialDate(field.value) else field.value
    val label = ContactUiKt.typeLabel(context, field.kind, field.type, field.label)
    val text = @Composable {
        Column {
            Text(value)
            Text(label)
        }
        buttons()
    }
    if (action != null) ClickableRow({ ContactUiKt.startActivitySafely(context, action) }) { text() } else Row { text() }
}

/**
 * The labels the contact may join or leave, each checked while the contact is in it: those of the
 * accounts the app may write the contact in, which neither a sync adapter fixes nor the provider
 * fills by itself (ContactActionCoroutine kind 10 changes no others). A tap adds the contact to the
 * label or takes it out; the provider's change reloads the contact, which checks or clears the box.
 */
@Composable
private fun LabelsDialog(contact: ContactDetails, labels: List<GroupQuery>, scope: CoroutineScope, repository: ContactsRepository, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val accounts = contact.rawContacts.filter { it.matched }.map { GroupKeyBuilder.build(it.accountType, it.accountName) }.toSet()
    Dialog(onDismiss) {
        Text(context.getString(R.string.labels_title))
        for (label in labels.filter { it.accountKey() in accounts && !it.readOnly && !it.autoAdd }) {
            val member = contact.groupMemberships.any { it.groupId == label.id }
            ClickableRow({ scope.launch { setMembership(contact, label, !member, repository) } }) {
                Checkbox(member, null)
                Text(label.name)
            }
        }
        Button(context.getString(R.string.done)) { onDismiss() }
    }
}

/** ContactActionCoroutine kind 10 on the IO dispatcher: true when the membership is as asked. */
private suspend fun setMembership(contact: ContactDetails, label: GroupQuery, add: Boolean, repository: ContactsRepository): Boolean {
    val task = ContactActionCoroutine(contact, label, add, repository, null)
    @Suppress("UNCHECKED_CAST")
    return withContext(Dispatchers.IO, task as suspend CoroutineScope.() -> Any?) as Boolean
}

/**
 * The ringtone picker's answer written as the contact's CUSTOM_RINGTONE, as MergeDetailsContent
 * reads it back: null for the default ringtone, "" for silent (the picker answers no URI), else
 * the ringtone's URI. A cancelled picker changes nothing.
 */
private fun writeRingtone(context: Context, scope: CoroutineScope, contact: ContactDetails, result: ActivityResult) {
    if (result.resultCode != Activity.RESULT_OK) return
    @Suppress("DEPRECATION")
    val picked = result.data?.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
    val ringtone = when {
        picked == null -> ""
        RingtoneManager.isDefault(picked) -> null
        else -> picked.toString()
    }
    val values = ContentValues().apply { put(Contacts.CUSTOM_RINGTONE, ringtone) }
    scope.launch(Dispatchers.IO) {
        context.contentResolver.update(Contacts.getLookupUri(contact.id, contact.lookupKey), values, null, null)
    }
}

/**
 * Starts the ringtone picker for the contact (MergeDetailsContent variant 0's ringtone row):
 * [first] is the contact's ContactDetails, [second] the launcher whose answer DetailScreen writes.
 * The picker offers the default and silent and starts at the contact's current ringtone.
 */
class PairLambda(@Suppress("UNUSED_PARAMETER") kind: Byte) : () -> Any? {
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null

    override fun invoke(): Any? {
        val ringtone = (first as ContactDetails).ringtone
        val existing: Uri? = when {
            ringtone == null -> Settings.System.DEFAULT_RINGTONE_URI
            ringtone.isEmpty() -> null
            else -> Uri.parse(ringtone)
        }
        val picker = Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
            .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE)
            .putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true)
            .putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true)
            .putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, existing)
        (second as ManagedActivityResultLauncher).launch(picker)
        return Unit
    }
}

// The contact's actions, handed on to the merged lambdas that do them.

/** Star or unstar: ContactCoroutine body 20 (receiver the container, the contact). */
private fun starContact(scope: CoroutineScope, container: AppContainer, contact: ContactDetails) {
    scope.launch(block = ContactCoroutine(container, contact, null, 20) as suspend CoroutineScope.() -> Unit)
}

/** Share as a vCard: ActionDispatcher kind 2 (scope, the menu's shown state, context, contact), which runs ContactCoroutine body 21. */
private fun shareContact(scope: CoroutineScope, menuOpen: MutableState<Boolean>, context: Context, contact: ContactDetails) {
    ActionDispatcher(2).apply { this.scope = scope; target = menuOpen; state = context; this.context = contact }.invoke()
}

/** The delete dialog's confirm: LoadAction kind 1 (scope, the dialog's shown state, container, contact, listener, context). */
private fun deleteContact(
    scope: CoroutineScope, dialogOpen: MutableState<Boolean>, container: AppContainer, contact: ContactDetails, listener: ContactListener, context: Context,
) {
    LoadAction(1).apply { this.scope = scope; loading = dialogOpen; repository = container; navigator = contact; state = listener; this.context = context }.invoke()
}

/** Move into the private contacts: LoadAction kind 0 (scope, the menu's shown state, container, contact, listener, context). */
private fun moveToPrivate(
    scope: CoroutineScope, menuOpen: MutableState<Boolean>, container: AppContainer, contact: ContactDetails, listener: ContactListener, context: Context,
) {
    LoadAction(0).apply { this.scope = scope; loading = menuOpen; repository = container; navigator = contact; state = listener; this.context = context }.invoke()
}
