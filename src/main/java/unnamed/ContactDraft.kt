/*
 * The editable form of one contact: what the editor shows and saves, and what another app's
 * insert intent pre-fills (ContactIntentParser.draftFromExtras). Other files call the same class
 * ContactData or ContactRecord. Property order is the order of the Java callers' masks: bit i
 * stands for property i, so 16383 means "all defaults", 16319 "all but emails".
 */
package unnamed

data class ContactDraft(
    @JvmField val name: ContactName = ContactName(),
    @JvmField val nickname: String = "",
    @JvmField val organization: String = "",
    @JvmField val jobTitle: String = "",
    @JvmField val note: String = "",
    @JvmField val phones: List<ContactField> = emptyList(),
    @JvmField val emails: List<ContactField> = emptyList(),
    @JvmField val addresses: List<ContactField> = emptyList(),
    @JvmField val websites: List<ContactField> = emptyList(),
    @JvmField val events: List<ContactField> = emptyList(),
    @JvmField val relations: List<ContactField> = emptyList(),
    @JvmField val imAccounts: List<ContactField> = emptyList(),
    // The last two mirror ContactDetails' photoUri and starred (G: no caller reads them yet).
    @JvmField val photoUri: String? = null,
    @JvmField val starred: Boolean = false,
) {
    /**
     * Java callers' form of the default-argument constructor: a set bit i in [mask] gives
     * property i its default instead of the argument. starred has no argument (bit 13 is always
     * set by the callers), so it keeps its default.
     */
    constructor(
        name: ContactName?, nickname: String?, organization: String?, jobTitle: String?, note: String?,
        phones: List<ContactField>?, emails: List<ContactField>?, addresses: List<ContactField>?,
        websites: List<ContactField>?, events: List<ContactField>?, relations: List<ContactField>?,
        imAccounts: List<ContactField>?, photoUri: String?, mask: Int,
    ) : this(
        pick(mask, 0, name, ContactName()),
        pick(mask, 1, nickname, ""),
        pick(mask, 2, organization, ""),
        pick(mask, 3, jobTitle, ""),
        pick(mask, 4, note, ""),
        pick(mask, 5, phones, emptyList()),
        pick(mask, 6, emails, emptyList()),
        pick(mask, 7, addresses, emptyList()),
        pick(mask, 8, websites, emptyList()),
        pick(mask, 9, events, emptyList()),
        pick(mask, 10, relations, emptyList()),
        pick(mask, 11, imAccounts, emptyList()),
        if (mask and (1 shl 12) != 0) null else photoUri,
    )

    companion object {
        /** The editable part of a stored contact; each field keeps its data row and raw contact. */
        @JvmStatic
        fun fromDetails(details: ContactDetails): ContactDraft = ContactDraft(
            details.name, details.nickname, details.organization, details.jobTitle, details.note,
            details.phones, details.emails, details.addresses, details.websites, details.events,
            details.relations, details.imAccounts, details.photoUri, details.starred,
        )

        /**
         * Java callers' form of copy: a set bit i in [mask] keeps the draft's property i, a clear
         * bit takes the argument.
         */
        @JvmStatic
        fun copy(
            draft: ContactDraft, name: ContactName?, nickname: String?, organization: String?,
            jobTitle: String?, note: String?, phones: List<ContactField>?, emails: List<ContactField>?,
            addresses: List<ContactField>?, websites: List<ContactField>?, events: List<ContactField>?,
            relations: List<ContactField>?, imAccounts: List<ContactField>?, photoUri: String?,
            starred: Boolean, mask: Int,
        ): ContactDraft = ContactDraft(
            pick(mask, 0, name, draft.name),
            pick(mask, 1, nickname, draft.nickname),
            pick(mask, 2, organization, draft.organization),
            pick(mask, 3, jobTitle, draft.jobTitle),
            pick(mask, 4, note, draft.note),
            pick(mask, 5, phones, draft.phones),
            pick(mask, 6, emails, draft.emails),
            pick(mask, 7, addresses, draft.addresses),
            pick(mask, 8, websites, draft.websites),
            pick(mask, 9, events, draft.events),
            pick(mask, 10, relations, draft.relations),
            pick(mask, 11, imAccounts, draft.imAccounts),
            if (mask and (1 shl 12) != 0) draft.photoUri else photoUri,
            if (mask and (1 shl 13) != 0) draft.starred else starred,
        )

        private fun <T : Any> pick(mask: Int, bit: Int, value: T?, fallback: T): T =
            if (mask and (1 shl bit) == 0 && value != null) value else fallback
    }
}
