/*
 * A structured person name, as the ContactsContract StructuredName row stores it (prefix, given,
 * middle, family, suffix). ContactIntentParser knew it as StructuredName. Parts are never null:
 * an absent part is "".
 */
package unnamed

data class ContactName(
    val prefix: String = "",
    val givenName: String = "",
    val middleName: String = "",
    val familyName: String = "",
    val suffix: String = "",
) {
    /**
     * Java callers' form of the default-argument constructor, of which only the given name
     * survives: bit 1 of [mask] set means "no given name". `(name, 29)` is a name held whole in
     * the given part, `(null, 31)` the empty name.
     */
    constructor(givenName: String?, mask: Int) : this(givenName = if (mask and 2 != 0) "" else givenName ?: "")

    /** Whole name for display: the non-blank parts in order, one space apart. */
    val displayName: String
        get() = listOf(prefix, givenName, middleName, familyName, suffix)
            .filter { it.isNotBlank() }
            .joinToString(" ") { it.trim() }

    /** True when no part holds visible text; such a name says nothing and may be replaced. */
    fun isEmpty(): Boolean =
        prefix.isBlank() && givenName.isBlank() && middleName.isBlank() && familyName.isBlank() && suffix.isBlank()
}
