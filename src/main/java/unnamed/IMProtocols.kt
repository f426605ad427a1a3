/*
 * Instant-messaging protocols. The app stores an IM field's type as an index into
 * IMProtocols.labels: 0 is a custom protocol named by the field's label, 1 and up are the known
 * ones (ContactUiKt shows and offers them by this index). ImProtocolNames.NAMES are the names of
 * ContactsContract's Im.PROTOCOL_* codes, indexed by code.
 */
package unnamed

object ImProtocolNames {
    @JvmField
    val NAMES: List<String> = listOf("AIM", "Windows Live", "Yahoo", "Skype", "QQ", "Google Talk", "ICQ", "Jabber", "NetMeeting")
}

object IMProtocols {
    @JvmField
    val labels: List<String> = listOf("") + ImProtocolNames.NAMES

    /**
     * Type and label for a protocol name: a known name (any case) gives its index and no label,
     * anything else the custom type 0 with the name as label. A null name is a custom protocol
     * without a name.
     */
    @JvmStatic
    fun lookup(name: String?): Pair<Int, String?> {
        if (name == null) return Pair(0, null)
        val index = labels.indexOfFirst { it.isNotEmpty() && it.equals(name.trim(), ignoreCase = true) }
        return if (index > 0) Pair(index, null) else Pair(0, name)
    }
}
