/*
 * What PickerActivity offers another app, read from the contacts provider: the contacts, or every
 * phone number, e-mail or postal address with its contact's name and type label. Each item holds
 * the content URI a pick returns: the contact's lookup URI, or the data row's URI. ContactCoroutine2
 * variant 7 calls it on the IO dispatcher.
 */
package unnamed

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal
import android.provider.ContactsContract.Contacts
import android.provider.ContactsContract.Data

/** One row of the picker: [value] and [typeLabel] are null for a contact. */
class PickerItem(val name: String, val value: String?, val typeLabel: String?, val uri: Uri)

object ContactsReader {
    @JvmStatic
    fun readContacts(context: Context, selection: AccountSelection): List<PickerItem> {
        val resolver = context.contentResolver
        val items = ArrayList<PickerItem>()
        if (selection == AccountSelection.CONTACT) {
            resolver.query(
                Contacts.CONTENT_URI, arrayOf(Contacts._ID, Contacts.LOOKUP_KEY, Contacts.DISPLAY_NAME),
                null, null, Contacts.SORT_KEY_PRIMARY,
            )?.use {
                while (it.moveToNext()) {
                    items += PickerItem(it.getString(2) ?: "", null, null, Contacts.getLookupUri(it.getLong(0), it.getString(1)))
                }
            }
            return items
        }
        val (kindUri, fieldType) = when (selection) {
            AccountSelection.PHONE -> Phone.CONTENT_URI to ContactFieldType.PHONE
            AccountSelection.EMAIL -> Email.CONTENT_URI to ContactFieldType.EMAIL
            else -> StructuredPostal.CONTENT_URI to ContactFieldType.ADDRESS
        }
        // For all three kinds data1 is the value (number, address, formatted address), data2 the
        // type and data3 the custom label.
        resolver.query(
            kindUri, arrayOf(Data._ID, Data.DISPLAY_NAME, Data.DATA1, Data.DATA2, Data.DATA3),
            null, null, "${Data.SORT_KEY_PRIMARY}, ${Data._ID}",
        )?.use {
            while (it.moveToNext()) {
                val label = ContactUiKt.typeLabel(context, fieldType, it.getInt(3), it.getString(4))
                items += PickerItem(
                    it.getString(1) ?: "", it.getString(2) ?: "", label,
                    ContentUris.withAppendedId(Data.CONTENT_URI, it.getLong(0)),
                )
            }
        }
        return items
    }
}
