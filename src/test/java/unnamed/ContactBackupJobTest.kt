/*
 * Runs the scheduled contact backup job against the phone's contacts and documents, then checks
 * what it leaves in the chosen folder and in the settings store. Each test sets the settings as
 * the settings screen would and schedules the job. It then runs job 4101 through PhoneSystem,
 * settling the app in between. The first test checks the vCard file and the pruning of old
 * backups, the second a folder that cannot be written.
 */
package unnamed

import android.Manifest
import com.raldevex.contactctrl.ContactCtrlApp
import device.PhoneContacts
import device.PhoneDocuments
import device.PhoneSystem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContactBackupJobTest {
    private val app get() = RuntimeEnvironment.getApplication() as ContactCtrlApp

    @Test
    fun theBackupJobWritesTheContactsAndPrunesOldBackups() {
        PhoneContacts.install()
        PhoneDocuments.install()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        PhoneSystem.settle()
        PhoneContacts.addContact("Ada", "Lovelace", "555-0100", "ada@example.com", "1815-12-10", false, null, null)
        PhoneContacts.addContact("Bob", "Brown", "555-0199", null, null, false, null, null)
        // Four earlier backups named in the app's pattern. With backupKeep = 3 the new file,
        // old[2] and old[3] should survive, while old[0] and old[1] are removed.
        val old = (1..4).map { "contactctrl-backup-2020-01-0$it-1200.vcf" }
        for (name in old) PhoneDocuments.write("Documents/$name", "BEGIN:VCARD\r\nEND:VCARD\r\n".toByteArray())
        // A file outside the backup name pattern, which pruning must leave in place.
        PhoneDocuments.write("Documents/notes.txt", "not a backup".toByteArray())
        // What the settings screen does: a backup folder chosen, the backup on, the job scheduled.
        runBlocking {
            app.container.settingsStore.update {
                it.copy(backupFolder = PhoneDocuments.treeUri("Documents").toString(), backupEnabled = true, backupKeep = 3)
            }
            ContactBackup.scheduleBackupJob(app)
        }

        val run = PhoneSystem.runJob(4101) { PhoneSystem.settle() }

        assertEquals(PhoneSystem.JobRun(true, false), run)
        // The expected list puts the new backup after the 2020 ones and notes.txt last.
        val names = PhoneDocuments.names("Documents")
        val made = names.single { it.startsWith("contactctrl-backup-") && it !in old }
        // The new backup and the two newest old ones are kept; other files are left alone.
        assertEquals(listOf(old[2], old[3], made, "notes.txt"), names)
        val vcf = PhoneDocuments.read(PhoneDocuments.documentUri("Documents/$made"))
        // One card per contact, two here, each opening with BEGIN and then VERSION 3.0 on
        // CRLF-ended lines.
        assertEquals(2, Regex("BEGIN:VCARD\r\nVERSION:3.0\r\n").findAll(vcf).count())
        for (line in listOf("N:Lovelace;Ada;;;", "FN:Ada Lovelace", "TEL;TYPE=CELL:555-0100",
                "EMAIL;TYPE=HOME:ada@example.com", "BDAY:1815-12-10", "FN:Bob Brown")) {
            // Adding CRLF makes each expected text match a whole vCard line, not just the start of
            // a longer one.
            assertTrue(line, vcf.contains(line + "\r\n"))
        }
        // After a successful run the store records the last backup as good.
        assertTrue(runBlocking { app.container.settingsStore.read() }.lastBackupOk)
    }

    @Test
    fun aFolderThatCannotBeWrittenMarksTheBackupFailed() {
        PhoneContacts.install()
        PhoneDocuments.install()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        PhoneSystem.settle()
        PhoneContacts.addContact("Ada", "Lovelace", "555-0100", null, null, false, null, null)
        runBlocking {
            app.container.settingsStore.update {
                // Nothing was ever written under "Gone", so the backup has no folder to write
                // into; backupKeep is left at its stored value.
                it.copy(backupFolder = PhoneDocuments.treeUri("Gone").toString(), backupEnabled = true)
            }
            ContactBackup.scheduleBackupJob(app)
        }

        PhoneSystem.runJob(4101) { PhoneSystem.settle() }

        // The settings screen shows backup_last_failed under "back up now" while this is false.
        assertEquals(false, runBlocking { app.container.settingsStore.read() }.lastBackupOk)
    }
}
