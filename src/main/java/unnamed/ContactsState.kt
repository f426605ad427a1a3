/*
 * What PrivateContactStore holds in memory. Loaded carries the decrypted list; Unloaded means the
 * list is not in memory: not read yet (the store starts there), or the file could not be read.
 */
package unnamed

import com.raldevex.contactctrl.data.contacts.PrivateContact

sealed interface ContactsState

data class Loaded(val contacts: List<PrivateContact>) : ContactsState

data object Unloaded : ContactsState
