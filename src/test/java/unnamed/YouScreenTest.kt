package unnamed

import device.PhoneContacts
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.Tabs.tapWhenShown

/** The You tab: links to the destinations no tab reaches. */
@RunWith(RobolectricTestRunner::class)
class YouScreenTest {
    @Before
    fun phone() = PhoneContacts.install()

    @Test
    fun theYouTabLinksToFindDuplicates() {
        val activity = Tabs.start()
        tapWhenShown(activity, "You")
        assertTrue("Private contacts" in screenTexts(activity))
        tapWhenShown(activity, "Find duplicates")
        // The You tab's links leave the tabs: only top-level destinations show them.
        runUntil { "You" !in screenTexts(activity) }
        assertTrue("You" !in screenTexts(activity))
    }
}
