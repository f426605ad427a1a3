/*
 * The settings repository over the preferences DataStore. ContactCtrlApp fills its fields and
 * launches SettingsLoadTask, which keeps `settings` in line with what is stored; update() writes
 * a transformed copy back, and the load task then publishes it.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class SettingsStore {
    lateinit var context: Context
    lateinit var reader: SettingsReader
    lateinit var settingsFlow: MutableStateFlow<AppSettings>
    lateinit var busyFlow: MutableStateFlow<Boolean>
    lateinit var settings: StateFlow<AppSettings>
    lateinit var busy: StateFlow<Boolean>

    /** The stored settings, read afresh rather than from the possibly not yet loaded flow. */
    suspend fun read(): AppSettings = reader.data().map { toSettings(it) }.first()

    suspend fun update(transform: (AppSettings) -> AppSettings) {
        busyFlow.value = true
        try {
            // ContactCoroutine2 variant 8 is the edit block: it writes every field of the
            // transformed settings under its key.
            @Suppress("UNCHECKED_CAST")
            reader.source.edit(ContactCoroutine2(transform, null, null, 8) as suspend (MutablePreferences) -> Unit)
        } finally {
            busyFlow.value = false
        }
    }

    companion object {
        /** Missing keys and unknown enum names fall back to the defaults. */
        @JvmStatic
        fun toSettings(prefs: Preferences): AppSettings {
            val d = AppSettings()
            return AppSettings(
                nameOrder = enumOr(prefs[SettingsKeys.NAME_ORDER], d.nameOrder),
                sortBy = enumOr(prefs[SettingsKeys.SORT_BY], d.sortBy),
                showNumbers = prefs[SettingsKeys.SHOW_NUMBERS] ?: d.showNumbers,
                tapToCall = prefs[SettingsKeys.TAP_TO_CALL] ?: d.tapToCall,
                defaultAccount = prefs[SettingsKeys.DEFAULT_ACCOUNT] ?: d.defaultAccount,
                lockTimeout = enumOr(prefs[SettingsKeys.LOCK_TIMEOUT], d.lockTimeout),
                hideScreenshots = prefs[SettingsKeys.HIDE_SCREENSHOTS] ?: d.hideScreenshots,
                hideRecents = prefs[SettingsKeys.HIDE_RECENTS] ?: d.hideRecents,
                birthdayReminders = prefs[SettingsKeys.BIRTHDAY_REMINDERS] ?: d.birthdayReminders,
                birthdayHour = prefs[SettingsKeys.BIRTHDAY_HOUR] ?: d.birthdayHour,
                backupEvery = enumOr(prefs[SettingsKeys.BACKUP_EVERY], d.backupEvery),
                backupKeep = prefs[SettingsKeys.BACKUP_KEEP] ?: d.backupKeep,
                backupFolder = prefs[SettingsKeys.BACKUP_FOLDER] ?: d.backupFolder,
                backupEnabled = prefs[SettingsKeys.BACKUP_ENABLED] ?: d.backupEnabled,
                lastBackupOk = prefs[SettingsKeys.LAST_BACKUP_OK] ?: d.lastBackupOk,
            )
        }

        private inline fun <reified E : Enum<E>> enumOr(name: String?, default: E): E =
            enumValues<E>().find { it.name == name } ?: default
    }
}

object SettingsKeys {
    @JvmField val NAME_ORDER = stringPreferencesKey("name_order")
    @JvmField val SORT_BY = stringPreferencesKey("sort_by")
    @JvmField val SHOW_NUMBERS = booleanPreferencesKey("show_numbers")
    @JvmField val TAP_TO_CALL = booleanPreferencesKey("tap_to_call")
    @JvmField val DEFAULT_ACCOUNT = stringPreferencesKey("default_account")
    @JvmField val LOCK_TIMEOUT = stringPreferencesKey("lock_timeout")
    @JvmField val HIDE_SCREENSHOTS = booleanPreferencesKey("hide_screenshots")
    @JvmField val HIDE_RECENTS = booleanPreferencesKey("hide_recents")
    @JvmField val BIRTHDAY_REMINDERS = booleanPreferencesKey("birthday_reminders")
    @JvmField val BIRTHDAY_HOUR = intPreferencesKey("birthday_hour")
    @JvmField val BACKUP_EVERY = stringPreferencesKey("backup_every")
    @JvmField val BACKUP_KEEP = intPreferencesKey("backup_keep")
    @JvmField val BACKUP_FOLDER = stringPreferencesKey("backup_folder")
    @JvmField val BACKUP_ENABLED = booleanPreferencesKey("backup_enabled")
    @JvmField val LAST_BACKUP_OK = booleanPreferencesKey("last_backup_ok")
}

/** The stored preferences as a flow, with read failures handled by the migration step. */
class SettingsReader(kind: Byte) {
    lateinit var source: DataStore<Preferences>
    lateinit var migration: SettingsMigration

    fun data(): Flow<Preferences> = source.data.catch { migration(this, it) }
}

/** A file that cannot be read gives empty preferences, so every setting takes its default. */
class SettingsMigration(arity: Int, completion: Continuation<*>?, kind: Byte) :
    suspend (FlowCollector<Preferences>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Preferences>, error: Throwable) {
        if (error !is IOException) throw error
        collector.emit(emptyPreferences())
    }
}

/** Keeps the settings flow in line with the stored preferences for the life of the app. */
class SettingsLoadTask(private val store: SettingsStore, completion: Continuation<*>?, kind: Byte) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        store.reader.data().collect { store.settingsFlow.value = SettingsStore.toSettings(it) }
    }
}

/** The settings change of a lock reset (kind 14, the only one built): the default lock timeout. */
class SettingsTransform(kind: Byte) : (AppSettings) -> AppSettings {
    override fun invoke(settings: AppSettings): AppSettings = settings.copy(lockTimeout = AppSettings().lockTimeout)
}
