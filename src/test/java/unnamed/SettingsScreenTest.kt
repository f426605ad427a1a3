/*
 * Drives the settings tab of a MainActivity started from the launcher intent, with a fake document
 * store from PhoneDocuments answering the file pickers. Tests seed settings through the app
 * container's settings store, tap rows by their text, and wait for the toast or state each tap
 * leads to. They then read the store back, or check the system services the settings drive: the
 * job scheduler, the alarm manager and the window's secure flag. Import tests write the JSON file,
 * tap, and then answer the picker through pick, in that order, because pick reads the request the
 * tap started. One test builds two stores over the same DataStore file to check that settings
 * outlive a restart.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.job.JobScheduler
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import com.raldevex.contactctrl.ContactCtrlApp
import com.raldevex.contactctrl.MainActivity
import com.raldevex.contactctrl.R
import device.PhoneContacts
import device.PhoneDocuments
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The settings tab as the launcher's MainActivity shows it, with the phone's documents for the settings file. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    private val app get() = RuntimeEnvironment.getApplication() as ContactCtrlApp
    /**
     * A getter, so each use reads the container of the current test's application.
     */
    private val store get() = app.container.settingsStore

    private fun openSettings(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
            .setup().get()
        // The tab switch is followed by a wait for a row of the settings screen, so the caller can
        // tap rows right away.
        tap(activity, "Settings")
        runUntil { "Export settings" in screenTexts(activity) }
        return activity
    }



    /** Answers the document request the last tap made with the document at path, as the phone's picker does. */
    private fun pick(activity: Activity, path: String) {
        // The tap must come first, because this takes the next activity started for a result.
        // receiveResult then hands its intent back with RESULT_OK and the document's URI, as if
        // the user had picked it.
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(PhoneDocuments.documentUri(path)))
    }

    /**
     * Writes the text's bytes as the document at path, creating the file that the picker then
     * returns.
     */
    private fun settingsFile(path: String, json: String) = PhoneDocuments.write(path, json.toByteArray())

    private fun assertToast(text: String) {
        runUntil { ShadowToast.getTextOfLatestToast() == text }
        assertEquals(text, ShadowToast.getTextOfLatestToast())
    }

    /**
     * This helper and read block until the store's suspend call returns, so each test step starts
     * after the previous one is done.
     */
    private fun update(transform: (AppSettings) -> AppSettings) = runBlocking { store.update(transform) }

    private fun read() = runBlocking { store.read() }

    /** A SettingsStore over the DataStore source, as ContactCtrlApp builds one. */
    private fun storeOver(source: DataStore<Preferences>) = SettingsStore().apply {
        context = app
        reader = SettingsReader(1).also {
            it.source = source
            it.migration = SettingsMigration(3, null, 1)
        }
        // settings and busy are the same flows as settingsFlow and busyFlow, starting from default
        // settings and not busy.
        settingsFlow = MutableStateFlow(AppSettings())
        busyFlow = MutableStateFlow(false)
        settings = settingsFlow
        busy = busyFlow
    }

    @Test
    fun aChangedSettingIsReadBackByANewStoreOverTheSameFile() = runBlocking {
        val file = File(app.filesDir, "datastore/restart.preferences_pb")
        // A scope with its own Job, so cancelling it ends this DataStore alone while the second
        // one runs in a new scope.
        val firstRun = CoroutineScope(Dispatchers.IO + Job())
        storeOver(PreferenceDataStoreFactory.create(scope = firstRun) { file }).update { it.copy(showNumbers = true, lockTimeout = LockTimeout.NEVER) }
        // The app ends, and its DataStore with it; the next start reads the same file.
        firstRun.coroutineContext[Job]!!.cancelAndJoin()
        // The first scope's work is over by now, so this DataStore reads the file that the update
        // wrote.
        val read = storeOver(PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO + Job())) { file }).read()
        assertTrue(read.showNumbers)
        assertEquals(LockTimeout.NEVER, read.lockTimeout)
    }

    @Test
    fun exportingThenImportingRestoresTheChangedSettings() {
        PhoneDocuments.install()
        // Seeds values away from the defaults, so the import below can be seen to restore each
        // one.
        update { it.copy(sortBy = SortBy.FAMILY, lockTimeout = LockTimeout.FIVE_MINUTES, birthdayHour = 7, backupKeep = 3) }
        val activity = openSettings()
        tap(activity, "Show numbers")
        // Show numbers is changed through the screen, and the wait makes sure the store holds it
        // before the export.
        runUntil { store.settings.value.showNumbers }
        // An empty document must exist at the path for the picker to return it as the export
        // target.
        settingsFile("Documents/settings.json", "")
        tap(activity, "Export settings")
        pick(activity, "Documents/settings.json")
        assertToast("Settings exported")
        val exported = PhoneDocuments.read(PhoneDocuments.documentUri("Documents/settings.json"))
        // The export must open with the format name and version 1, followed by appVersion and
        // createdAt; the whole export is the assertion's message.
        assertTrue(exported, exported.startsWith("""{"format":"contactctrl-settings","version":1,"appVersion":"1.0","createdAt":"""))

        // Resets to the default settings with a lock timeout of NEVER, then waits until
        // showNumbers reads false. Every value read later can only have come from the file.
        update { AppSettings(lockTimeout = LockTimeout.NEVER) }
        runUntil { !store.settings.value.showNumbers }
        tap(activity, "Import settings")
        pick(activity, "Documents/settings.json")
        assertToast("Settings imported")
        val read = read()
        assertTrue(read.showNumbers)
        assertEquals(SortBy.FAMILY, read.sortBy)
        // The file's FIVE_MINUTES replaces the current NEVER, so an import may tighten the lock.
        assertEquals(LockTimeout.FIVE_MINUTES, read.lockTimeout)
        assertEquals(7, read.birthdayHour)
        assertEquals(3, read.backupKeep)
    }

    @Test
    fun anImportNeverWeakensPrivacy() {
        PhoneDocuments.install()
        // The current settings hide screenshots and lock after one minute, and the file asks for
        // neither.
        update { it.copy(hideScreenshots = true, lockTimeout = LockTimeout.ONE_MINUTE) }
        settingsFile("Download/weaker.json",
            """{"format":"contactctrl-settings","version":1,"hideScreenshots":false,"lockTimeout":"NEVER","sortBy":"FAMILY"}""")
        val activity = openSettings()
        tap(activity, "Import settings")
        pick(activity, "Download/weaker.json")
        assertToast("Settings imported")
        val read = read()
        // The file's sort order is taken, while the two privacy values keep their current settings
        // and the window keeps FLAG_SECURE. In Kotlin the and is evaluated before the !=.
        assertEquals(SortBy.FAMILY, read.sortBy)
        assertTrue(read.hideScreenshots)
        assertEquals(LockTimeout.ONE_MINUTE, read.lockTimeout)
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
    }

    @Test
    fun aFileOfAnotherFormatIsRefused() {
        PhoneDocuments.install()
        settingsFile("Download/other.json", """{"format":"other-app-settings","version":1,"sortBy":"FAMILY"}""")
        val activity = openSettings()
        tap(activity, "Import settings")
        pick(activity, "Download/other.json")
        assertToast("Could not import the settings")
        // The refused file changes nothing: sortBy is still GIVEN, not the file's FAMILY.
        assertEquals(SortBy.GIVEN, read().sortBy)
    }

    @Test
    fun turningTheBackupOffCancelsItsJob() {
        PhoneDocuments.install()
        update { it.copy(backupFolder = PhoneDocuments.treeUri("Documents").toString(), backupEnabled = true) }
        // Schedules the backup job for a folder in the fake documents tree; it must be pending
        // under id 4101 before the switch is tapped.
        runBlocking { ContactBackup.scheduleBackupJob(app) }
        val jobs = app.getSystemService(JobScheduler::class.java)!!
        assertNotNull(jobs.getPendingJob(4101))
        val activity = openSettings()
        // The tap turns backup off: the job leaves the scheduler and the stored setting reads
        // false.
        tap(activity, "Automatic backup")
        runUntil { jobs.getPendingJob(4101) == null }
        assertNull(jobs.getPendingJob(4101))
        assertFalse(read().backupEnabled)
    }

    @Test
    fun backUpNowSaysHowTheRunWent() {
        PhoneContacts.install()
        PhoneDocuments.install()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        PhoneContacts.addContact("Ada", "Lovelace", "555-0100", null, null, false, null, null)
        val activity = openSettings()
        // No folder chosen yet: the run fails.
        tap(activity, "Back up now")
        assertToast(app.getString(R.string.backup_last_failed))
        // The run is over, so the row takes a tap again.
        update { it.copy(backupFolder = PhoneDocuments.treeUri("Documents").toString()) }
        // The wait makes sure the screen shows the new folder before the second tap.
        runUntil { "Documents" in screenTexts(activity) }
        tap(activity, "Back up now")
        assertToast(app.getString(R.string.backup_done))
        // single() requires exactly one file in the folder, and its name must start with the
        // backup prefix.
        assertTrue(PhoneDocuments.names("Documents").single().startsWith("contactctrl-backup-"))
    }

    @Test
    fun turningRemindersOnSetsTheAlarmAndOffCancelsIt() {
        // Notifications are allowed first, before the reminders switch is tapped.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val activity = openSettings()
        tap(activity, "Birthday reminders")
        // The hour row shows while reminders are on.
        runUntil { alarms.scheduledAlarms.isNotEmpty() && "Reminder time" in screenTexts(activity) }
        // Exactly one alarm is scheduled, and the second tap on the switch removes it.
        assertEquals(1, alarms.scheduledAlarms.size)
        assertTrue("Reminder time" in screenTexts(activity))
        tap(activity, "Birthday reminders")
        runUntil { alarms.scheduledAlarms.isEmpty() }
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }
}
