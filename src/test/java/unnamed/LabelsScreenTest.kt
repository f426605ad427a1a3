/*
 * Checks the labels tab against the fake phone's contacts provider. The setup puts Ann and Bob
 * under Friends and leaves Cy with no label. The first test adds Cy to Friends from his detail
 * screen and watches the tab's count go from 2 to 3. The second test deletes the label and then
 * checks the provider. Every screen is reached by taps and waits, so each step starts only once
 * the previous step's text shows.
 */
package unnamed

import android.provider.ContactsContract.Contacts
import android.provider.ContactsContract.Groups
import device.PhoneContacts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.Tabs.tap
import unnamed.Tabs.tapWhenShown

/** The labels tab: each label with its member count, following memberships and deletes. */
@RunWith(RobolectricTestRunner::class)
class LabelsScreenTest {
    @Before
    fun phone() {
        PhoneContacts.install()
        PhoneContacts.addContact("Ann", "Lee", null, null, null, false, "Friends", null)
        PhoneContacts.addContact("Bob", "Stone", null, null, null, false, "Friends", null)
        PhoneContacts.addContact("Cy", "Dale", null, null, null, false, null, null)
    }

    /**
     * Counts the rows a provider query returns; the !! makes a null cursor fail the test at once.
     */
    private fun count(uri: android.net.Uri, selection: String?): Int =
        Tabs.app.contentResolver.query(uri, null, selection, null, null)!!.use { it.count }

    @Test
    fun aLabelCountsItsMembersAndAContactAddedFromTheDetail() {
        val activity = Tabs.start()
        tapWhenShown(activity, "Labels")
        runUntil { "2 contacts" in screenTexts(activity) }
        assertTrue("Friends" in screenTexts(activity))

        tap(activity, "Contacts")
        tapWhenShown(activity, "Cy Dale")
        tapWhenShown(activity, "Labels")
        tapWhenShown(activity, "Friends")
        // The labels row names it too once the membership is written.
        runUntil { screenTexts(activity).count { it == "Friends" } == 2 }
        tap(activity, "Done")
        tap(activity, "Back")
        tapWhenShown(activity, "Labels")
        runUntil { "3 contacts" in screenTexts(activity) }
        assertTrue("3 contacts" in screenTexts(activity))
    }

    @Test
    fun deletingALabelKeepsItsMembers() {
        val activity = Tabs.start()
        tapWhenShown(activity, "Labels")
        tapWhenShown(activity, "Delete")
        // The second tap waits until a Delete shows again and then taps the last one on screen.
        tapWhenShown(activity, "Delete")
        runUntil { "Friends" !in screenTexts(activity) }
        assertFalse("Friends" in screenTexts(activity))
        // No undeleted label remains in the provider, while all three contacts do, so deleting the
        // label removed no contact.
        assertEquals(0, count(Groups.CONTENT_URI, "${Groups.DELETED}=0"))
        assertEquals(3, count(Contacts.CONTENT_URI, null))
    }
}
