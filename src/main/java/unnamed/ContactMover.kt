/*
 * Writes contacts into the phone's contacts provider (imports and moves between the private store
 * and an account). ContactCtrlApp sets the resolver.
 */
package unnamed

import android.content.ContentProviderOperation
import android.content.ContentResolver
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Event
import android.provider.ContactsContract.CommonDataKinds.Nickname
import android.provider.ContactsContract.CommonDataKinds.Note
import android.provider.ContactsContract.CommonDataKinds.Organization
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal
import android.provider.ContactsContract.CommonDataKinds.Website
import android.provider.ContactsContract.Data
import android.provider.ContactsContract.RawContacts

/** A copy that did not reach the provider, with why. */
class MoveFailure(val error: Throwable) : WriteResult

class ContactMover {
    lateinit var resolver: ContentResolver

    /**
     * Writes draft as a new raw contact of account (null or the device account: the phone
     * itself) in one batch; gives the raw contact's URI, or a MoveFailure.
     */
    fun copyContact(account: ContactKey?, draft: ContactDraft): Any = try {
        val ops = ArrayList<ContentProviderOperation>()
        ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
            .withValue(RawContacts.ACCOUNT_NAME, account?.name)
            .withValue(RawContacts.ACCOUNT_TYPE, account?.type)
            .build())
        fun row(mimeType: String, vararg values: Pair<String, Any?>) {
            ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                .withValue(Data.MIMETYPE, mimeType)
                .apply { values.forEach { (key, value) -> withValue(key, value) } }
                .build())
        }
        val name = draft.name
        row(StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME to draft.displayName, StructuredName.PREFIX to name.prefix,
            StructuredName.GIVEN_NAME to name.givenName, StructuredName.MIDDLE_NAME to name.middleName,
            StructuredName.FAMILY_NAME to name.familyName, StructuredName.SUFFIX to name.suffix)
        if (draft.nickname.isNotBlank()) row(Nickname.CONTENT_ITEM_TYPE, Nickname.NAME to draft.nickname)
        if (draft.organization.isNotBlank() || draft.jobTitle.isNotBlank()) {
            row(Organization.CONTENT_ITEM_TYPE, Organization.COMPANY to draft.organization, Organization.TITLE to draft.jobTitle)
        }
        if (draft.note.isNotBlank()) row(Note.CONTENT_ITEM_TYPE, Note.NOTE to draft.note)
        val kinds = listOf(
            draft.phones to Phone.CONTENT_ITEM_TYPE, draft.emails to Email.CONTENT_ITEM_TYPE,
            draft.addresses to StructuredPostal.CONTENT_ITEM_TYPE, draft.websites to Website.CONTENT_ITEM_TYPE,
            draft.events to Event.CONTENT_ITEM_TYPE,
        )
        // These kinds keep their value in data1, type in data2 and label in data3.
        for ((fields, mimeType) in kinds) {
            for (field in fields) {
                row(mimeType, Data.DATA1 to field.value, Data.DATA2 to field.type, Data.DATA3 to field.label)
            }
        }
        val results = resolver.applyBatch(ContactsContract.AUTHORITY, ops)
        results[0].uri as Uri
    } catch (e: Exception) {
        MoveFailure(e)
    }
}
