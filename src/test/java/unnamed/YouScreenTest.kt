/*
 * Checks the You tab against the fake phone's profile, which PhoneContacts.setProfile writes. The
 * tab must show the owner's name, phone and email, and follow later writes. Another test edits the
 * card through the editor and reads the profile's phone rows back. The last test follows the Find
 * duplicates link out of the tabs.
 */
package unnamed

import android.app.Activity
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.Contacts
import android.provider.ContactsContract.Data
import android.provider.ContactsContract.Profile
import android.widget.EditText
import device.PhoneContacts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.Tabs.tapWhenShown

/** The You tab: the owner's profile card, and links to the destinations no tab reaches. */
@RunWith(RobolectricTestRunner::class)
class YouScreenTest {
    @Test
    fun theYouTabShowsTheProfileAndFollowsItsChanges() {
        PhoneContacts.install()
        PhoneContacts.setProfile("Pat", "Owner", "555-0100", "pat@example.com")
        val activity = Tabs.start()
        tapWhenShown(activity, "You")
        runUntil { "Pat Owner" in screenTexts(activity) }
        assertTrue(screenTexts(activity).containsAll(listOf("Pat Owner", "555-0100", "pat@example.com")))

        // Rewrites the profile with a new phone and no email; the open screen must show the new
        // number and drop the email.
        PhoneContacts.setProfile("Pat", "Owner", "555-0199", null)
        runUntil { "555-0199" in screenTexts(activity) }
        assertTrue("555-0199" in screenTexts(activity))
        assertFalse("pat@example.com" in screenTexts(activity))
    }

    @Test
    fun theEditActionSavesTheOwnersCardThroughTheEditor() {
        PhoneContacts.install()
        PhoneContacts.setProfile("Pat", "Owner", "555-0100", null)
        val activity = Tabs.start()
        tapWhenShown(activity, "You")
        tapWhenShown(activity, "Edit")
        // The field is found by its text, so it exists only once the editor has loaded the card's
        // 555-0100.
        runUntil { phoneField(activity) != null }
        phoneField(activity)!!.setText("555-0199")
        tapWhenShown(activity, "Save")

        // Reads the phone numbers of the profile's data rows, one per row, in cursor order.
        fun phones() = RuntimeEnvironment.getApplication().contentResolver.query(
            Uri.withAppendedPath(Profile.CONTENT_URI, Contacts.Data.CONTENT_DIRECTORY), arrayOf(Phone.NUMBER),
            "${Data.MIMETYPE}=?", arrayOf(Phone.CONTENT_ITEM_TYPE), null,
        )!!.use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
        // Exactly one phone, the new one, must remain, so saving replaced the old number rather
        // than adding a second.
        runUntil { phones() == listOf("555-0199") }
        assertEquals(listOf("555-0199"), phones())
    }

    private fun phoneField(activity: Activity) =
        views(activity.window.decorView).filterIsInstance<EditText>().firstOrNull { it.text.toString() == "555-0100" }

    @Test
    fun theYouTabLinksToFindDuplicates() {
        PhoneContacts.install()
        val activity = Tabs.start()
        tapWhenShown(activity, "You")
        // Checks that the tab shows the Private contacts link before the test leaves through Find
        // duplicates.
        assertTrue("Private contacts" in screenTexts(activity))
        tapWhenShown(activity, "Find duplicates")
        // The link leaves the tabs: only top-level destinations show them.
        runUntil { "You" !in screenTexts(activity) }
        assertTrue("You" !in screenTexts(activity))
    }
}
