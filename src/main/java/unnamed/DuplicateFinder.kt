/*
 * The values of the duplicate finder (ContactCoroutine2 variant 4): the contacts it compares, the
 * reasons that link two of them, the groups it returns and the comparators that order them, the
 * patterns that turn names into match keys, and the calling codes that turn national phone
 * numbers into international ones. Variant 4 builds them field by field from Java.
 */
package unnamed

import java.text.Collator

/** A contact as the finder compares it; a name that only repeats a number or e-mail is empty. */
class ContactInfo {
    @JvmField var id: Long = 0L
    @JvmField var lookupKey: String = ""
    @JvmField var name: String = ""
    @JvmField var phoneNumbers: List<String> = emptyList()
    @JvmField var emails: List<String> = emptyList()
}

/** What two contacts share; reasons list in this order. */
enum class MatchKind { PHONE, EMAIL, NAME }

/** One shared value, as the first contact having it wrote it. */
class MatchReason {
    @JvmField var kind: MatchKind = MatchKind.NAME
    @JvmField var value: String = ""
}

/** Contacts joined by shared values, ordered by name, with every value that joined them. */
class DuplicateGroup {
    @JvmField var contacts: List<ContactInfo> = emptyList()
    @JvmField var reasons: List<MatchReason> = emptyList()
}

/** The sort keys of a group's reasons: kind 23 the kind, 24 the value. */
class KeySelector(private val kind: Byte) : (MatchReason) -> Comparable<*> {
    override fun invoke(reason: MatchReason): Comparable<*> = if (kind.toInt() == 23) reason.kind else reason.value
}

/** Names compared by the finder's collator (kind 0 for contacts, 1 for groups). */
class NameCollatorComparator(kind: Byte) : Comparator<String> {
    lateinit var collator: Collator

    override fun compare(a: String, b: String): Int = collator.compare(a, b)
}

/** Kind 1 orders contacts by name, kind 2 groups by the name of their first contact. */
class DelegatingComparator(private val kind: Byte) : Comparator<Any> {
    lateinit var delegate: Comparator<String>

    override fun compare(a: Any, b: Any): Int = delegate.compare(nameOf(a), nameOf(b))

    private fun nameOf(item: Any): String =
        if (kind.toInt() == 2) (item as DuplicateGroup).contacts.first().name else (item as ContactInfo).name
}

object DuplicateDetector {
    /** Combining marks, left by NFKD decomposition of accented letters. */
    @JvmField val DIACRITICS = Regex("\\p{Mn}+")

    /** Anything but letters and digits splits a name into words. */
    @JvmField val TOKEN_SEPARATOR = Regex("[^\\p{L}\\p{N}]+")

    @JvmField val WHITESPACE = Regex("\\s+")

    /** One key for two contacts in either order, as the ignored pairs hold them. */
    @JvmStatic
    fun pairKey(a: String, b: String): String = if (a <= b) "$a|$b" else "$b|$a"
}

/** A country's calling code and the trunk prefix its national numbers start with. */
data class CountryDialInfo(
    @JvmField val callingCode: String,
    @JvmField val trunkPrefix: String?,
    /** The prefix stays in the international form (Italy: +39 06 ...). */
    @JvmField val keepTrunkPrefix: Boolean,
)

object CountryDialCodes {
    /** The North American Numbering Plan: +1, national numbers may start with 1. */
    @JvmField val NANP = CountryDialInfo("1", "1", false)

    // ISO code:calling code:trunk prefix, "+" after the prefix when it is kept.
    private const val TABLE = "GB:44:0 IE:353:0 DE:49:0 AT:43:0 CH:41:0 FR:33:0 BE:32:0 NL:31:0 LU:352: " +
        "IT:39:0+ SM:378:0+ ES:34: PT:351: DK:45: NO:47: SE:46:0 FI:358:0 IS:354: PL:48: CZ:420: SK:421:0 " +
        "HU:36:06 SI:386:0 HR:385:0 RS:381:0 RO:40:0 BG:359:0 GR:30: TR:90:0 RU:7:8 KZ:7:8 UA:380:0 " +
        "IL:972:0 IN:91:0 CN:86:0 JP:81:0 KR:82:0 AU:61:0 NZ:64:0 BR:55:0 AR:54:0 MX:52: ZA:27:0"

    private val NANP_COUNTRIES = "US CA PR VI GU AS MP AG AI BB BM BS DM DO GD JM KN KY LC MS SX TC TT VC VG"

    /** Calling codes by upper-case ISO country code. */
    @JvmField val BY_ISO: Map<String, CountryDialInfo> =
        NANP_COUNTRIES.split(" ").associateWith { NANP } + TABLE.split(" ").associate { entry ->
            val (iso, code, prefix) = entry.split(":")
            iso to CountryDialInfo(code, prefix.removeSuffix("+").ifEmpty { null }, prefix.endsWith("+"))
        }
}
