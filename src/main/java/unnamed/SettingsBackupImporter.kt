/*
 * Restores settings from a JSON backup at a content URI and merges it into the current settings.
 * It then passes the merged result to the callback on the main thread, along with the previous
 * settings; the result is null when the file could not be used. readBackup returns null for
 * unreadable, oversized, unparsable or foreign-format files. The merge never weakens privacy: the
 * hide flags can only be turned on and the lock timeout can only be shortened.
 */
package unnamed

import android.content.Context
import android.net.Uri
import com.raldevex.contactctrl.data.settings.SettingsBackup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SettingsBackupImporter(
    val settingsRepository: SettingsStore,
    val appContext: Context,
    val uri: Uri,
    val options: SettingsImportCallback
) : ContentSink {

    override suspend operator fun invoke(scope: CoroutineScope) {
        val backup = readBackup()
        val before = settingsRepository.settings.value
        val parsed = backup?.let {
            val canPost = appContext.hasPermission(android.Manifest.permission.POST_NOTIFICATIONS)
            // An unknown or missing name keeps the current timeout.
            val restoredTimeout = LockTimeout.values().find { e -> e.name == it.lockTimeout } ?: before.lockTimeout
            // A negative timeout never expires; the shorter of the two timeouts is kept
            val restoredLimit = if (restoredTimeout.timeout < 0L) Long.MAX_VALUE else restoredTimeout.timeout
            val currentLimit = if (before.lockTimeout.timeout < 0L) Long.MAX_VALUE else before.lockTimeout.timeout
            // Fields that are missing from the backup, or that hold unknown enum names or
            // out-of-range numbers, keep their current values.
            before.copy(
                nameOrder = it.nameOrder?.let { v -> NameOrder.values().find { e -> e.name == v } } ?: before.nameOrder,
                sortBy = it.sortBy?.let { v -> SortBy.values().find { e -> e.name == v } } ?: before.sortBy,
                showNumbers = it.showNumbers ?: before.showNumbers,
                defaultAccount = it.defaultAccount ?: before.defaultAccount,

                tapToCall = it.tapToCall ?: before.tapToCall,
                lockTimeout = if (restoredLimit < currentLimit) restoredTimeout else before.lockTimeout,
                hideScreenshots = before.hideScreenshots || it.hideScreenshots == true,
                hideRecents = before.hideRecents || it.hideRecents == true,
                birthdayReminders = when (it.birthdayReminders) {
                    // Reminders turn on only if notifications may be posted, so a true value in
                    // the backup with permission denied keeps the current setting.
                    true -> canPost || before.birthdayReminders
                    false -> false
                    null -> before.birthdayReminders
                },
                birthdayHour = it.birthdayHour?.takeIf { h -> h in 0..23 } ?: before.birthdayHour,
                backupEvery = BackupInterval.values().find { e -> e.name == it.backupEvery } ?: before.backupEvery,
                backupKeep = it.backupKeep?.takeIf { k -> k in 1..50 } ?: before.backupKeep
            )
        }
        // Reading and merging run on the caller's dispatcher, and only the callback is switched to
        // the main thread.
        withContext(Dispatchers.Main) {
            options.onImported(parsed, appContext, before)
        }
    }

    /**
     * Every failure ends as null, including a null stream from the resolver and any exception
     * thrown while opening or reading.
     */
    private fun readBackup(): SettingsBackup? = runCatching {
        appContext.contentResolver.openInputStream(uri)?.use { stream ->
            // One byte more than allowed is read to detect oversized files
            val bytes = stream.readNBytes(65537)
            if (bytes.size <= 65536) {
                runCatching {
                    // A decode failure yields null, and only the expected format tag at version 1
                    // is accepted.
                    SettingsBackup.json.decodeFromString(SettingsBackup.serializer(), String(bytes, Charsets.UTF_8))
                }.getOrNull()?.takeIf { it.format == "contactctrl-settings" && it.version in 1..1 }
            } else {
                null
            }
        }
    }.getOrNull()
}
