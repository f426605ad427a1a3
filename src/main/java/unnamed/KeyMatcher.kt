/*
 * The step that removes one contact from the private store: PrivateContactStore.refreshCache
 * applies it to the stored list. Moving a contact out and deleting it both build it with kind 14.
 */
package unnamed

import com.raldevex.contactctrl.data.contacts.PrivateContact

class KeyMatcher(kind: Int) : (List<PrivateContact>) -> List<PrivateContact> {
    /** The key of the contact to remove. */
    @JvmField
    var key: String? = null

    override fun invoke(contacts: List<PrivateContact>): List<PrivateContact> = contacts.filter { it.key != key }
}
