/*
 * One label (a group of the contacts provider): its id, its title, whether the app may change it (a
 * group a sync adapter marks read-only may not), its account and whether the provider fills it by
 * itself (auto-add). load reads the labels that are not deleted, by title; the contacts list's
 * filter sheet offers them, the rows' groupIds name them, and a contact's labels dialog adds the
 * contact to one of them or takes it out (ContactActionCoroutine kind 10, which other files call
 * the same label a ContactGroup).
 */
package unnamed

import android.content.ContentResolver
import android.provider.ContactsContract.Groups

data class GroupQuery(
    @JvmField val id: Long,
    @JvmField val name: String,
    @JvmField val readOnly: Boolean,
    @JvmField val accountType: String? = null,
    @JvmField val accountName: String? = null,
    @JvmField val autoAdd: Boolean = false,
) {
    fun isEditable(): Boolean = !readOnly

    /** The key of the label's account, as raw contacts' accounts are keyed: only those join it. */
    fun accountKey(): String = GroupKeyBuilder.build(accountType, accountName)

    companion object {
        @JvmStatic
        fun load(resolver: ContentResolver): List<GroupQuery> {
            val labels = ArrayList<GroupQuery>()
            resolver.query(
                Groups.CONTENT_URI,
                arrayOf(Groups._ID, Groups.TITLE, Groups.GROUP_IS_READ_ONLY, Groups.ACCOUNT_TYPE, Groups.ACCOUNT_NAME, Groups.AUTO_ADD),
                "${Groups.DELETED}=0",
                null,
                Groups.TITLE,
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    labels += GroupQuery(
                        cursor.getLong(0), cursor.getString(1) ?: "", cursor.getInt(2) != 0,
                        cursor.getString(3), cursor.getString(4), cursor.getInt(5) != 0,
                    )
                }
            }
            return labels
        }
    }
}
