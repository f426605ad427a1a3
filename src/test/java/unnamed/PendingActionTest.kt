/*
 * Launches MainActivity the way another app would: with a view intent for a lookup URI, a
 * show-or-create intent for a tel: number, or an insert-or-edit intent that carries a phone. It
 * then runs the app until the expected screen shows. Screens are judged only by their visible
 * texts. start returns those texts, and detailOf and newContact classify them. Each assertion
 * passes the list as its message, so a failure shows what was on screen. Both contacts permissions
 * are granted before each test.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.raldevex.contactctrl.ContactCtrlApp
import com.raldevex.contactctrl.MainActivity
import com.raldevex.contactctrl.R
import device.PhoneContacts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Another app's contacts intents reach MainActivity and open their destination. */
@RunWith(RobolectricTestRunner::class)
class PendingActionTest {
    private val app get() = RuntimeEnvironment.getApplication() as ContactCtrlApp

    @Before
    fun phone() {
        PhoneContacts.install()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
    }

    @Test
    fun viewOfALookupUriOpensTheContact() {
        val uri = PhoneContacts.addContact("Ann", "Lee", "555-0100", null, null, false, null, null)
        val screen = start(Intent(Intent.ACTION_VIEW, uri)) { detailOf("Ann Lee", it) }
        assertTrue(screen.toString(), detailOf("Ann Lee", screen))
        // After the detail shows, the container's pending action is null, because handling the
        // intent consumed it.
        assertNull(app.container.pendingAction.value)
    }

    @Test
    fun showOrCreateFindsTheContactWithTheNumber() {
        PhoneContacts.addContact("Bob", "Brown", "555-0100", null, null, false, null, null)
        // The intent's number has no dash while the stored one is 555-0100, so the lookup must
        // match across formatting.
        val screen = start(showOrCreate("tel:5550100")) { detailOf("Bob Brown", it) }
        assertTrue(screen.toString(), detailOf("Bob Brown", screen))
    }

    @Test
    fun showOrCreateOfAnUnknownNumberOpensANewContactWithIt() {
        PhoneContacts.addContact("Bob", "Brown", "555-0100", null, null, false, null, null)
        // The editor takes the prefilled number into its form.
        val screen = start(showOrCreate("tel:555-0199")) { newContact(it) && "555-0199" in it }
        assertTrue(screen.toString(), newContact(screen) && "555-0199" in screen)
    }

    /** Whether the screen is the detail of the contact [name]: its name above its ringtone row. */
    private fun detailOf(name: String, screen: List<String>) = name in screen && "Ringtone" in screen

    /** Whether the screen is the new-contact editor: its title without the tabs (the list has a New contact button). */
    private fun newContact(screen: List<String>) =
        app.getString(R.string.new_contact) in screen && app.getString(R.string.tab_contacts) !in screen

    @Test
    fun insertOrEditAddsThePhoneToTheChosenContact() {
        PhoneContacts.addContact("Ann", "Lee", "555-0101", null, null, false, null, null)
        // With this type the app lists the contacts to choose from. Tapping Ann Lee opens her
        // editor with 5550199 added, and Save writes it.
        val intent = Intent(Intent.ACTION_INSERT_OR_EDIT).setType("vnd.android.cursor.item/contact")
            .putExtra(ContactsContract.Intents.Insert.PHONE, "5550199")
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        runUntil { "Ann Lee" in screenTexts(activity) }
        tap(activity, "Ann Lee")
        runUntil { "5550199" in screenTexts(activity) }
        tap(activity, app.getString(R.string.save))
        // The set holds every phone number in the provider, so it must contain both the old and
        // the added number and nothing else.
        runUntil { phones() == setOf("555-0101", "5550199") }
        assertEquals(setOf("555-0101", "5550199"), phones())
    }

    /**
     * Reads the NUMBER column of every phone row; because the result is a set, a repeated number
     * counts once.
     */
    private fun phones(): Set<String> =
        app.contentResolver.query(Phone.CONTENT_URI, arrayOf(Phone.NUMBER), null, null, null)!!.use { c ->
            buildSet { while (c.moveToNext()) add(c.getString(0)) }
        }


    private fun showOrCreate(data: String) = Intent("com.android.contacts.action.SHOW_OR_CREATE_CONTACT", Uri.parse(data))

    /** Starts MainActivity with [intent] and runs it, the provider work included, until [shown] holds. */
    private fun start(intent: Intent, shown: (List<String>) -> Boolean): List<String> {
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        runUntil { shown(screenTexts(activity)) }
        // Reads the texts again after the wait, for the caller to assert on and to print on
        // failure.
        return screenTexts(activity)
    }
}
