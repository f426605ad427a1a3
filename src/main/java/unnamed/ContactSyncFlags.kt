/*
 * The app lock's process state: whether the app is locked now, and when it was last seen in the
 * foreground unlocked. A fresh process starts locked; a lock reset returns to that state.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

object ContactSyncFlags {
    @JvmField
    var lastRun: Long = 0L

    @JvmField
    val flag = MutableStateFlow(true)
}
