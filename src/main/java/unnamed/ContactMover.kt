/*
 * Writes contacts into the phone's contacts provider (imports and moves between the private store
 * and an account). ContactCtrlApp sets the resolver.
 */
package unnamed

import android.content.ContentResolver

class ContactMover {
    lateinit var resolver: ContentResolver
}
