/*
 * The user's settings as one immutable value. SettingsStore reads it from the preferences
 * DataStore, SettingsBackup exports it and SettingsBackupImporter merges a backup into it. Java
 * readers use the fields directly.
 */
package unnamed

data class AppSettings(
    @JvmField val nameOrder: NameOrder = NameOrder.GIVEN_FIRST,
    @JvmField val sortBy: SortBy = SortBy.GIVEN,
    @JvmField val showNumbers: Boolean = false,
    @JvmField val tapToCall: Boolean = false,
    @JvmField val defaultAccount: String = "",
    @JvmField val lockTimeout: LockTimeout = LockTimeout.ONE_MINUTE,
    @JvmField val hideScreenshots: Boolean = false,
    @JvmField val hideRecents: Boolean = false,
    @JvmField val birthdayReminders: Boolean = false,
    @JvmField val birthdayHour: Int = 9,
    @JvmField val backupEvery: BackupInterval = BackupInterval.WEEKLY,
    @JvmField val backupKeep: Int = 5,
    @JvmField val backupFolder: String = "",
    @JvmField val backupEnabled: Boolean = false,
    @JvmField val lastBackupOk: Boolean = true,
)

enum class NameOrder { GIVEN_FIRST, FAMILY_FIRST }

enum class SortBy { GIVEN, FAMILY }

/** How long the app may stay in the background before it locks again; negative never locks. */
enum class LockTimeout(val timeout: Long) {
    IMMEDIATELY(0L), ONE_MINUTE(60_000L), FIVE_MINUTES(300_000L), THIRTY_MINUTES(1_800_000L), NEVER(-1L)
}

enum class BackupInterval(val days: Int) { DAILY(1), WEEKLY(7), MONTHLY(30) }
