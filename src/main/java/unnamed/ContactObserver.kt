/*
 * Watches the contacts provider for ContactsRepository (registered on the contacts and groups
 * URIs by registerObservers) and reloads the list on any change. The Handler decides the thread
 * onChange runs on; ContactCtrlApp gives it the main looper's.
 */
package unnamed

import android.database.ContentObserver
import android.os.Handler

// kind is the shape ContactCtrlApp builds it with; only kind 0 exists.
@Suppress("UNUSED_PARAMETER")
class ContactObserver(
    private val repository: ContactsRepository,
    handler: Handler,
    kind: Byte,
) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
        repository.reload()
    }
}
