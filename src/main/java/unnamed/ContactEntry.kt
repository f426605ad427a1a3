/*
 * One row of the contact list, as ContactsRepository.loadContacts builds it from the provider's
 * contacts table and the per-contact maps beside it. Names, sort keys and the collections are
 * never null (blank names fall back to the display name, missing collections are empty).
 * Java readers use the fields directly.
 */
package unnamed

data class ContactEntry(
    @JvmField val id: Long,
    @JvmField val lookupKey: String,
    @JvmField val displayName: String,
    @JvmField val displayNameAlt: String,
    @JvmField val sortKey: String,
    @JvmField val sortKeyAlt: String,
    @JvmField val thumbnailUri: String?,
    @JvmField val favorite: Boolean,
    @JvmField val phoneNumbers: List<String>,
    @JvmField val emails: List<String>,
    /** Keys of the accounts holding this contact, made by GroupKeyBuilder. */
    @JvmField val accountKeys: Set<String>,
    /** Ids of the groups (labels) the contact belongs to, from ResolverQuery. */
    @JvmField val groupIds: Set<Long>,
)
