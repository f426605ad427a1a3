/*
 * Loads the contact shown in an editor and publishes it through the MutableValue holders passed
 * in. When isNewContact is false, edit mode seeds a fresh draft along with the account key list
 * and its default selection; otherwise it reads a stored contact on the IO dispatcher, keeps only
 * fields belonging to selected raw contacts, and merges in any pending draft. When isNewContact is
 * true, it refreshes contactValidator, waits for its first non-null state and looks up a
 * PrivateContact by contactEmail. Every path either sets errorFlow or fills contactFlow and
 * loadedContactFlow, and raises savingFlow when the name has non-blank parts.
 */
package unnamed

import androidx.compose.runtime.MutableState as MutableValue
import com.raldevex.contactctrl.data.contacts.PrivateContact
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import unnamed.AppContainer as ContactViewModel2
import unnamed.ContactDraft as ContactData
import unnamed.Loaded as ContactListLoaded

class ContactEditorLoader(
    private val isNewContact: Boolean,
    private val repository: ContactViewModel2,
    private val isEditMode: Boolean,
    private val hasPendingInput: Boolean,
    private val requestId: Long,
    private val contactKey: String,
    private val errorFlow: MutableValue<Boolean>,
    private val contactEmail: String,
    private val contactFlow: MutableValue<ContactData?>,
    private val loadedContactFlow: MutableValue<ContactData?>,
    private val savingFlow: MutableValue<Boolean>,
    private val contactListFlow: MutableValue<List<ContactKey>>,
    private val selectedItemFlow: MutableValue<ContactKey?>,
    private val filterFlow: MutableValue<ContactDetails?>
) {

    /**
     * Returns a new list holding, in their original order, the fields whose rawContactId is in ids. An
     * empty ids set yields an empty list.
     */
    private fun List<ContactField>.filterByIds(ids: Set<Long>): ArrayList<ContactField> {
        val filtered = ArrayList<ContactField>()
        for (field in this) {
            if (ids.contains(field.rawContactId)) {
                filtered.add(field)
            }
        }
        return filtered
    }

    suspend fun load() {
        val repo = repository.contactsSource
        val store = repository.contactsRepository

        if (!isNewContact) {
            if (isEditMode) {
                val draft = if (hasPendingInput) {
                    // The pending draft is read and then cleared, so a draft is used by only one
                    // load.
                    repository.prefill.also { repository.prefill = null }
                } else {
                    null
                } ?: ContactData()

                contactFlow.value = draft
                // Here the loaded baseline is an empty ContactData, while contactFlow holds the
                // draft.
                loadedContactFlow.value = ContactData()
                contactListFlow.value = repo.loadContactKeys()
                val defaultKey = repository.settingsStore.read().defaultAccount
                // Stored keys join name and type with a NUL character; fall back to the first key
                selectedItemFlow.value = contactListFlow.value.firstOrNull { it.name + "\u0000" + it.type == defaultKey }
                    ?: contactListFlow.value.first()
                // savingFlow is only ever set to true in this method, never reset. For example,
                // given name "Ann" with blank middle and family parts, the joined text is "Ann",
                // which is not blank, so savingFlow becomes true. An all-space name is blank and
                // leaves it untouched.
                if (!draft.name.isEmpty()) {
                    val name = draft.name
                    if (!(name.givenName + name.middleName + name.familyName).isBlank()) {
                        savingFlow.value = true
                    }
                }
            } else {
                // A null result (the contact is gone) falls through to the errorFlow
                // assignment below.
                val loaded = withContext(Dispatchers.IO) {
                    repo.loadContactDetails(requestId, contactKey)
                }
                if (loaded != null) {
                    val rawContacts = loaded.rawContacts
                    // Only fields of a writable raw contact survive. If raw contacts 1 and 2 exist
                    // and only 1 is writable, a phone of raw contact 2 is dropped.
                    val ids = rawContacts.filter { it.matched }.map { it.id }.toSet()
                    val details = loaded.copy(
                        phones = loaded.phones.filterByIds(ids),
                        emails = loaded.emails.filterByIds(ids),
                        addresses = loaded.addresses.filterByIds(ids),
                        websites = loaded.websites.filterByIds(ids),
                        events = loaded.events.filterByIds(ids),
                        relations = loaded.relations.filterByIds(ids),
                        imAccounts = loaded.imAccounts.filterByIds(ids)
                    )
                    filterFlow.value = details
                    var contact = ContactData.fromDetails(details)
                    val draft = if (hasPendingInput) {
                        repository.prefill.also { repository.prefill = null }
                    } else {
                        null
                    }
                    // Draft entries come after the loaded ones. The name and imAccounts come only
                    // from the loaded contact.
                    if (draft != null) {
                        // Append the draft's list entries and fill blank text fields from it
                        contact = contact.copy(
                            phones = contact.phones + draft.phones,
                            emails = contact.emails + draft.emails,
                            addresses = contact.addresses + draft.addresses,
                            websites = contact.websites + draft.websites,
                            events = contact.events + draft.events,
                            relations = contact.relations + draft.relations,
                            organization = if (contact.organization.isBlank()) draft.organization else contact.organization,
                            jobTitle = if (contact.jobTitle.isBlank()) draft.jobTitle else contact.jobTitle,
                            note = if (contact.note.isBlank()) draft.note else contact.note
                        )
                    }
                    // The loaded baseline is rebuilt from details without the draft, so it
                    // reflects the stored contact, while contactFlow holds the merged edits.
                    loadedContactFlow.value = ContactData.fromDetails(details)
                    contactFlow.value = contact
                    val name = contact.name
                    if (!(name.givenName + name.middleName + name.familyName).isBlank()) {
                        savingFlow.value = true
                    }
                    // Returning here keeps the success path from reaching the errorFlow
                    // assignment.
                    return
                }
                errorFlow.value = true
            }
        } else {
            store.scheduleRefresh()
            // first suspends until the refreshed store publishes a non-null state. Any state other
            // than ContactListLoaded counts as an error.
            val result = store.stateFlow.first { it != null }
            if (result !is ContactListLoaded) {
                errorFlow.value = true
                return
            }
            // In edit mode no lookup happens, and an empty ContactData is used further down.
            val contact: PrivateContact? = if (!isEditMode) {
                result.contacts.firstOrNull { it.id == contactEmail }
            } else {
                null
            }
            if (!isEditMode && contact == null) {
                errorFlow.value = true
                return
            }
            val data = contact?.toDraft() ?: ContactData()
            contactFlow.value = data
            // Both holders receive the same instance here, unlike the stored-contact path.
            loadedContactFlow.value = data
            val name = data.name
            if (!(name.givenName + name.middleName + name.familyName).isBlank()) {
                savingFlow.value = true
            }
        }
    }
}
