/*
 * Runs the app's own contact editor inside MainActivity. New contacts are typed and saved from the
 * list's New contact button, and existing ones are reached through openEditor, which goes from the
 * list to the detail, then More options, then Edit. Fields are found among the window's EditTexts
 * by hint or by current text, and every typing helper idles the main looper afterwards so the
 * screen takes the change before the next tap. Outcomes are read straight from the provider's Data
 * table through values() and rows(), so each test checks what was stored, not just what was drawn;
 * the detail screen, recognised by its Ringtone row, marks a finished save.
 */
package unnamed

import android.Manifest.permission.READ_CONTACTS
import android.Manifest.permission.WRITE_CONTACTS
import android.app.Activity
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Event
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.Data
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.raldevex.contactctrl.ContactCtrlApp
import com.raldevex.contactctrl.MainActivity
import com.raldevex.contactctrl.R
import device.PhoneContacts
import device.PhoneDocuments
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Creating and editing a contact in the app's editor, as on the phone. */
@RunWith(RobolectricTestRunner::class)
class EditScreenTest {
    private val app get() = RuntimeEnvironment.getApplication() as ContactCtrlApp

    @Before
    fun phone() {
        PhoneContacts.install()
        shadowOf(app).grantPermissions(READ_CONTACTS, WRITE_CONTACTS)
    }

    @Test
    fun aNewContactLandsInTheProviderAndItsDetailOpens() {
        val activity = launch()
        runUntil { "New contact" in screenTexts(activity) }
        tap(activity, "New contact")
        runUntil { "Add phone" in screenTexts(activity) }
        // The name fields are found by hint, so they must be empty fields showing First name and
        // Last name.
        type(activity, "First name", "Dee")
        type(activity, "Last name", "Moss")
        tap(activity, "Add phone")
        runUntil { field(activity, "Mobile") != null }
        type(activity, "Mobile", "5550101")
        // A second phone left blank is dropped.
        tap(activity, "Add phone")
        tap(activity, "Add email")
        typeEmail(activity, "dee@example.com")
        tap(activity, "Save")
        // Ringtone only appears on a contact's detail, so its presence means the save went through
        // and the detail opened.
        runUntil { "Ringtone" in screenTexts(activity) }

        assertTrue(screenTexts(activity).toString(), "Dee Moss" in screenTexts(activity) && "Ringtone" in screenTexts(activity))
        // There is one phone row holding the typed number; the blank second phone added above
        // wrote nothing.
        assertEquals(listOf("5550101"), values(Phone.CONTENT_ITEM_TYPE))
        assertEquals(listOf("dee@example.com"), values(Email.CONTENT_ITEM_TYPE))
    }

    @Test
    fun editingAPhoneUpdatesOnlyThatRow() {
        PhoneContacts.addContact("Ann", "Lee", "555-0101", "ann@example.com", null, false, null, null)
        // Snapshot of every Data row's ID and first data column, taken before editing.
        val before = rows()
        val activity = openEditor("Ann Lee")
        typeInto(activity, "555-0101", "555-0199")
        tap(activity, "Save")
        runUntil { "555-0199" in screenTexts(activity) && "Ringtone" in screenTexts(activity) }

        assertTrue(screenTexts(activity).toString(), "Ringtone" in screenTexts(activity))
        val after = rows()
        // The same IDs before and after mean the save updated rows in place rather than deleting
        // and reinserting them.
        assertEquals(before.keys, after.keys)
        // Every value stays the same except the edited number, so the name and email rows were not
        // touched.
        assertEquals(before.mapValues { if (it.value == "555-0101") "555-0199" else it.value }, after)
    }

    @Test
    fun aSaveTheAccountRefusesShowsWhyAndKeepsTheForm() {
        // The test expects saves of this contact to be refused by its account.
        PhoneContacts.addContact("Ann", "Lee", "555-0101", null, null, false, null, "com.whatsapp:+15550101")
        val activity = openEditor("Ann Lee")
        type(activity, "Last name", "Moss")
        tap(activity, "Save")
        runUntil { ShadowToast.getTextOfLatestToast() != null }

        // The refusal is shown as the read_only_body string, and the edited last name stays in the
        // form.
        assertEquals(app.getString(R.string.read_only_body), ShadowToast.getTextOfLatestToast())
        assertEquals("Moss", field(activity, "Last name")!!.text.toString())
        // data3 is the structured name's family name column; it still holds Lee, so nothing was
        // written.
        assertEquals(listOf("Lee"), values(android.provider.ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, "data3"))
    }

    @Test
    fun aTypeChosenInTheSheetIsSaved() {
        val activity = launch()
        runUntil { "New contact" in screenTexts(activity) }
        tap(activity, "New contact")
        runUntil { "Add phone" in screenTexts(activity) }
        type(activity, "First name", "Dee")
        tap(activity, "Add phone")
        runUntil { field(activity, "Mobile") != null }
        tap(activity, "Type")
        // Choosing Home in the type sheet renames the field, which is why the next line finds it
        // by the hint Home.
        tap(activity, "Home")
        type(activity, "Home", "5550101")
        tap(activity, "Save")
        runUntil { "Ringtone" in screenTexts(activity) }

        // data2 is the phone type column; Phone.TYPE_HOME is stored as its number in text.
        assertEquals(listOf(Phone.TYPE_HOME.toString()), values(Phone.CONTENT_ITEM_TYPE, "data2"))
    }

    @Test
    fun anEventAddedWithItsButtonIsSavedAsABirthday() {
        val activity = launch()
        runUntil { "New contact" in screenTexts(activity) }
        tap(activity, "New contact")
        runUntil { "Add event" in screenTexts(activity) }
        type(activity, "First name", "Dee")
        tap(activity, "Add event")
        // The Add event button gives a field with the hint Birthday; data1 holds the date as typed
        // and data2 the birthday type.
        type(activity, "Birthday", "1985-07-09")
        tap(activity, "Save")
        runUntil { "Ringtone" in screenTexts(activity) }

        assertEquals(listOf("1985-07-09"), values(Event.CONTENT_ITEM_TYPE))
        assertEquals(listOf(Event.TYPE_BIRTHDAY.toString()), values(Event.CONTENT_ITEM_TYPE, "data2"))
    }

    @Test
    fun aChosenPhotoIsSavedAsThePhotoRow() {
        PhoneDocuments.install()
        val png = java.io.ByteArrayOutputStream().also {
            // A 4 by 4 bitmap compressed as PNG at quality 100 gives a small valid image whose
            // exact bytes are kept for the final comparison.
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        val picture = PhoneDocuments.write("Download/me.png", png)
        val activity = launch()
        runUntil { "New contact" in screenTexts(activity) }
        tap(activity, "New contact")
        runUntil { "Photo" in screenTexts(activity) }
        type(activity, "First name", "Dee")
        tap(activity, "Photo")
        tap(activity, "Choose photo")
        // Choose photo must start an ACTION_OPEN_DOCUMENT request; the test answers it with the
        // written picture's URI, as if the user had picked it.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(android.content.Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, android.content.Intent().setData(picture))
        // The picture is decoded off the main thread; then the sheet offers to remove it.
        runUntil { tap(activity, "Photo"); "Remove photo" in screenTexts(activity) }
        tap(activity, "Save")
        runUntil { "Ringtone" in screenTexts(activity) }

        val photos = app.contentResolver.query(Data.CONTENT_URI, arrayOf(android.provider.ContactsContract.CommonDataKinds.Photo.PHOTO),
            "${Data.MIMETYPE}=?", arrayOf(android.provider.ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE), null)!!.use {
            // Blobs are turned into lists because arrays compare by reference, while lists compare
            // element by element.
            generateSequence { if (it.moveToNext()) it.getBlob(0).toList() else null }.toList()
        }
        // The stored photo is byte for byte the chosen PNG.
        assertEquals(listOf(png.toList()), photos)
    }

    private fun launch(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()

    /** Opens [name]'s detail from the list and its menu's Edit. */
    private fun openEditor(name: String): MainActivity {
        val activity = launch()
        runUntil { name in screenTexts(activity) }
        tap(activity, name)
        runUntil { "Ringtone" in screenTexts(activity) }
        tap(activity, "More options")
        runUntil { "Edit" in screenTexts(activity) }
        tap(activity, "Edit")
        runUntil { "Save" in screenTexts(activity) }
        return activity
    }


    private fun editTexts(activity: Activity) = views(activity.window.decorView).filterIsInstance<EditText>()

    /**
     * Returns null when no field has the hint, which lets callers wait on it; hints are compared
     * as strings because a hint may be absent.
     */
    private fun field(activity: Activity, hint: String) = editTexts(activity).firstOrNull { it.hint?.toString() == hint }

    private fun type(activity: Activity, hint: String, text: String) {
        // Fails with a null pointer error when no field shows that hint.
        field(activity, hint)!!.setText(text)
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun typeInto(activity: Activity, shown: String, text: String) {
        // Finds the field by the text it shows, for fields already filled from the provider.
        editTexts(activity).first { it.text.toString() == shown }.setText(text)
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Types into the e-mail field: the last field above "Add email". */
    private fun typeEmail(activity: Activity, text: String) {
        val all = views(activity.window.decorView)
        // EditText is excluded because it is itself a TextView and only the button label must
        // match; if no label matches, the index is -1 and subList throws.
        val add = all.indexOfFirst { it is TextView && it !is EditText && it.text.toString() == "Add email" }
        all.subList(0, add).filterIsInstance<EditText>().last().setText(text)
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }


    /**
     * Defaults to data1, the main value column of each data kind; values come back in cursor
     * order.
     */
    private fun values(mime: String, column: String = "data1"): List<String> =
        app.contentResolver.query(Data.CONTENT_URI, arrayOf(column), "${Data.MIMETYPE}=?", arrayOf(mime), null)!!.use {
            generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList()
        }

    private fun rows(): Map<Long, String?> =
        app.contentResolver.query(Data.CONTENT_URI, arrayOf(Data._ID, Data.DATA1), null, null, null)!!.use {
            // Maps each Data row's _ID to its DATA1 text, which may be null; IDs are unique, so no
            // entry is lost.
            generateSequence { if (it.moveToNext()) it.getLong(0) to it.getString(1) else null }.toMap()
        }
}
