/*
 * The contact editor (EditRoute through Helpers.editScreen, and EditActivity through EditContent):
 * ContactEditorLoader fills the form (a draft, the accounts a new contact may be saved to), the
 * name parts, organisation, note and one row per phone, e-mail, address, website and event with
 * its type label; "Add ..." appends an empty field of the first free type (ActionDispatcher kind
 * 3), Remove drops one. Save runs SaveContactJob, which writes through SaveContactBlock
 * (savePrivate instead for a private contact).
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.ContentProviderOperation
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Event
import android.provider.ContactsContract.CommonDataKinds.Im
import android.provider.ContactsContract.CommonDataKinds.Nickname
import android.provider.ContactsContract.CommonDataKinds.Note
import android.provider.ContactsContract.CommonDataKinds.Organization
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.Photo
import android.provider.ContactsContract.CommonDataKinds.Relation
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal
import android.provider.ContactsContract.CommonDataKinds.Website
import android.provider.ContactsContract.Data
import android.provider.ContactsContract.RawContacts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import com.raldevex.contactctrl.EditActivity
import com.raldevex.contactctrl.R
import kotlinx.coroutines.launch
import unnamed.ui.Button
import unnamed.ui.Column
import unnamed.ui.ColumnScope
import unnamed.ui.LocalContext
import unnamed.ui.ModalBottomSheet
import unnamed.ui.Row
import unnamed.ui.Text
import unnamed.ui.TextField
import unnamed.ui.TopAppBar

// Key of the save-to account's composable lambda.
private const val SAVE_TO = 0x7f01
private const val PHOTO_SHEET = 0x7f02
private const val OPEN_DOCUMENT: Byte = 11

/**
 * [id] -1 is a new contact (from [prefill]'s draft when set); [activity] is the EditActivity that
 * hosts the editor, null inside the app's navigation, whose [listener] then leaves the editor.
 */
@Composable
fun EditScreen(id: Long, key: String?, prefill: Boolean, isPrivate: Boolean, privateId: String?, activity: EditActivity?, listener: ContactListener?) {
    val context = LocalContext.current
    val container = remember(context) { AppRuntime.container(context) }
    val isNew = id < 0
    val error = remember { mutableStateOf(false) }
    val form = remember { mutableStateOf<Any?>(null) }
    val loaded = remember { mutableStateOf<Any?>(null) }
    val canSave = remember { mutableStateOf<Any?>(false) }
    val accounts = remember { mutableStateOf(emptyList<ContactKey>()) }
    val account = remember { mutableStateOf<Any?>(null) }
    val existing = remember { mutableStateOf<Any?>(null) }
    val scope = rememberCoroutineScope()
    // The photo sheet (ComposeBlockLambda kind 3): the picture chosen or removed, and whether the sheet shows.
    val photo = remember { mutableStateOf<Any?>(Contact(null, false)) }
    val photoSheet = remember { mutableStateOf<Any?>(false) }
    val pickPhoto = ActivityResultRegistryKt.rememberLauncherForActivityResult(ActivityResultContract(OPEN_DOCUMENT), { document ->
        if (document != null) scope.launch {
            @Suppress("UNCHECKED_CAST")
            val decode = ContactCoroutine2(context, document.toString(), null, 0) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?
            // Only a document that decodes as a picture becomes the photo; the draft keeps where it is.
            val picture = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO, decode)
            val current = form.value as ContactDraft?
            if (picture != null && current != null) {
                photo.value = Contact(picture, false)
                form.value = current.copy(photoUri = document.toString())
            }
        }
        Unit
    }, currentComposer)

    val restored = LocalRestoredDraft.current
    LaunchedEffect(id, key, isPrivate, privateId) {
        @Suppress("UNCHECKED_CAST")
        ContactEditorLoader(
            isPrivate, container, isNew, prefill, id, key ?: "", error, privateId ?: "",
            form as MutableState<ContactDraft?>, loaded as MutableState<ContactDraft?>, canSave as MutableState<Boolean>,
            accounts, account as MutableState<ContactKey?>, existing as MutableState<ContactDetails?>,
        ).load()
        // After EditActivity's recreation the form is the one it had, over the contact as loaded.
        if (restored != null && form.value != null) {
            form.value = restored
            canSave.value = !restored.name.isEmpty()
        }
    }
    if (activity != null) KeepDraft(activity, form)
    val leave = { if (activity != null) activity.finishWithResult(null) else listener!!.navigateBack() }
    if (error.value) {
        LaunchedEffect(Unit) {
            Toasts.show(context, R.string.contact_not_found, context, 0)
            leave()
        }
        return
    }
    val draft = form.value as ContactDraft? ?: return
    val update = { changed: ContactDraft ->
        form.value = changed
        val name = changed.name
        canSave.value = (name.givenName + name.middleName + name.familyName).isNotBlank()
    }

    Column {
        TopAppBar(context.getString(if (isNew) R.string.new_contact else R.string.edit_contact),
            navigationIcon = { Button(context.getString(R.string.cancel)) { leave() } }) {
            Button(context.getString(R.string.save)) {
                if ((photo.value as Contact).photoRemoved) form.value = (form.value as ContactDraft).copy(photoUri = null)
                // A private contact is saved into the private store, not the provider.
                if (isPrivate) return@Button savePrivate(scope, container, privateId ?: "", form.value as ContactDraft, context, listener!!)
                // Inside EditActivity the job finishes the activity and never uses this navigator.
                val job = SaveContactJob(container, activity, isNew, listener ?: ContactListener(NavController(com.raldevex.contactctrl.ui.nav.ContactsRoute.INSTANCE)), context, form, existing, account, canSave, null)
                @Suppress("UNCHECKED_CAST")
                scope.launch { (job as suspend kotlinx.coroutines.CoroutineScope.() -> Any?)(this) }
            }
        }
        Button(context.getString(R.string.photo)) { photoSheet.value = true }
        if (photoSheet.value == true) {
            val sheet = ComposeBlockLambda(3).apply {
                capture1 = pickPhoto
                capture2 = photo
                capture3 = existing
                capture4 = photoSheet
            }
            ModalBottomSheet({ photoSheet.value = false }) { ComposableLambdaKt.rememberComposableLambda(PHOTO_SHEET, sheet, currentComposer)(this, currentComposer, 0) }
        }
        if (isNew && !isPrivate) {
            // Save to: the accounts a new contact may be written in.
            // ComposeBlockLambda kind 7 reads the accounts as MutableState and draws the chosen one.
            val chosen = account.value as ContactKey?
            if (chosen != null) {
                val saveTo = ComposeBlockLambda(7).apply {
                    capture1 = chosen
                    capture2 = { key: Any? -> account.value = key; Unit }
                    capture3 = context
                    capture4 = accounts
                }
                ComposableLambdaKt.rememberComposableLambda(SAVE_TO, saveTo, currentComposer)(ColumnScope, currentComposer, 0)
            }
        }
        val name = draft.name
        TextField(name.prefix, { update(draft.copy(name = name.copy(prefix = it))) }, context.getString(R.string.name_prefix))
        TextField(name.givenName, { update(draft.copy(name = name.copy(givenName = it))) }, context.getString(R.string.given_name))
        TextField(name.middleName, { update(draft.copy(name = name.copy(middleName = it))) }, context.getString(R.string.middle_name))
        TextField(name.familyName, { update(draft.copy(name = name.copy(familyName = it))) }, context.getString(R.string.family_name))
        TextField(name.suffix, { update(draft.copy(name = name.copy(suffix = it))) }, context.getString(R.string.name_suffix))
        TextField(draft.nickname, { update(draft.copy(nickname = it)) }, context.getString(R.string.nickname))
        TextField(draft.organization, { update(draft.copy(organization = it)) }, context.getString(R.string.organization))
        TextField(draft.jobTitle, { update(draft.copy(jobTitle = it)) }, context.getString(R.string.job_title))

        FieldList(draft.phones, ContactFieldType.PHONE, R.string.add_phone) { update(draft.copy(phones = it)) }
        FieldList(draft.emails, ContactFieldType.EMAIL, R.string.add_email) { update(draft.copy(emails = it)) }
        FieldList(draft.addresses, ContactFieldType.ADDRESS, R.string.add_address) { update(draft.copy(addresses = it)) }
        FieldList(draft.websites, ContactFieldType.WEBSITE, R.string.add_website) { update(draft.copy(websites = it)) }
        FieldList(draft.events, ContactFieldType.EVENT, R.string.add_event) { update(draft.copy(events = it)) }
        TextField(draft.note, { update(draft.copy(note = it)) }, context.getString(R.string.note))
    }
}

/** One kind's fields: a text field labelled with its type, Remove beside it, and Add under them. */
@Composable
private fun FieldList(fields: List<ContactField>, kind: ContactFieldType, addLabel: Int, onChange: (List<ContactField>) -> Unit) {
    val context = LocalContext.current
    for ((index, field) in fields.withIndex()) {
        Row {
            TextField(field.value, { value ->
                onChange(fields.mapIndexed { i, f -> if (i == index) ContactField.copy(f, value, 0, null, 12) else f })
            }, ContactUiKt.typeLabel(context, kind, field.type, field.label))
            // The type choice sheet: a chosen type keeps the value and drops a custom label.
            val types = ContactUiKt.typeOptions(kind).map { it to ContactUiKt.typeLabel(context, kind, it as Int, null) }
            choiceItem(context.getString(R.string.field_type), types, field.type, null, null, { type ->
                onChange(fields.mapIndexed { i, f -> if (i == index) ContactField.copy(f, null, type as Int, null, 2) else f }); Unit
            })
            Button(context.getString(R.string.remove)) { onChange(fields.filterIndexed { i, _ -> i != index }) }
        }
    }
    Button(context.getString(addLabel)) {
        ActionDispatcher(3).apply {
            scope = { added: Any? -> @Suppress("UNCHECKED_CAST") onChange(added as List<ContactField>); Unit }
            target = fields
            state = kind
            this.context = mutableStateOf<Any?>(0)
        }.invoke()
    }
}

/** What SaveContactBlock answers: the saved contact's URI, a contact the app may not write, or the error's message. */
sealed interface SaveResult
class SaveSuccess(@JvmField val uri: Uri) : SaveResult
object ReadOnlyFailure : SaveResult
class SaveError(@JvmField val message: String) : SaveResult

/** Lookup keys of contacts saved since their detail was cached; a save drops its contact's key. */
object LookupKeyCache {
    @JvmField val keys: MutableSet<String> = HashSet()
}

/**
 * Writes a draft in one batch: [mode] 0 inserts it as a raw contact of [target] (a ContactKey,
 * null for the phone's own account) with its data rows; mode 1 updates the stored contact [target]
 * (ContactDetails): changed rows updated, emptied or removed rows deleted, new rows added to the
 * raw contact they name or to its first writable one.
 */
class SaveContactBlock(
    private val target: Any?,
    private val draft: ContactDraft,
    private val repository: ContactsRepository,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<Any?>?,
    private val mode: Byte,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(scope: Any?, completion: Any?): Any = try {
        if (mode.toInt() == 0) insert(target as ContactKey?) else update(target as ContactDetails)
    } catch (e: Exception) {
        SaveError(e.message ?: e.toString())
    }

    private fun insert(account: ContactKey?): SaveResult {
        val ops = ArrayList<ContentProviderOperation>()
        ops += ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
            .withValue(RawContacts.ACCOUNT_TYPE, account?.type)
            .withValue(RawContacts.ACCOUNT_NAME, account?.name)
            .build()
        val newRow = { ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, 0) }
        singleRows(newRow).forEach { ops += it }
        for (field in draft.fields()) ops += fieldValues(newRow(), field).build()
        draft.photoUri?.let { ops += photoValues(newRow(), it).build() }
        val results = repository.resolver.applyBatch(ContactsContract.AUTHORITY, ops)
        val rawUri = results[0].uri!!
        return SaveSuccess(RawContacts.getContactLookupUri(repository.resolver, rawUri) ?: rawUri)
    }

    private fun update(contact: ContactDetails): SaveResult {
        val rawId = contact.rawContacts.firstOrNull { it.matched }?.id ?: return ReadOnlyFailure
        val ops = ArrayList<ContentProviderOperation>()
        val newRow = { ContentProviderOperation.newInsert(Data.CONTENT_URI).withValue(Data.RAW_CONTACT_ID, rawId) }
        val row = { dataId: Long? -> if (dataId == null) newRow() else ContentProviderOperation.newUpdate(dataUri(dataId)) }
        val stored = ContactDraft.fromDetails(contact)
        if (draft.name != stored.name) ops += nameValues(row(contact.nameDataId)).build()
        if (draft.nickname != stored.nickname) ops += row(contact.nicknameDataId).withValue(Data.MIMETYPE, Nickname.CONTENT_ITEM_TYPE).withValue(Nickname.NAME, draft.nickname).build()
        if (draft.organization != stored.organization || draft.jobTitle != stored.jobTitle) ops += orgValues(row(contact.organizationDataId)).build()
        if (draft.note != stored.note) ops += row(contact.noteDataId).withValue(Data.MIMETYPE, Note.CONTENT_ITEM_TYPE).withValue(Note.NOTE, draft.note).build()
        if (draft.photoUri != stored.photoUri) {
            // A new or removed photo replaces the raw contact's photo row.
            ops += ContentProviderOperation.newDelete(Data.CONTENT_URI)
                .withSelection("${Data.RAW_CONTACT_ID}=? AND ${Data.MIMETYPE}=?", arrayOf(rawId.toString(), Photo.CONTENT_ITEM_TYPE)).build()
            draft.photoUri?.let { ops += photoValues(newRow(), it).build() }
        }
        val before = stored.fields().associateBy { it.dataId }
        val after = draft.fields()
        for (field in after) {
            val id = field.dataId
            when {
                id == null -> ops += fieldValues(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValue(Data.RAW_CONTACT_ID, field.rawContactId ?: rawId), field).build()
                field.value.isBlank() -> ops += ContentProviderOperation.newDelete(dataUri(id)).build()
                before[id] != field -> ops += fieldValues(ContentProviderOperation.newUpdate(dataUri(id)), field).build()
            }
        }
        val kept = after.mapNotNull { it.dataId }.toSet()
        for (id in before.keys) if (id != null && id !in kept) ops += ContentProviderOperation.newDelete(dataUri(id)).build()
        if (ops.isNotEmpty()) repository.resolver.applyBatch(ContactsContract.AUTHORITY, ops)
        return SaveSuccess(ContactsContract.Contacts.getLookupUri(contact.id, contact.lookupKey))
    }

    /** The name, nickname, organisation and note rows of a new contact, those that hold text. */
    private fun singleRows(newRow: () -> ContentProviderOperation.Builder): List<ContentProviderOperation> {
        val rows = ArrayList<ContentProviderOperation>()
        if (!draft.name.isEmpty()) rows += nameValues(newRow()).build()
        if (draft.nickname.isNotBlank()) rows += newRow().withValue(Data.MIMETYPE, Nickname.CONTENT_ITEM_TYPE).withValue(Nickname.NAME, draft.nickname).build()
        if (draft.organization.isNotBlank() || draft.jobTitle.isNotBlank()) rows += orgValues(newRow()).build()
        if (draft.note.isNotBlank()) rows += newRow().withValue(Data.MIMETYPE, Note.CONTENT_ITEM_TYPE).withValue(Note.NOTE, draft.note).build()
        return rows
    }

    private fun nameValues(builder: ContentProviderOperation.Builder) = draft.name.let {
        builder.withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
            .withValue(StructuredName.DISPLAY_NAME, it.displayName)
            .withValue(StructuredName.PREFIX, it.prefix)
            .withValue(StructuredName.GIVEN_NAME, it.givenName)
            .withValue(StructuredName.MIDDLE_NAME, it.middleName)
            .withValue(StructuredName.FAMILY_NAME, it.familyName)
            .withValue(StructuredName.SUFFIX, it.suffix)
    }

    private fun orgValues(builder: ContentProviderOperation.Builder) =
        builder.withValue(Data.MIMETYPE, Organization.CONTENT_ITEM_TYPE)
            .withValue(Organization.COMPANY, draft.organization)
            .withValue(Organization.TITLE, draft.jobTitle)

    /** The photo row holds the chosen picture's bytes, read from the document the editor took. */
    private fun photoValues(builder: ContentProviderOperation.Builder, uri: String) =
        builder.withValue(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE)
            .withValue(Photo.PHOTO, repository.resolver.openInputStream(Uri.parse(uri))!!.use { it.readBytes() })

    private fun ContactDraft.fields() = phones + emails + addresses + websites + events + relations + imAccounts

    private fun dataUri(id: Long) = android.content.ContentUris.withAppendedId(Data.CONTENT_URI, id)

    /** Every list kind keeps its value, type and label in data1, data2 and data3. */
    private fun fieldValues(builder: ContentProviderOperation.Builder, field: ContactField) =
        builder.withValue(Data.MIMETYPE, mimeType(field.kind))
            .withValue(Data.DATA1, field.value)
            .withValue(Data.DATA2, field.type)
            .withValue(Data.DATA3, field.label)

    private fun mimeType(kind: ContactFieldType) = when (kind) {
        ContactFieldType.PHONE -> Phone.CONTENT_ITEM_TYPE
        ContactFieldType.EMAIL -> Email.CONTENT_ITEM_TYPE
        ContactFieldType.ADDRESS -> StructuredPostal.CONTENT_ITEM_TYPE
        ContactFieldType.WEBSITE -> Website.CONTENT_ITEM_TYPE
        ContactFieldType.EVENT -> Event.CONTENT_ITEM_TYPE
        ContactFieldType.RELATION -> Relation.CONTENT_ITEM_TYPE
        ContactFieldType.IM -> Im.CONTENT_ITEM_TYPE
    }
}

/**
 * EditActivity's editor: an insert (or insert-or-edit) opens a new contact from the intent's
 * draft; an edit resolves its URI to the contact (ContactCoroutine2 variant 2) and opens it.
 */
@Composable
fun EditActivityContent(activity: EditActivity, action: IntentAction, savedState: Bundle?) {
    val restored = remember { savedState?.getBundle(DRAFT_STATE)?.toDraft() }
    CompositionLocalProvider(LocalRestoredDraft provides restored) { EditActivityForm(activity, action) }
}

@Composable
private fun EditActivityForm(activity: EditActivity, action: IntentAction) {
    val container = remember(activity) { AppRuntime.container(activity) }
    when (action) {
        is EditContactAction -> {
            val target = remember { mutableStateOf<Pair<*, *>?>(null) }
            LaunchedEffect(action.uri) {
                @Suppress("UNCHECKED_CAST")
                val resolve = ContactCoroutine2(action.uri, container.contactsSource, null, 2) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?
                val found = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO, resolve) as Pair<*, *>?
                if (found == null) activity.finishWithResult(null) else target.value = found
            }
            val found = target.value ?: return
            EditScreen((found.first as Number).toLong(), found.second as String, false, false, null, activity, null)
        }
        else -> {
            val draft = (action as? InsertContactAction)?.prefill ?: (action as? AddToContactAction)?.prefill
            remember { container.prefill = draft }
            EditScreen(-1, null, draft != null, false, null, activity, null)
        }
    }
}

// EditActivity's form across a recreation: saved in its state bundle under DRAFT_STATE.
private const val DRAFT_STATE = "unnamed.EditScreen.draft"
private val LocalRestoredDraft = staticCompositionLocalOf<ContactDraft?> { null }

/** Puts the form into EditActivity's saved state whenever the activity saves it. */
@Composable
private fun KeepDraft(activity: EditActivity, form: MutableState<Any?>) {
    DisposableEffect(activity) {
        val keeper = object : Application.ActivityLifecycleCallbacks {
            override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) {
                (form.value as ContactDraft?)?.let { outState.putBundle(DRAFT_STATE, it.toBundle()) }
            }
            override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivityDestroyed(a: Activity) {}
        }
        activity.registerActivityLifecycleCallbacks(keeper)
        onDispose { activity.unregisterActivityLifecycleCallbacks(keeper) }
    }
}

private fun ContactDraft.toBundle() = Bundle().apply {
    putStringArray("name", name.run { arrayOf(prefix, givenName, middleName, familyName, suffix) })
    putStringArray("text", arrayOf(nickname, organization, jobTitle, note))
    listOf(phones, emails, addresses, websites, events, relations, imAccounts).forEachIndexed { i, fields ->
        putParcelableArrayList("fields$i", fields.mapTo(ArrayList()) { it.toBundle() })
    }
    putString("photo", photoUri)
    putBoolean("starred", starred)
}

private fun ContactField.toBundle() = Bundle().apply {
    putInt("kind", kind.ordinal)
    putString("value", value)
    putInt("type", type)
    putString("label", label)
    dataId?.let { putLong("dataId", it) }
    rawContactId?.let { putLong("rawContactId", it) }
    putBoolean("primary", primary)
}

private fun Bundle.toDraft(): ContactDraft {
    val name = getStringArray("name")!!
    val text = getStringArray("text")!!
    val lists = (0 until 7).map { i -> getParcelableArrayList("fields$i", Bundle::class.java)!!.map { it.toField() } }
    return ContactDraft(ContactName(name[0], name[1], name[2], name[3], name[4]), text[0], text[1], text[2], text[3],
        lists[0], lists[1], lists[2], lists[3], lists[4], lists[5], lists[6], getString("photo"), getBoolean("starred"))
}

private fun Bundle.toField() = ContactField(
    ContactFieldType.values()[getInt("kind")], getString("value"), getInt("type"), getString("label"),
    if (containsKey("dataId")) getLong("dataId") else null, if (containsKey("rawContactId")) getLong("rawContactId") else null, getBoolean("primary"),
)

/** Java's read of LocalContactListener (Helpers.editScreen). */
object LocalContactListenerHolder {
    @Composable
    fun current(): ContactListener = LocalContactListener.current
}
