/*
 * Exercises EditActivity as another app would, sending insert, edit, insert-or-edit and view
 * intents and reading the result the activity sets through its Robolectric shadow. Each test seeds
 * PhoneContacts and starts the activity with start(), which pins the component to EditActivity. It
 * then waits for the expected text, taps Save or Back, and checks the result code; for saves it
 * also checks which contact the returned URI resolves to in the provider. The recreation test
 * keeps the ActivityController so it can recreate the same activity and check that the typed name
 * survives.
 */
package unnamed

import android.Manifest.permission.READ_CONTACTS
import android.Manifest.permission.WRITE_CONTACTS
import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.Contacts
import android.provider.ContactsContract.Data
import android.provider.ContactsContract.RawContacts
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.raldevex.contactctrl.ContactCtrlApp
import com.raldevex.contactctrl.EditActivity
import device.PhoneContacts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Another app asks EditActivity to insert or edit a contact and gets the result back. */
@RunWith(RobolectricTestRunner::class)
class EditActivityTest {
    private val app get() = RuntimeEnvironment.getApplication() as ContactCtrlApp

    @Before
    fun phone() {
        PhoneContacts.install()
        shadowOf(app).grantPermissions(READ_CONTACTS, WRITE_CONTACTS)
    }

    @Test
    fun insertWithNameAndPhoneReturnsTheNewContactsUri() {
        // The insert form is prefilled from the Insert.NAME and Insert.PHONE extras; the number
        // appearing on screen shows the extras were read.
        val intent = Intent(Intent.ACTION_INSERT).setType(Contacts.CONTENT_TYPE)
            .putExtra(ContactsContract.Intents.Insert.NAME, "Dee Moss")
            .putExtra(ContactsContract.Intents.Insert.PHONE, "5550123")
        val activity = start(intent)
        runUntil { "5550123" in screenTexts(activity) }
        tap(activity, "Save")
        runUntil { activity.isFinishing }

        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The returned data URI must resolve to a contact row; its _ID then selects that contact's
        // phone rows in the Data table.
        val contactId = app.contentResolver.query(result.resultIntent.data!!, arrayOf(Contacts._ID), null, null, null)!!.use { it.moveToFirst(); it.getLong(0) }
        val phones = app.contentResolver.query(Data.CONTENT_URI, arrayOf(Phone.NUMBER), "${Data.CONTACT_ID}=? AND ${Data.MIMETYPE}=?", arrayOf("$contactId", Phone.CONTENT_ITEM_TYPE), null)!!.use { it.moveToFirst(); it.getString(0) }
        assertEquals("5550123", phones)
    }

    @Test
    fun editOfAContactReturnsItsUri() {
        val ann = PhoneContacts.addContact("Ann", "Lee", "555-0101", null, null, false, null, null)
        val activity = start(Intent(Intent.ACTION_EDIT, ann))
        runUntil { "555-0101" in screenTexts(activity) }
        // Picks the field by its current text, so this relies on the number being shown exactly as
        // stored.
        editTexts(activity).first { it.text.toString() == "555-0101" }.setText("555-0199")
        tap(activity, "Save")
        runUntil { activity.isFinishing }

        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // Compares contact IDs rather than URIs, so two different URI forms for the same contact
        // still match.
        assertEquals(id(ann), id(result.resultIntent.data!!))
    }

    @Test
    fun editOfARawContactOrOfADataRowOpensItsContact() {
        PhoneContacts.addContact("Ann", "Lee", "555-0101", null, null, false, null, null)
        // Takes the first raw contact and the first phone data row; with only Ann added, both
        // belong to her.
        val raw = app.contentResolver.query(RawContacts.CONTENT_URI, arrayOf(RawContacts._ID), null, null, null)!!
            .use { it.moveToFirst(); it.getLong(0) }
        val phone = app.contentResolver.query(Data.CONTENT_URI, arrayOf(Data._ID), "${Data.MIMETYPE}=?",
            arrayOf(Phone.CONTENT_ITEM_TYPE), null)!!.use { it.moveToFirst(); it.getLong(0) }
        // A raw contact URI and a Data row URI, each of which should open the contact that owns
        // it.
        for (uri in listOf(ContentUris.withAppendedId(RawContacts.CONTENT_URI, raw), ContentUris.withAppendedId(Data.CONTENT_URI, phone))) {
            val activity = start(Intent(Intent.ACTION_EDIT, uri))
            // Finishing also ends the wait, so a URI the activity rejects fails at the assert
            // below, whose message names that URI.
            runUntil { "555-0101" in screenTexts(activity) || activity.isFinishing }
            assertTrue(uri.toString(), "555-0101" in screenTexts(activity))
        }
    }

    @Test
    fun insertOrEditOpensTheExtrasAsANewContact() {
        PhoneContacts.addContact("Ann", "Lee", "555-0101", null, null, false, null, null)
        val intent = Intent(Intent.ACTION_INSERT_OR_EDIT).setType(Contacts.CONTENT_ITEM_TYPE)
            .putExtra(ContactsContract.Intents.Insert.NAME, "Dee Moss")
            .putExtra(ContactsContract.Intents.Insert.PHONE, "5550123")
        val activity = start(intent)
        runUntil { "5550123" in screenTexts(activity) }
        // The extras open a new contact even though Ann exists; the count of 2 below confirms that
        // Save inserted a contact rather than overwriting Ann.
        assertTrue(screenTexts(activity).toString(), "New contact" in screenTexts(activity) && "Dee Moss" in screenTexts(activity))
        tap(activity, "Save")
        runUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(2, app.contentResolver.query(Contacts.CONTENT_URI, arrayOf(Contacts._ID), null, null, null)!!.use { it.count })
    }

    @Test
    fun backReturnsCanceled() {
        val activity = start(Intent(Intent.ACTION_INSERT).setType(Contacts.CONTENT_TYPE))
        runUntil { "Save" in screenTexts(activity) }
        // onBackPressed is deprecated, hence the suppression; it stands in for the user pressing
        // Back.
        @Suppress("DEPRECATION") activity.onBackPressed()
        runUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    fun viewFinishesAtOnce() {
        val ann = PhoneContacts.addContact("Ann", "Lee", "555-0101", null, null, false, null, null)
        val activity = start(Intent(Intent.ACTION_VIEW, ann))
        // Checked right after setup with no waiting: VIEW makes the activity finish before it
        // draws anything.
        assertTrue(activity.isFinishing)
        assertTrue(screenTexts(activity).isEmpty())
    }

    @Test
    fun theFormOutlivesTheActivitysRecreation() {
        val controller = Robolectric.buildActivity(EditActivity::class.java,
            Intent(Intent.ACTION_INSERT).setType(Contacts.CONTENT_TYPE).setClass(app, EditActivity::class.java)).setup()
        runUntil { "Save" in screenTexts(controller.get()) }
        editTexts(controller.get()).first { it.hint?.toString() == "First name" }.setText("Dee")
        // Idles the main looper so the typed name reaches the screen's state before the activity
        // is torn down.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        controller.recreate()
        val activity = controller.get()
        runUntil { editTexts(activity).any { it.text.toString() == "Dee" } }

        // The message lists every field's text, which shows where the name went if it was lost.
        assertTrue(editTexts(activity).map { it.text.toString() }.toString(), editTexts(activity).any { it.text.toString() == "Dee" })
    }

    /**
     * setClass makes the intent explicit, so it reaches EditActivity whatever its action or type;
     * setup takes the activity through create, start and resume.
     */
    private fun start(intent: Intent): EditActivity =
        Robolectric.buildActivity(EditActivity::class.java, intent.setClass(app, EditActivity::class.java)).setup().get()

    /**
     * Reads _ID from the first row the URI returns; an empty cursor makes getLong throw.
     */
    private fun id(uri: Uri): Long =
        app.contentResolver.query(uri, arrayOf(Contacts._ID), null, null, null)!!.use { it.moveToFirst(); it.getLong(0) }


    private fun editTexts(activity: Activity) = views(activity.window.decorView).filterIsInstance<EditText>()

}
