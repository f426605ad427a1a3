/*
 * Reads the contacts of a .vcf file as editor drafts for the import: vCard 2.1 and 3.0 as files
 * carry them (what ContactExporter writes and what other apps write). Folded lines are unfolded,
 * quoted-printable values (2.1) decoded, 3.0 escapes undone. Kept: N, FN, NICKNAME, TEL, EMAIL,
 * ADR, ORG, TITLE, BDAY, NOTE, URL; other properties (PHOTO among them) are passed over.
 */
package unnamed

import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Event
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal
import android.provider.ContactsContract.CommonDataKinds.Website
import java.io.ByteArrayOutputStream

object VCardReader {
    // ContactField's constructor default bits: label and primary take their defaults.
    private const val DEFAULTS = 120

    fun read(text: String): List<ContactDraft> {
        val cards = ArrayList<ContactDraft>()
        var card: MutableMap<String, MutableList<Pair<Map<String, String>, String>>>? = null
        for (line in unfold(text)) {
            val colon = line.indexOf(':')
            if (colon < 0) continue
            val head = line.substring(0, colon).split(';')
            // A group prefix ("item1.TEL") does not change the property.
            val name = head[0].substringAfter('.').uppercase()
            val params = head.drop(1).associate { p ->
                val eq = p.indexOf('=')
                // 2.1 writes bare types ("TEL;CELL:..."), 3.0 "TYPE=CELL".
                if (eq < 0) "TYPE" to p.uppercase() else p.substring(0, eq).uppercase() to p.substring(eq + 1).uppercase()
            }
            var value = line.substring(colon + 1)
            when (name) {
                "BEGIN" -> card = LinkedHashMap()
                "END" -> card?.let { cards.add(toDraft(it)) }.also { card = null }
                else -> {
                    if (params["ENCODING"] == "QUOTED-PRINTABLE") value = decodeQuotedPrintable(value, params["CHARSET"] ?: "UTF-8")
                    card?.getOrPut(name) { ArrayList() }?.add(params to value)
                }
            }
        }
        return cards
    }

    /** Joins folded lines: 3.0 folds with a leading space or tab, 2.1 quoted-printable with a soft break ("=" at the end). */
    private fun unfold(text: String): List<String> {
        val lines = ArrayList<String>()
        for (raw in text.split("\r\n", "\n")) {
            if ((raw.startsWith(" ") || raw.startsWith("\t")) && lines.isNotEmpty()) {
                lines[lines.size - 1] = lines.last() + raw.substring(1)
            } else if (lines.isNotEmpty() && lines.last().endsWith("=") && lines.last().contains("QUOTED-PRINTABLE", ignoreCase = true)) {
                lines[lines.size - 1] = lines.last().dropLast(1) + raw
            } else {
                lines.add(raw)
            }
        }
        return lines
    }

    private fun decodeQuotedPrintable(value: String, charset: String): String {
        val bytes = ByteArrayOutputStream()
        var i = 0
        while (i < value.length) {
            val c = value[i]
            if (c == '=' && i + 2 < value.length) {
                val code = value.substring(i + 1, i + 3).toIntOrNull(16)
                if (code != null) {
                    bytes.write(code)
                    i += 3
                    continue
                }
            }
            bytes.write(c.code)
            i++
        }
        return String(bytes.toByteArray(), runCatching { charset(charset) }.getOrDefault(Charsets.UTF_8))
    }

    /** Splits a structured value at unescaped semicolons and undoes the 3.0 escapes of each part. */
    private fun parts(value: String): List<String> {
        val parts = ArrayList<String>()
        val part = StringBuilder()
        var i = 0
        while (i < value.length) {
            val c = value[i]
            if (c == '\\' && i + 1 < value.length) {
                val next = value[i + 1]
                part.append(if (next == 'n' || next == 'N') '\n' else next)
                i += 2
                continue
            }
            if (c == ';') {
                parts.add(part.toString())
                part.setLength(0)
            } else {
                part.append(c)
            }
            i++
        }
        parts.add(part.toString())
        return parts
    }

    private fun text(value: String): String = parts(value).joinToString(";")

    private fun types(params: Map<String, String>): Set<String> =
        params.filterKeys { it == "TYPE" }.values.flatMap { it.split(',') }.toSet()

    private fun toDraft(card: Map<String, List<Pair<Map<String, String>, String>>>): ContactDraft {
        fun all(name: String) = card[name].orEmpty()
        fun first(name: String) = all(name).firstOrNull()?.second?.let(::text)?.trim().orEmpty()
        val n = all("N").firstOrNull()?.second?.let(::parts).orEmpty().map { it.trim() }
        fun n(i: Int) = n.getOrElse(i) { "" }
        var name = ContactName(n(3), n(1), n(2), n(0), n(4))
        // A card without a structured name keeps its formatted name whole as the given name.
        if (name.isEmpty()) name = ContactName(first("FN"), 29)
        val phones = all("TEL").map { (params, value) ->
            val t = types(params)
            val type = when {
                "CELL" in t -> Phone.TYPE_MOBILE
                "FAX" in t -> if ("HOME" in t) Phone.TYPE_FAX_HOME else Phone.TYPE_FAX_WORK
                "HOME" in t -> Phone.TYPE_HOME
                "WORK" in t -> Phone.TYPE_WORK
                "PAGER" in t -> Phone.TYPE_PAGER
                else -> Phone.TYPE_OTHER
            }
            ContactField(ContactFieldType.PHONE, text(value).trim(), type, null, false, DEFAULTS)
        }
        val emails = all("EMAIL").map { (params, value) ->
            val t = types(params)
            val type = if ("HOME" in t) Email.TYPE_HOME else if ("WORK" in t) Email.TYPE_WORK else Email.TYPE_OTHER
            ContactField(ContactFieldType.EMAIL, text(value).trim(), type, null, false, DEFAULTS)
        }
        val addresses = all("ADR").map { (params, value) ->
            val t = types(params)
            val type = if ("HOME" in t) StructuredPostal.TYPE_HOME else if ("WORK" in t) StructuredPostal.TYPE_WORK else StructuredPostal.TYPE_OTHER
            // PO box; extended; street; city; region; postcode; country, as one formatted address.
            val address = parts(value).map { it.trim() }.filter { it.isNotEmpty() }.joinToString(", ")
            ContactField(ContactFieldType.ADDRESS, address, type, null, false, DEFAULTS)
        }
        val websites = all("URL").map { ContactField(ContactFieldType.WEBSITE, text(it.second).trim(), Website.TYPE_OTHER, null, false, DEFAULTS) }
        val events = all("BDAY").map { ContactField(ContactFieldType.EVENT, it.second.trim(), Event.TYPE_BIRTHDAY, null, false, DEFAULTS) }
        val organization = all("ORG").firstOrNull()?.second?.let(::parts)?.firstOrNull()?.trim().orEmpty()
        return ContactDraft(
            name = name, nickname = first("NICKNAME"), organization = organization, jobTitle = first("TITLE"),
            note = first("NOTE"), phones = phones.filter { it.value.isNotEmpty() }, emails = emails.filter { it.value.isNotEmpty() },
            addresses = addresses.filter { it.value.isNotEmpty() }, websites = websites.filter { it.value.isNotEmpty() }, events = events,
        )
    }
}
