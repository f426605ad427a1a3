/*
 * The user's settings as one immutable value. SettingsStore reads it from the preferences
 * DataStore, SettingsBackup exports it and SettingsBackupImporter merges a backup into it. The
 * settings screen's Java (ComposeBlockLambda kind 1) reads the birthday fields as fields.
 */
package unnamed

data class AppSettings(
    val nameOrder: NameOrder = NameOrder.GIVEN_FIRST,
    val sortBy: SortBy = SortBy.GIVEN,
    val showNumbers: Boolean = false,
    val tapToCall: Boolean = false,
    val defaultAccount: String = "",
    val lockTimeout: LockTimeout = LockTimeout.ONE_MINUTE,
    val hideScreenshots: Boolean = false,
    val hideRecents: Boolean = false,
    @JvmField val birthdayReminders: Boolean = false,
    @JvmField val birthdayHour: Int = 9,
    val backupEvery: BackupInterval = BackupInterval.WEEKLY,
    val backupKeep: Int = 5,
    val backupFolder: String = "",
    val backupEnabled: Boolean = false,
    val lastBackupOk: Boolean = true,
)

enum class NameOrder { GIVEN_FIRST, FAMILY_FIRST }

enum class SortBy { GIVEN, FAMILY }

/** How long the app may stay in the background before it locks again; negative never locks. */
enum class LockTimeout(val timeout: Long) {
    IMMEDIATELY(0L), ONE_MINUTE(60_000L), FIVE_MINUTES(300_000L), THIRTY_MINUTES(1_800_000L), NEVER(-1L)
}

enum class BackupInterval(val days: Int) { DAILY(1), WEEKLY(7), MONTHLY(30) }
