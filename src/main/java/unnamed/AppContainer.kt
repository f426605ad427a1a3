/*
 * Holds the app's shared stores and services and two maintenance routines. All `lateinit` fields
 * must be set before use, or reading them throws.
 */
package unnamed

import android.net.Uri
import com.raldevex.contactctrl.ContactCtrlApp
import com.raldevex.contactctrl.data.contacts.PrivateContactStore
import com.raldevex.contactctrl.data.duplicates.DuplicateRepository
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class AppContainer {
    lateinit var app: ContactCtrlApp
    lateinit var appScope: CoroutineScope
    lateinit var settingsStore: SettingsStore
    lateinit var contactsSource: ContactsRepository
    lateinit var syncManager: ContactMover
    lateinit var contactsRepository: PrivateContactStore

    /**
     * Reading `duplicatesState` creates the repository on first access.
     */
    lateinit var duplicatesStateFlow: Lazy<DuplicateRepository>
    val duplicatesState: DuplicateRepository
        get() = duplicatesStateFlow.value

    lateinit var pendingAction: MutableStateFlow<IntentAction?>

    /** One-off UI updates (ResumableSend emits them). */
    val events = MutableSharedFlow<StateUpdate>()

    /** The draft a new-contact editor starts from, left by the intent action that opened it. */
    @JvmField
    var prefill: ContactDraft? = null

    @JvmField
    @Volatile
    var sharedUri: Uri? = null
    lateinit var scanLock: LockPrefs
    @JvmField
    var cacheMaxAge: Long = 0L

    // Removes files in the shared cache folder modified before the cutoff.
    fun deleteSharedCache() {
        // Any exception is swallowed, so a failed listing or delete is ignored silently.
        runCatching {
            val files = File(app.cacheDir, "shared").listFiles()
            // `listFiles` returns null when the folder does not exist, and then nothing is
            // deleted.
            if (files != null) {
                for (file in files) {
                    // Folders are skipped. With `cacheMaxAge` at its default of 0, no file
                    // qualifies.
                    if (file.isFile && file.lastModified() < cacheMaxAge) {
                        file.delete()
                    }
                }
            }
        }
    }

    /**
     * Updates settings, resets the scan lock, clears the last run time, then raises the shared
     * flag.
     */
    suspend fun runContactSync() {
        settingsStore.update(SettingsTransform(14.toByte()))
        scanLock.reset()
        ContactSyncFlags.lastRun = 0L
        ContactSyncFlags.flag.value = true
    }
}
