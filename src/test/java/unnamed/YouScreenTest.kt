package unnamed

import device.PhoneContacts
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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

        PhoneContacts.setProfile("Pat", "Owner", "555-0199", null)
        runUntil { "555-0199" in screenTexts(activity) }
        assertTrue("555-0199" in screenTexts(activity))
        assertFalse("pat@example.com" in screenTexts(activity))
    }

    @Test
    fun theYouTabLinksToFindDuplicates() {
        PhoneContacts.install()
        val activity = Tabs.start()
        tapWhenShown(activity, "You")
        assertTrue("Private contacts" in screenTexts(activity))
        tapWhenShown(activity, "Find duplicates")
        // The link leaves the tabs: only top-level destinations show them.
        runUntil { "You" !in screenTexts(activity) }
        assertTrue("You" !in screenTexts(activity))
    }
}
