/*
 * The settings destination (RouteContent type 3, drawn by Helpers.settingsScreen): every setting
 * of AppSettings with its control, switches for the flags and choice sheets for the rest, the
 * birthday switch and hour of ComposeBlockLambda kind 1, the contacts backup (folder, on/off,
 * interval, how many to keep, back up now), and export and import of the settings as a document.
 * Each change goes through the SettingsStore, and what a setting drives (the backup job, the
 * birthday alarm) is brought in line with it after the write.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.raldevex.contactctrl.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ui.Column
import unnamed.ui.ColumnScope
import unnamed.ui.LocalContext
import unnamed.ui.TopAppBar

// Contract kinds of ActivityResultContract (ActivityResultNames.kt) and the key of the birthday rows' lambda.
private const val REQUEST_PERMISSIONS: Byte = 3
private const val OPEN_DOCUMENT: Byte = 11
private const val OPEN_DOCUMENT_TREE: Byte = 13
private const val CREATE_DOCUMENT: Byte = 14
private const val BIRTHDAY_ROWS = 0x7d02

private const val SETTINGS_FILE_NAME = "contactctrl-settings.json"
private const val SETTINGS_FILE_TYPE = "application/json"

// How many backups may be kept: SettingsBackupImporter takes 1 to 50.
private val keepCounts = listOf(1, 3, 5, 10, 20, 50)

@Composable
fun SettingsScreen() {
    val context = LocalContext.current
    val container = remember(context) { AppRuntime.container(context) }
    val store = container.settingsStore
    val settings by store.settings.collectAsState()
    val contacts by container.contactsSource.contacts.collectAsState()
    val app = context.applicationContext
    val backupRunning = remember { mutableStateOf<Any?>(false) }
    val pinSet by container.scanLock.pinSet.collectAsState()
    val settingPin = remember { mutableStateOf(false) }

    val notifications = ActivityResultRegistryKt.rememberLauncherForActivityResult(ActivityResultContract(REQUEST_PERMISSIONS), { granted ->
        if ((granted as Map<*, *>)[Manifest.permission.POST_NOTIFICATIONS] == true) setReminders(context, null, container, true)
        Unit
    }, currentComposer)
    val backupFolder = ActivityResultRegistryKt.rememberLauncherForActivityResult(ActivityResultContract(OPEN_DOCUMENT_TREE), { tree ->
        if (tree is Uri) {
            // The backup job writes there later, long after this grant would end.
            app.contentResolver.takePersistableUriPermission(tree, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            container.changeSettings({ it.copy(backupFolder = tree.toString(), backupEnabled = true) }) { ContactBackup.scheduleBackupJob(app) }
        }
        Unit
    }, currentComposer)
    val exportLauncher = ActivityResultRegistryKt.rememberLauncherForActivityResult(ActivityResultContract(CREATE_DOCUMENT, SETTINGS_FILE_TYPE), { document ->
        if (document is Uri) {
            val current = store.settings.value
            container.appScope.launch(Dispatchers.IO) {
                val written = SettingsExport.write(app, document, current)
                withContext(Dispatchers.Main) {
                    Toasts.show(app, if (written) R.string.settings_exported else R.string.settings_export_failed, app, 0)
                }
            }
        }
        Unit
    }, currentComposer)
    val importLauncher = ActivityResultRegistryKt.rememberLauncherForActivityResult(ActivityResultContract(OPEN_DOCUMENT), { document ->
        if (document is Uri) {
            // The importer reads and merges on IO and hands the result to the callback on the main thread.
            container.appScope.launch(Dispatchers.IO) { SettingsBackupImporter(store, app, document, SettingsImportCallback())(this) }
        }
        Unit
    }, currentComposer)

    // Choosing or changing the PIN takes the screen until it is done or cancelled.
    if (settingPin.value) {
        return PinSetupScreen(isSetup = true, onDone = { pin ->
            setPin(container, pin)
            settingPin.value = false
        }, onCancel = { settingPin.value = false })
    }

    Column {
        TopAppBar(context.getString(R.string.tab_settings)) {}

        // The contacts list.
        SettingChoice(container, R.string.name_order, listOf(NameOrder.GIVEN_FIRST to context.getString(R.string.name_order_given),
            NameOrder.FAMILY_FIRST to context.getString(R.string.name_order_family)), settings.nameOrder, { s, v -> s.copy(nameOrder = v) })
        SettingChoice(container, R.string.sort_by, listOf(SortBy.GIVEN to context.getString(R.string.sort_given),
            SortBy.FAMILY to context.getString(R.string.sort_family)), settings.sortBy, { s, v -> s.copy(sortBy = v) })
        SettingSwitch(container, R.string.show_numbers, R.string.show_numbers_sub, settings.showNumbers, { s, v -> s.copy(showNumbers = v) })
        SettingSwitch(container, R.string.tap_to_call, R.string.tap_to_call_sub, settings.tapToCall, { s, v -> s.copy(tapToCall = v) })
        // New contacts go to this account: the phone itself or an account the phone's contacts come from.
        val accounts = listOf(ContactKey(null, null)) + contacts.flatMap { it.accountKeys }.distinct().sorted().map(ContactKey::ofKey)
            .filter { !it.isDevice() }
        SettingChoice(container, R.string.default_account, accounts.map { it.key to accountName(context, it) }, settings.defaultAccount,
            { s, v -> s.copy(defaultAccount = v) })

        // Privacy.
        // The app lock: set or change the PIN, or turn the lock off (ReminderContinuation runs
        // AppContainer.runContactSync, which forgets the PIN).
        listItem(context.getString(if (pinSet) R.string.lock_change_pin else R.string.lock_set_pin), "", null, onClick = {
            settingPin.value = true
            Unit
        })
        if (pinSet) {
            listItem(context.getString(R.string.lock_turn_off), "", null,
                onClick = { container.appScope.launch { ReminderContinuation(container, 0)(this) } })
            val lock = container.scanLock
            switchItem(context.getString(R.string.lock_fingerprint), context.getString(R.string.lock_fingerprint_sub),
                lock.bioSet.collectAsState().value, null, { on ->
                    if (on == true) askFingerprint(context, lock.bioCipher(true), lock::setBio) else lock.clearBio()
                })
        }
        SettingChoice(container, R.string.lock_timeout, lockTimeouts(context), settings.lockTimeout, { s, v -> s.copy(lockTimeout = v) })
        SettingSwitch(container, R.string.hide_screenshots, R.string.hide_screenshots_sub, settings.hideScreenshots, { s, v -> s.copy(hideScreenshots = v) })
        SettingSwitch(container, R.string.hide_recents, R.string.hide_recents_sub, settings.hideRecents, { s, v -> s.copy(hideRecents = v) })

        // Birthday reminders: the switch, and the hour while they are on.
        val birthdays = ComposeBlockLambda(1).apply {
            capture1 = settings
            capture2 = container
            capture3 = context
            capture4 = notifications
        }
        ComposableLambdaKt.rememberComposableLambda(BIRTHDAY_ROWS, birthdays, currentComposer)(ColumnScope, currentComposer, 0)

        // The contacts backup: each change brings job 4101 in line with it.
        val reschedule: suspend () -> Unit = { ContactBackup.scheduleBackupJob(app) }
        listItem(context.getString(R.string.backup_folder), folderName(context, settings.backupFolder), null,
            onClick = { backupFolder.launch(null) })
        switchItem(context.getString(R.string.backup_enabled), context.getString(R.string.backup_enabled_sub), settings.backupEnabled, null, { on ->
            // Without a folder there is nowhere to back up to: choosing one turns the backup on.
            if (on == true && settings.backupFolder.isEmpty()) {
                backupFolder.launch(null)
            } else {
                container.changeSettings({ it.copy(backupEnabled = on as Boolean) }, reschedule)
            }
        })
        SettingChoice(container, R.string.backup_every, listOf(BackupInterval.DAILY to context.getString(R.string.backup_daily),
            BackupInterval.WEEKLY to context.getString(R.string.backup_weekly), BackupInterval.MONTHLY to context.getString(R.string.backup_monthly)),
            settings.backupEvery, { s, v -> s.copy(backupEvery = v) }, reschedule)
        SettingChoice(container, R.string.backup_keep, (keepCounts + settings.backupKeep).distinct().sorted().map { it to it.toString() }, settings.backupKeep,
            { s, v -> s.copy(backupKeep = v) })
        listItem(context.getString(R.string.backup_now), if (settings.lastBackupOk) "" else context.getString(R.string.backup_last_failed), null,
            enabled = backupRunning.value != true, onClick = { backUpNow(app, container, backupRunning) })

        // The settings as a file.
        listItem(context.getString(R.string.settings_export), "", null, onClick = { exportLauncher.launch(SETTINGS_FILE_NAME) })
        listItem(context.getString(R.string.settings_import), "", null, onClick = { importLauncher.launch(arrayOf(SETTINGS_FILE_TYPE)) })
    }
}

/** A switch that sets one flag of the settings through change, then runs what follows from it. */
@Composable
private fun SettingSwitch(
    container: AppContainer, title: Int, subtitle: Int, checked: Boolean, change: (AppSettings, Boolean) -> AppSettings,
    then: suspend () -> Unit = {},
) {
    val context = LocalContext.current
    switchItem(context.getString(title), context.getString(subtitle), checked, null, { on ->
        container.changeSettings({ change(it, on as Boolean) }, then)
    })
}

/** A choice of one setting's value among (value, label) options, set through change. */
@Composable
private fun <T> SettingChoice(
    container: AppContainer, title: Int, options: List<Pair<T, String>>, selected: T, change: (AppSettings, T) -> AppSettings,
    then: suspend () -> Unit = {},
) {
    choiceItem(LocalContext.current.getString(title), options, selected, null, null, { value ->
        @Suppress("UNCHECKED_CAST")
        container.changeSettings({ change(it, value as T) }, then)
    })
}

/** Turns the lock on with pin, the app staying unlocked: its user has just chosen the PIN. */
private suspend fun setPin(container: AppContainer, pin: String) {
    // Unlocked first: a locked app would show the lock as soon as the PIN is set.
    ContactSyncFlags.flag.value = false
    withContext(Dispatchers.IO) { container.scanLock.setPin(pin) }
}

/** Runs the same backup as job 4101 now; ContactCoroutine body 7 ends the run and says how it went. */
private fun backUpNow(app: Context, container: AppContainer, running: MutableValue) {
    running.value = true
    container.appScope.launch(Dispatchers.IO) {
        val done = ContactBackup.backupContacts(app)
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.Main, ContactCoroutine(app, done, running, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?)
    }
}

private fun lockTimeouts(context: Context) = listOf(
    LockTimeout.IMMEDIATELY to R.string.lock_immediately, LockTimeout.ONE_MINUTE to R.string.lock_one_minute,
    LockTimeout.FIVE_MINUTES to R.string.lock_five_minutes, LockTimeout.THIRTY_MINUTES to R.string.lock_thirty_minutes,
    LockTimeout.NEVER to R.string.lock_never,
).map { (timeout, label) -> timeout to context.getString(label) }

/** An account as the account choices of the app name it. */
private fun accountName(context: Context, account: ContactKey): String =
    if (account.isDevice()) {
        context.getString(R.string.account_device)
    } else {
        StringFormat.concat(ContactSyncTypes.getAccountDisplayName(account.type), " \u00b7 ", account.name ?: "")
    }

/** The chosen backup folder: its path in its storage ("primary:Documents/Backups" shows as "Documents/Backups"). */
private fun folderName(context: Context, folder: String): String =
    if (folder.isEmpty()) context.getString(R.string.backup_folder_none) else DocumentsContract.getTreeDocumentId(Uri.parse(folder)).substringAfter(':')
