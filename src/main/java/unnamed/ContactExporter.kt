/*
 * Writes contacts as vCard 3.0, one card per contact, read from the contacts provider by lookup
 * key: name (N, FN), phones, e-mails, postal addresses, organisation and title, birthday, notes
 * and websites. The stream is flushed but left open; the caller owns it. Used by the export action
 * and by the scheduled backup (ContactBackup).
 */
package unnamed

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Event
import android.provider.ContactsContract.CommonDataKinds.Note
import android.provider.ContactsContract.CommonDataKinds.Organization
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal
import android.provider.ContactsContract.CommonDataKinds.Website
import android.provider.ContactsContract.Contacts
import android.provider.ContactsContract.Data
import java.io.OutputStream
import java.io.Writer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ContactExporter {
    private val projection = arrayOf(
        Data.MIMETYPE, Data.DISPLAY_NAME_PRIMARY,
        Data.DATA1, Data.DATA2, Data.DATA3, Data.DATA4, Data.DATA5,
        Data.DATA6, Data.DATA7, Data.DATA8, Data.DATA9, Data.DATA10,
    )

    /**
     * Writes one vCard for each lookup key that still names a contact and returns how many were
     * written; keys of contacts that are gone are skipped.
     */
    suspend fun export(context: Context, lookupKeys: List<String>, stream: OutputStream): Int =
        withContext(Dispatchers.IO) {
            val resolver = context.contentResolver
            val writer = stream.bufferedWriter(Charsets.UTF_8)
            var count = 0
            for (key in lookupKeys) {
                val rows = readRows(resolver, key) ?: continue
                writeCard(writer, rows)
                count++
            }
            writer.flush()
            count
        }

    /** The contact's data rows, each as column values in projection order; null when it is gone. */
    private fun readRows(resolver: ContentResolver, lookupKey: String): List<Array<String?>>? {
        // Going through the lookup URI finds the contact even after its id changed.
        val contactUri = Contacts.lookupContact(resolver, Uri.withAppendedPath(Contacts.CONTENT_LOOKUP_URI, lookupKey))
            ?: return null
        val rows = ArrayList<Array<String?>>()
        resolver.query(
            Data.CONTENT_URI, projection, "${Data.CONTACT_ID}=?",
            arrayOf(contactUri.lastPathSegment), null,
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                rows.add(Array(projection.size) { cursor.getString(it) })
            }
        }
        return rows.takeIf { it.isNotEmpty() }
    }

    private fun writeCard(out: Writer, rows: List<Array<String?>>) {
        out.line("BEGIN:VCARD")
        out.line("VERSION:3.0")
        val name = rows.firstOrNull { it[0] == StructuredName.CONTENT_ITEM_TYPE }
        // N: family; given; middle; prefix; suffix (StructuredName data3, 2, 5, 4, 6).
        out.line("N:" + listOf(name?.get(4), name?.get(3), name?.get(6), name?.get(5), name?.get(7)).joinToString(";") { escape(it) })
        out.line("FN:" + escape(rows[0][1] ?: name?.get(2)))
        for (row in rows) {
            val value = row[2]
            if (value.isNullOrEmpty()) continue
            val type = row[3]?.toIntOrNull() ?: 0
            when (row[0]) {
                Phone.CONTENT_ITEM_TYPE -> out.line("TEL" + types(phoneTypes[type], type, row[4]) + ":" + escape(value))
                Email.CONTENT_ITEM_TYPE -> out.line("EMAIL" + types(emailTypes[type] ?: "INTERNET", type, row[4]) + ":" + escape(value))
                StructuredPostal.CONTENT_ITEM_TYPE -> {
                    // ADR: PO box; extended (neighbourhood); street; city; region; postcode; country.
                    val parts = listOf(row[6], row[7], row[5], row[8], row[9], row[10], row[11])
                    val adr = if (parts.all { it.isNullOrEmpty() }) ";;" + escape(value) + ";;;;" else parts.joinToString(";") { escape(it) }
                    out.line("ADR" + types(postalTypes[type], type, row[4]) + ":" + adr)
                }
                Organization.CONTENT_ITEM_TYPE -> {
                    // ORG: company; department. TITLE is the job title (data4).
                    out.line("ORG:" + escape(value) + (row[6]?.let { ";" + escape(it) } ?: ""))
                    row[5]?.takeIf { it.isNotEmpty() }?.let { out.line("TITLE:" + escape(it)) }
                }
                Event.CONTENT_ITEM_TYPE -> if (type == Event.TYPE_BIRTHDAY) out.line("BDAY:" + value)
                Note.CONTENT_ITEM_TYPE -> out.line("NOTE:" + escape(value))
                Website.CONTENT_ITEM_TYPE -> out.line("URL:" + escape(value))
            }
        }
        out.line("END:VCARD")
    }

    private val phoneTypes = mapOf(
        Phone.TYPE_HOME to "HOME", Phone.TYPE_MOBILE to "CELL", Phone.TYPE_WORK to "WORK",
        Phone.TYPE_FAX_WORK to "WORK,FAX", Phone.TYPE_FAX_HOME to "HOME,FAX", Phone.TYPE_PAGER to "PAGER",
        Phone.TYPE_OTHER to "VOICE", Phone.TYPE_MAIN to "VOICE", Phone.TYPE_WORK_MOBILE to "WORK,CELL",
    )
    private val emailTypes = mapOf(Email.TYPE_HOME to "HOME", Email.TYPE_WORK to "WORK")
    private val postalTypes = mapOf(StructuredPostal.TYPE_HOME to "HOME", StructuredPostal.TYPE_WORK to "WORK")

    /** ";TYPE=..." for a known type, an X- name for a custom label (type 0), else nothing. */
    private fun types(known: String?, type: Int, label: String?): String = when {
        known != null -> ";TYPE=$known"
        type == 0 && !label.isNullOrBlank() -> ";TYPE=X-" + label.filter { it.isLetterOrDigit() || it == '-' }.uppercase()
        else -> ""
    }

    /** vCard 3.0 text escaping: backslash, comma, semicolon and line breaks. */
    private fun escape(text: String?): String = text.orEmpty()
        .replace("\\", "\\\\").replace(",", "\\,").replace(";", "\\;")
        .replace("\r\n", "\\n").replace("\n", "\\n")

    /** Writes one content line, folded at 75 characters as vCard requires, ending in CRLF. */
    private fun Writer.line(text: String) {
        var start = 0
        while (text.length - start > 75) {
            // A surrogate pair stays on one line.
            val end = if (Character.isHighSurrogate(text[start + 74])) start + 74 else start + 75
            write(text, start, end - start)
            write("\r\n ")
            start = end
        }
        write(text, start, text.length - start)
        write("\r\n")
    }
}
