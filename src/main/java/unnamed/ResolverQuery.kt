/*
 * The repository's ExtraSource: reads every group_membership data row through the contacts
 * provider and gives, per contact id, the ids of the groups (labels) it belongs to. The list
 * screens filter by label with these sets; the repository also observes the groups URI, so label
 * changes reload them. ContactCtrlApp builds it as ResolverQuery((byte) 20, false) and sets
 * resolver afterwards, from Java.
 */
package unnamed

import android.content.ContentResolver
import android.provider.ContactsContract

// kind and flag are the shape ContactCtrlApp builds it with; only kind 20 exists and it reads
// neither.
@Suppress("UNUSED_PARAMETER")
class ResolverQuery(kind: Byte, flag: Boolean) : ExtraSource {
    lateinit var resolver: ContentResolver

    override fun loadContactSets(): Map<Long, Set<Long>> {
        val groupsById = HashMap<Long, MutableSet<Long>>()
        resolver.query(
            ContactsContract.Data.CONTENT_URI,
            arrayOf(ContactsContract.Data.CONTACT_ID, ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID),
            "${ContactsContract.Data.MIMETYPE}=?",
            arrayOf(ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE),
            null,
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // A membership row without a group id points nowhere.
                if (cursor.isNull(1)) continue
                groupsById.getOrPut(cursor.getLong(0)) { HashSet() }.add(cursor.getLong(1))
            }
        }
        return groupsById
    }
}
