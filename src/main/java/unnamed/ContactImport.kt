/*
 * The import's helpers: ContactLoader reads the contacts of a .vcf document or of the SIM
 * (ContactCoroutine body 25), SimPhoneBook names the SIM's phone book, DeviceContact holds the
 * normalisation the skip-duplicates check compares with, and loadContactKeys lists the accounts
 * the import can save to.
 */
package unnamed

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

object ContactLoader {
    /** The contacts of source: "sim" for the SIM phone book, else a document's URI. Throws when it cannot be read. */
    @Suppress("UNCHECKED_CAST")
    suspend fun load(source: String, context: Context): List<ContactDraft> =
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            ContactCoroutine(source, context, null, 25).invoke(null, continuation)
        } as List<ContactDraft>
}

/** The vCards of a document, read whole: BackgroundTaskLambda kind 6's work. */
internal fun readVCards(resolver: ContentResolver, uri: Uri): List<ContactDraft> {
    val text = resolver.openInputStream(uri)?.use { it.readBytes().toString(Charsets.UTF_8) }
        ?: throw java.io.FileNotFoundException(uri.toString())
    return VCardReader.read(text)
}

object SimPhoneBook {
    /** The phone's SIM phone book (IccProvider's abbreviated dialling numbers). */
    val SIM_URI: Uri = Uri.parse("content://icc/adn")

    /** The values of a SIM entry's multi-valued column (emails, anrs): comma-separated, blanks dropped. */
    fun splitValues(value: String?): List<Any?> =
        value.orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }
}

/** The contact list's rows as the skip-duplicates check compares them (the row itself is ContactEntry). */
object DeviceContact {
    /** Lower case, with runs of white space made one space and the ends trimmed. */
    fun normalizeName(name: String): String = name.trim().lowercase().replace(Regex("\\s+"), " ")

    /** The digits of a number ("+49 (0)30-1234" gives "490301234"). */
    fun normalizePhone(number: String): String = number.filter { it.isDigit() }
}

/** What the import list shows for a draft: its name, else its organisation, phone or e-mail. */
val ContactDraft.displayName: String
    get() = name.displayName.ifBlank { organization }.ifBlank { phones.firstOrNull()?.value ?: emails.firstOrNull()?.value ?: "" }

/**
 * The accounts contacts can be saved to: the phone itself, then the accounts the listed contacts
 * come from (as the settings' default account offers them).
 */
fun ContactsRepository.loadContactKeys(): List<ContactKey> =
    listOf(ContactKey(null, null)) + contacts.value.flatMap { it.accountKeys }.distinct().sorted().map(ContactKey::ofKey)
        .filter { !it.isDevice() }
