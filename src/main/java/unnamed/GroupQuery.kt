/*
 * One label (a group of the contacts provider): its id, its title and whether the app may change
 * it (a group a sync adapter marks read-only may not). load reads the labels that are not deleted,
 * by title; the contacts list's filter sheet offers them, and the rows' groupIds name them.
 */
package unnamed

import android.content.ContentResolver
import android.provider.ContactsContract.Groups

data class GroupQuery(@JvmField val id: Long, @JvmField val name: String, @JvmField val readOnly: Boolean) {
    fun isEditable(): Boolean = !readOnly

    companion object {
        @JvmStatic
        fun load(resolver: ContentResolver): List<GroupQuery> {
            val labels = ArrayList<GroupQuery>()
            resolver.query(
                Groups.CONTENT_URI,
                arrayOf(Groups._ID, Groups.TITLE, Groups.GROUP_IS_READ_ONLY),
                "${Groups.DELETED}=0",
                null,
                Groups.TITLE,
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    labels += GroupQuery(cursor.getLong(0), cursor.getString(1) ?: "", cursor.getInt(2) != 0)
                }
            }
            return labels
        }
    }
}
