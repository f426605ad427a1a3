/*
 * Covers bringing contacts in from a vCard file or the SIM and writing them out to a document, all
 * through MainActivity as launched on the phone. Files are written into PhoneDocuments and handed
 * over as a VIEW intent to ImportActivity, whose next started intent then launches MainActivity;
 * SIM entries come from PhoneContacts. Each import ends with the summary line returned by
 * runImport, and stored values are checked in the text dump of the data table. Export answers the
 * document picker with a chosen URI and is judged by its toast and by reading the written cards
 * back with VCardReader.
 */
package unnamed

import android.Manifest.permission.READ_CONTACTS
import android.Manifest.permission.WRITE_CONTACTS
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.mutableStateOf
import com.raldevex.contactctrl.ContactCtrlApp
import com.raldevex.contactctrl.ImportActivity
import com.raldevex.contactctrl.MainActivity
import device.PhoneContacts
import device.PhoneDocuments
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The import screen (a shared .vcf or the SIM) and the list's export, as the phone runs them. */
@RunWith(RobolectricTestRunner::class)
class ImportExportTest {
    private val app get() = RuntimeEnvironment.getApplication() as ContactCtrlApp

    /**
     * Two cards: a version 2.1 one with a quoted-printable name and a note split by a soft line
     * break, and a version 3.0 one with an escaped comma in ORG and a NOTE folded onto a line that
     * starts with a space.
     */
    private val twoCards = "BEGIN:VCARD\r\nVERSION:2.1\r\nN;CHARSET=UTF-8;ENCODING=QUOTED-PRINTABLE:M=C3=BCller;J=C3=BCrgen;;;\r\n" +
        "TEL;CELL:+49 30 1234567\r\nNOTE;ENCODING=QUOTED-PRINTABLE:first=0Asecond =\r\nline\r\nEND:VCARD\r\n" +
        "BEGIN:VCARD\r\nVERSION:3.0\r\nN:Lee;Ann;;;\r\nFN:Ann Lee\r\nTEL;TYPE=HOME:555-0101\r\nEMAIL:ann@example.com\r\n" +
        "ORG:Acme\\, Inc.\r\nTITLE:Engineer\r\nBDAY:1990-04-01\r\nNOTE:A note folded over two lines because it is longer than seve\r\n nty-five\r\nEND:VCARD\r\n"

    @Before
    fun phone() {
        PhoneContacts.install()
        PhoneDocuments.install()
        shadowOf(app).grantPermissions(READ_CONTACTS, WRITE_CONTACTS)
    }



    /** Opens uri as another app's VIEW does: ImportActivity hands it on to MainActivity. */
    private fun importOf(uri: Uri, shown: String): MainActivity {
        val trampoline = Robolectric.buildActivity(ImportActivity::class.java,
            Intent(Intent.ACTION_VIEW).setDataAndType(uri, "text/x-vcard")).setup().get()
        // ImportActivity only forwards the request: the intent it starts is taken from its shadow
        // and used to launch MainActivity.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(trampoline).nextStartedActivity).setup().get()
        runUntil { shown in screenTexts(main) }
        return main
    }

    private fun openSim(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        runUntil { "Import from SIM" in screenTexts(main) }
        tap(main, "Import from SIM")
        // Waits for the Import button of the SIM list.
        runUntil { "Import" in screenTexts(main) }
        return main
    }

    private fun runImport(activity: Activity): String {
        tap(activity, "Import")
        // The summary line gives the imported, skipped and failed counts, as in Imported 2.
        // Skipped: 0, failed: 0.
        runUntil { screenTexts(activity).any { it.startsWith("Imported") } }
        return screenTexts(activity).first { it.startsWith("Imported") }
    }

    private fun data() = PhoneContacts.rows("data")

    @Test
    fun aTwoCardFileImportsBothWithTheirFields() {
        val main = importOf(PhoneDocuments.write("Download/cards.vcf", twoCards.toByteArray()), "Ann Lee")
        assertTrue("Jürgen Müller" in screenTexts(main))
        assertEquals("Imported 2. Skipped: 0, failed: 0", runImport(main))
        val rows = data()
        // The expected rows show phone type 2 for CELL and 1 for HOME, the birthday with event
        // type 3, the comma unescaped, the note's soft break joined and the folded line unfolded.
        for (value in listOf("data2=Jürgen data3=Müller", "data1=+49 30 1234567 data2=2", "data1=first\nsecond line",
                "data2=Ann data3=Lee", "data1=555-0101 data2=1", "data1=ann@example.com", "data1=Acme, Inc.",
                "data4=Engineer", "data1=1990-04-01 data2=3", "longer than seventy-five")) {
            assertTrue(value, value in rows)
        }
    }

    @Test
    fun withSkipDuplicatesOnACardOfAnExistingContactIsSkipped() {
        // The stored number 555 0101 is formatted differently from the card's 555-0101, yet the
        // test expects that card to count as already present.
        PhoneContacts.addContact("Ann", "Lee", "555 0101", null, null, false, null, null)
        val main = importOf(PhoneDocuments.write("Download/cards.vcf", twoCards.toByteArray()), "Ann Lee")
        // The check compares with the contacts the app has loaded.
        runUntil { app.container.contactsSource.contacts.value.isNotEmpty() }
        assertEquals("Imported 1. Skipped: 1, failed: 0", runImport(main))
        // Exactly one name row for Ann Lee remains, so the skipped card added nothing.
        assertEquals(1, data().lines().count { "data2=Ann data3=Lee" in it })
    }

    @Test
    fun anUnreadableFileShowsTheError() {
        // The URI names a document that was never written, so reading it fails.
        val main = importOf(PhoneDocuments.documentUri("Download/missing.vcf"), "Import contacts")
        // Waits until the screen shows more than one text and no longer says Reading…, so the read
        // has ended.
        runUntil { screenTexts(main).size > 1 && "Reading…" !in screenTexts(main) }
        assertFalse("Import" in screenTexts(main))
        assertTrue(screenTexts(main).toString(), screenTexts(main).any { "missing.vcf" in it })
    }

    @Test
    fun leavingWhileTheFileIsReadSetsNoErrorAndReadsNoAccounts() {
        val uri = PhoneDocuments.write("Download/cards.vcf", twoCards.toByteArray())
        val error = mutableStateOf("")
        val account = mutableStateOf<ContactKey?>(null)
        // The import screen's effect, in a scope that is left as the read starts.
        runBlocking {
            launch {
                // The coroutine cancels itself before the load starts, so the load runs in a scope
                // that is already cancelled; join waits until it finishes.
                cancel()
                ContactLoadContinuation(app.container, uri.toString(), app, mutableStateOf(emptyList()), error,
                    mutableStateOf(emptyList()), account)(this)
            }.join()
        }
        // Both states keep their starting values: the cancelled load reported no error and picked
        // no account.
        assertEquals("", error.value)
        assertEquals(null, account.value)
    }

    @Test
    fun twoSimEntriesImport() {
        PhoneContacts.addSimEntry("Cy Tan", "555-0303", "cy@example.com")
        PhoneContacts.addSimEntry("Dee", "555-0404", null)
        val main = openSim()
        assertTrue(screenTexts(main).containsAll(listOf("Cy Tan", "Dee")))
        assertEquals("Imported 2. Skipped: 0, failed: 0", runImport(main))
        val rows = data()
        assertTrue(rows, "data1=Cy Tan" in rows && "data1=cy@example.com" in rows && "data1=555-0404" in rows)
    }

    private fun export(folder: Uri): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        // && binds tighter than ||, so a run with the gone document waits only for the Export
        // contacts button, while other runs wait for the three-contact count.
        runUntil { "3 contacts" in screenTexts(main) || "Export contacts" in screenTexts(main) && folder.toString().endsWith("gone") }
        tap(main, "Export contacts")
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.action)
        assertEquals("text/x-vcard", request.intent.type)
        // Answers the ACTION_CREATE_DOCUMENT request with the given URI as the chosen document.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(folder))
        runUntil { ShadowToast.getTextOfLatestToast() != null }
        return main
    }

    @Test
    fun exportingThreeContactsWritesThreeCardsThatReadBack() {
        PhoneContacts.addContact("Ann", "Lee", "555-0101", "ann@example.com", null, false, null, null)
        PhoneContacts.addContact("Bob", "Stone", "555-0202", null, null, false, null, null)
        PhoneContacts.addContact("Cy", "Tan", null, "cy@example.com", null, false, null, null)
        // An empty document that exists, so the export has somewhere to write.
        val document = PhoneDocuments.write("Documents/contacts.vcf", ByteArray(0))
        export(document)
        assertEquals("Exported 3 contacts", ShadowToast.getTextOfLatestToast())
        // Sorting by given name puts the cards in the order Ann, Bob, Cy, whatever order the
        // export wrote them in.
        val cards = VCardReader.read(PhoneDocuments.read(document)).sortedBy { it.name.givenName }
        assertEquals(listOf("Ann Lee", "Bob Stone", "Cy Tan"), cards.map { it.name.displayName })
        // Cy has no phone and Bob no email, so those lists are empty.
        assertEquals(listOf(listOf("555-0101"), listOf("555-0202"), emptyList()), cards.map { card -> card.phones.map { it.value } })
        assertEquals(listOf(listOf("ann@example.com"), emptyList(), listOf("cy@example.com")), cards.map { card -> card.emails.map { it.value } })
    }

    @Test
    fun aDocumentThatCannotBeOpenedShowsTheFailure() {
        PhoneContacts.addContact("Ann", "Lee", "555-0101", null, null, false, null, null)
        // Gone/gone was never written, so opening it for writing fails.
        export(PhoneDocuments.documentUri("Gone/gone"))
        assertEquals("Could not export the contacts", ShadowToast.getTextOfLatestToast())
    }
}
