/*
 * Starts the app from its launch intent with both contacts permissions granted and reads the
 * contacts list as the TextView texts under the content view. The repository loads off the main
 * thread, so each test polls with waitFor and then asserts on the last screen it saw. The tests
 * cover sections and favourites, a contact added while the list is open, and the account filter
 * sheet.
 */
package unnamed

import android.Manifest.permission.READ_CONTACTS
import android.Manifest.permission.WRITE_CONTACTS
import android.os.Looper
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

/** The contacts list as the launcher starts it, with contacts put in the phone's provider. */
@RunWith(RobolectricTestRunner::class)
class ContactsScreenTest {
    private val app get() = RuntimeEnvironment.getApplication() as ContactCtrlApp

    @Before
    fun phone() {
        PhoneContacts.install()
        shadowOf(app).grantPermissions(READ_CONTACTS, WRITE_CONTACTS)
    }

    private fun start(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()


    private fun textViews(activity: MainActivity) = views(activity.findViewById<View>(android.R.id.content)!!).filterIsInstance<TextView>()

    private fun shown(activity: MainActivity) = textViews(activity).map { it.text.toString() }

    /** Runs the app (its looper, and the repository's loads on background threads) until the screen passes the test. */
    private fun waitFor(activity: MainActivity, test: (List<String>) -> Boolean): List<String> {
        // A longer limit than runUntil's five seconds.
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val shown = shown(activity)
            // At the deadline the last screen is returned anyway, so a timeout shows up as a
            // failed assertion on its contents.
            if (test(shown) || System.currentTimeMillis() > deadline) return shown
            Thread.sleep(10)
        }
    }


    /** What the list shows from the favourites' header to the new-contact button. */
    private fun list(shown: List<String>) = shown.subList(shown.indexOf("Favourites"), shown.indexOf("New contact"))

    @Test
    fun contactsShowInSectionsInSortOrderWithStarredOnesUnderFavourites() {
        PhoneContacts.addContact("Bob", "Stone", null, "bob@example.com", null, false, null, null)
        PhoneContacts.addContact("Ann", "Lee", "555-0101", null, null, true, null, null)
        val activity = start()
        // Waits for both names, since the load finishes off the main thread.
        val shown = waitFor(activity) { "Bob Stone" in it && "Ann Lee" in it }
        // Each row is the avatar's initials and the name.
        assertEquals(listOf("Favourites", "AL", "Ann Lee", "A", "AL", "Ann Lee", "B", "BS", "Bob Stone"), list(shown))
        // The count takes Ann once, even though she has two rows.
        assertTrue("2 contacts" in shown)
    }

    @Test
    fun aContactAddedLaterAppearsWithoutARestart() {
        val activity = start()
        // The empty provider shows "No contacts" first; Cy is added only after that, while the
        // list is open.
        assertTrue("No contacts" in waitFor(activity) { "No contacts" in it })

        PhoneContacts.addContact("Cy", "Dale", null, null, null, false, null, null)
        val shown = waitFor(activity) { "Cy Dale" in it }
        assertTrue("Cy Dale" in shown)
        assertFalse("No contacts" in shown)
    }

    @Test
    fun theFilterByAccountShowsOnlyThatAccountsContacts() {
        PhoneContacts.addContact("Ann", "Lee", null, null, null, false, null, "com.google:ann@example.com")
        PhoneContacts.addContact("Bob", "Stone", null, null, null, false, null, null)
        val activity = start()
        waitFor(activity) { "Bob Stone" in it && "Ann Lee" in it }

        tap(activity, "Filter")
        // The sheet is expected to label the account as "Google", a middle dot (U+00B7) and the
        // account name.
        val account = "Google \u00b7 ann@example.com"
        // Besides the account, the sheet also offers a Device entry.
        assertTrue("Device" in waitFor(activity) { account in it })
        tap(activity, account)
        // Polling until Bob leaves the screen checks that the filter took effect.
        val shown = waitFor(activity) { "Bob Stone" !in it }
        assertTrue("Ann Lee" in shown)
        assertFalse("Bob Stone" in shown)
        // Choosing closed the sheet.
        assertFalse(account in shown)
    }
}
