/*
 * Opens a contact's detail from the launcher's contacts list and checks what it shows and what its
 * actions do to the contacts provider. openDetail taps the name and waits for the Ringtone row as
 * the sign that the detail is drawn. askToDeleteAnn goes on to the delete confirmation. Results
 * are read back by querying the provider or the shadow activity's started intents. The last test
 * swaps in RefusingProvider under the contacts authority so that the delete fails.
 */
package unnamed

import android.Manifest.permission.READ_CONTACTS
import android.Manifest.permission.WRITE_CONTACTS
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.media.RingtoneManager
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.Contacts
import android.provider.ContactsContract.Data
import android.provider.ContactsContract.RawContacts
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.raldevex.contactctrl.ContactCtrlApp
import com.raldevex.contactctrl.MainActivity
import device.PhoneContacts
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

/** A contact's detail, opened from the contacts list as on the phone. */
@RunWith(RobolectricTestRunner::class)
class DetailScreenTest {
    private val app get() = RuntimeEnvironment.getApplication() as ContactCtrlApp

    @Before
    fun phone() {
        PhoneContacts.install()
        shadowOf(app).grantPermissions(READ_CONTACTS, WRITE_CONTACTS)
    }

    /** Starts the app from the launcher and taps the contact [name] in the list. */
    private fun openDetail(name: String): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        runUntil { name in screenTexts(activity) }
        tap(activity, name)
        // The Ringtone row is taken as the sign that the detail screen is up.
        runUntil { "Ringtone" in screenTexts(activity) }
        return activity
    }



    /**
     * The first raw contact's id. Each test that uses it has put in a single contact, so it is
     * Ann's.
     */
    private fun rawContactId(): Long =
        app.contentResolver.query(RawContacts.CONTENT_URI, arrayOf(RawContacts._ID), null, null, null)!!.use {
            it.moveToFirst()
            it.getLong(0)
        }

    @Test
    fun eachPhoneEmailAndBirthdayShowsWithItsTypeLabel() {
        PhoneContacts.addContact("Ann", "Lee", "555-0101", "ann@example.com", "1990-04-02", false, null, null)
        // A second, work phone added straight to the data table under Ann's raw contact, so the
        // detail must list two numbers.
        val work = ContentValues().apply {
            put(Data.RAW_CONTACT_ID, rawContactId())
            put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
            put(Phone.NUMBER, "555-0102")
            put(Phone.TYPE, Phone.TYPE_WORK)
        }
        app.contentResolver.insert(Data.CONTENT_URI, work)
        val shown = screenTexts(openDetail("Ann Lee"))

        // Each phone row is number, type label and a Message action. The email and birthday rows
        // are value then label, with the birthday written out in full, year included.
        val rows = listOf("555-0101", "Mobile", "Message", "555-0102", "Work", "Message", "ann@example.com", "Home", "April 2, 1990", "Birthday")
        // Slicing from the first number skips the header texts above the rows.
        val first = shown.indexOf("555-0101")
        assertEquals(rows, shown.subList(first, first + rows.size))
        // A contact of the phone itself may be changed.
        assertFalse("Read-only" in shown)
    }

    @Test
    fun tappingAPhoneDialsIt() {
        PhoneContacts.addContact("Ann", "Lee", "555-0101", null, null, false, null, null)
        val activity = openDetail("Ann Lee")

        tap(activity, "555-0101")
        // The tap should open the dialler, not place a call: ACTION_DIAL with a tel: URI of the
        // number as shown.
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals(Uri.parse("tel:555-0101"), dial.data)
    }

    @Test
    fun aContactOfAnAccountThatOnlyDownloadsIsReadOnly() {
        // The last argument puts Ann in a com.whatsapp account; for such a contact the detail must
        // show Read-only.
        PhoneContacts.addContact("Ann", "Lee", "555-0101", null, null, false, null, "com.whatsapp:+15550101")
        assertTrue("Read-only" in screenTexts(openDetail("Ann Lee")))
    }

    @Test
    fun aContactThatIsGoneShowsNotFoundAndGoesBack() {
        val ann = PhoneContacts.addContact("Ann", "Lee", "555-0101", null, null, false, null, null)
        val activity = openDetail("Ann Lee")

        // Deletes Ann while her detail is open. The screen should toast and return to the now
        // empty list.
        app.contentResolver.delete(ann, null, null)
        runUntil { "No contacts" in screenTexts(activity) }
        assertEquals("Contact not found", ShadowToast.getTextOfLatestToast())
        assertTrue("No contacts" in screenTexts(activity))
    }

    @Test
    fun theLabelsDialogAddsAndRemovesTheContact() {
        // Bob is added so that Work exists as a label to pick.
        PhoneContacts.addContact("Ann", "Lee", null, null, null, false, "Family", null)
        PhoneContacts.addContact("Bob", "Stone", null, null, null, false, "Work", null)
        val activity = openDetail("Ann Lee")
        // The labels row names the contact's labels once they are read.
        runUntil { "Family" in screenTexts(activity) }

        // Labels opens a dialog whose Done button shows that it is open.
        tap(activity, "Labels")
        runUntil { "Done" in screenTexts(activity) }
        tap(activity, "Work")
        // While the dialog is open, the labels row reads both labels joined by a comma and a
        // space.
        runUntil { "Family, Work" in screenTexts(activity) }
        tap(activity, "Family")
        runUntil { "Family, Work" !in screenTexts(activity) }
        tap(activity, "Done")
        // After Done, the row should show only Work.
        runUntil { "Done" !in screenTexts(activity) }
        assertTrue("Work" in screenTexts(activity))
        assertFalse("Family" in screenTexts(activity))
    }

    @Test
    fun thePickedRingtoneBecomesTheContactsRingtone() {
        val ann = PhoneContacts.addContact("Ann", "Lee", null, null, null, false, null, null)
        val activity = openDetail("Ann Lee")

        tap(activity, "Ringtone")
        // The Ringtone tap should start the system ringtone picker for a result. The result is
        // then fed back as if a tone had been picked.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.action)
        val tone = Uri.parse("content://media/internal/audio/media/7")
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone))

        // Reads CUSTOM_RINGTONE from Ann's contact URI, the one addContact returned.
        fun ringtone() = app.contentResolver.query(ann, arrayOf(Contacts.CUSTOM_RINGTONE), null, null, null)!!.use {
            it.moveToFirst()
            it.getString(0)
        }
        // The write lands off the main thread, so this polls until the column is set.
        runUntil { ringtone() != null }
        assertEquals(tone.toString(), ringtone())
    }

    @Test
    fun theMenuStarsTheContact() {
        PhoneContacts.addContact("Ann", "Lee", "555-0101", null, null, false, null, null)
        val activity = openDetail("Ann Lee")
        tap(activity, "More options")
        runUntil { "Add to favourites" in screenTexts(activity) }
        tap(activity, "Add to favourites")
        // The star lands off the main thread, so starred() is polled until it reads 1.
        runUntil { starred() == 1 }
        assertEquals(1, starred())
    }

    /** Opens Ann's detail and its delete confirmation. */
    private fun askToDeleteAnn(): MainActivity {
        PhoneContacts.addContact("Ann", "Lee", "555-0101", null, null, false, null, null)
        val activity = openDetail("Ann Lee")
        tap(activity, "More options")
        runUntil { "Delete" in screenTexts(activity) }
        tap(activity, "Delete")
        // The confirmation's title shows the dialog is up, and the caller's next tap on Delete is
        // meant for its confirm button.
        runUntil { "Delete this contact?" in screenTexts(activity) }
        return activity
    }

    @Test
    fun deletingFromTheDetailRemovesTheContactAndItsRawContacts() {
        val activity = askToDeleteAnn()
        tap(activity, "Delete")
        runUntil { count(Contacts.CONTENT_URI, null) == 0 }
        assertEquals(0, count(Contacts.CONTENT_URI, null))
        // A raw contact can remain as a row flagged DELETED, so only rows with DELETED=0 are
        // counted, and none may remain.
        assertEquals(0, count(RawContacts.CONTENT_URI, "${RawContacts.DELETED}=0"))
    }

    /** A phone that refuses the write (as when the app may no longer change contacts). */
    class RefusingProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<String>?): Int = throw SecurityException("Permission Denial")
    }

    @Test
    fun aRefusedDeleteShowsDeleteFailedAndStays() {
        val activity = askToDeleteAnn()
        // Registered only after the detail is open, so the screen loaded through the real provider
        // and only the delete meets the refusal.
        Robolectric.setupContentProvider(RefusingProvider::class.java, ContactsContract.AUTHORITY)
        tap(activity, "Delete")
        // Polls until any toast has been shown.
        runUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Could not delete the contact", ShadowToast.getTextOfLatestToast())
        // The Ringtone row still showing means the screen stayed on the detail.
        assertTrue("Ringtone" in screenTexts(activity))
    }

    /**
     * STARRED of the first contact row; the test that reads it has only one contact.
     */
    private fun starred(): Int =
        app.contentResolver.query(Contacts.CONTENT_URI, arrayOf(Contacts.STARRED), null, null, null)!!.use { it.moveToFirst(); it.getInt(0) }

    /**
     * Number of rows in uri that match selection; a null selection counts every row.
     */
    private fun count(uri: Uri, selection: String?): Int =
        app.contentResolver.query(uri, arrayOf("_id"), selection, null, null)!!.use { it.count }
}
