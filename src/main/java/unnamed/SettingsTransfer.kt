/*
 * The settings file: SettingsExport writes the current settings to a document as SettingsBackup
 * JSON (format contactctrl-settings, version 1, the app's version and the time it was made), and
 * SettingsImportCallback applies what SettingsBackupImporter read back from one.
 */
package unnamed

import android.content.Context
import android.net.Uri
import com.raldevex.contactctrl.R
import com.raldevex.contactctrl.data.settings.SettingsBackup
import java.time.Instant
import kotlinx.coroutines.CoroutineScope

/** A block that runs in a coroutine of its own, as the settings screen launches SettingsBackupImporter. */
typealias ContentSink = suspend (CoroutineScope) -> Unit

object SettingsExport {
    /** Writes the settings to the document at uri; false when it cannot be written. */
    fun write(context: Context, uri: Uri, settings: AppSettings): Boolean {
        val backup = SettingsBackup().apply {
            format = "contactctrl-settings"
            version = 1
            appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            createdAt = Instant.now().toString()
            // Enums go by their constant names, as SettingsBackupImporter reads them.
            nameOrder = settings.nameOrder.name
            sortBy = settings.sortBy.name
            showNumbers = settings.showNumbers
            tapToCall = settings.tapToCall
            defaultAccount = settings.defaultAccount
            lockTimeout = settings.lockTimeout.name
            hideScreenshots = settings.hideScreenshots
            hideRecents = settings.hideRecents
            birthdayReminders = settings.birthdayReminders
            birthdayHour = settings.birthdayHour
            backupEvery = settings.backupEvery.name
            backupKeep = settings.backupKeep
        }
        val text = SettingsBackup.json.encodeToString(SettingsBackup.serializer(), backup)
        return runCatching {
            context.contentResolver.openOutputStream(uri, "wt")!!.use { it.write(text.toByteArray()) }
        }.isSuccess
    }
}

/** Stores an imported result and says whether the import worked; null means the file was refused. */
class SettingsImportCallback {
    suspend fun onImported(settings: AppSettings?, context: Context, @Suppress("UNUSED_PARAMETER") before: AppSettings) {
        if (settings == null) {
            Toasts.show(context, R.string.settings_import_failed, context, 0)
            return
        }
        AppRuntime.container(context).settingsStore.update { settings }
        // The backup job and the birthday alarm follow the settings they were made from.
        ContactBackup.scheduleBackupJob(context)
        BirthdayReminderManager.INSTANCE_KIND_0.scheduleAlarm(context)
        Toasts.show(context, R.string.settings_imported, context, 0)
    }
}
