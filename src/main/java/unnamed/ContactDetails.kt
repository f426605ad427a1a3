/*
 * Everything the detail and edit screens show of one contact, as
 * ContactsRepository.loadContactDetails assembles it. Each single-value part (name, nickname,
 * organization, note) carries the data row and raw contact it came from, null when no row
 * supplied it, so an edit can update that row. Java readers use the fields directly.
 */
package unnamed

data class ContactDetails(
    @JvmField val id: Long,
    @JvmField val lookupKey: String,
    @JvmField val displayName: String,
    @JvmField val name: ContactName,
    @JvmField val nameDataId: Long?,
    @JvmField val nameRawContactId: Long?,
    @JvmField val nickname: String,
    @JvmField val nicknameDataId: Long?,
    @JvmField val nicknameRawContactId: Long?,
    @JvmField val organization: String,
    @JvmField val jobTitle: String,
    @JvmField val organizationDataId: Long?,
    @JvmField val organizationRawContactId: Long?,
    @JvmField val note: String,
    @JvmField val noteDataId: Long?,
    @JvmField val noteRawContactId: Long?,
    @JvmField val phones: List<ContactField>,
    @JvmField val emails: List<ContactField>,
    @JvmField val addresses: List<ContactField>,
    @JvmField val websites: List<ContactField>,
    @JvmField val events: List<ContactField>,
    @JvmField val relations: List<ContactField>,
    @JvmField val imAccounts: List<ContactField>,
    @JvmField val groupMemberships: List<GroupMembership>,
    @JvmField val photoUri: String?,
    @JvmField val starred: Boolean,
    @JvmField val ringtone: String?,
    @JvmField val rawContacts: List<RawContactInfo>,
) {
    /** Whether the app may change the contact: some raw contact of it is writable. */
    fun isEditable(): Boolean = rawContacts.any { it.matched }
}
