/*
 * Checks the favourites tab against the provider's starred flag, using the shared Tabs helpers to
 * start the app and tap labels. Each test begins with Ann starred and Bob not. It stars or unstars
 * contacts through the detail menu or a multi-selection, then waits for both the STARRED column,
 * read by starred(), and the tab to follow.
 */
package unnamed

import android.provider.ContactsContract.Contacts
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

/** The favourites tab: the starred contacts, following the stars set on the detail and on a selection. */
@RunWith(RobolectricTestRunner::class)
class FavouritesScreenTest {
    @Before
    fun phone() {
        PhoneContacts.install()
        // The true argument stars Ann, so she alone starts in the tab.
        PhoneContacts.addContact("Ann", "Lee", null, null, null, true, null, null)
        PhoneContacts.addContact("Bob", "Stone", null, null, null, false, null, null)
    }

    /**
     * Display names of every contact whose STARRED column is 1, gathered into a set so that order
     * does not matter.
     */
    private fun starred(): Set<String> =
        Tabs.app.contentResolver.query(Contacts.CONTENT_URI, arrayOf(Contacts.DISPLAY_NAME), "${Contacts.STARRED}=1", null, null)!!.use {
            buildSet { while (it.moveToNext()) add(it.getString(0)) }
        }

    @Test
    fun starringFromTheDetailPutsTheContactInTheTab() {
        val activity = Tabs.start()
        tapWhenShown(activity, "Favourites")
        runUntil { "Ann Lee" in screenTexts(activity) }
        assertFalse("Bob Stone" in screenTexts(activity))

        tap(activity, "Contacts")
        tapWhenShown(activity, "Bob Stone")
        tapWhenShown(activity, "More options")
        tap(activity, "Add to favourites")
        // The provider is checked before returning to the tab, so a failure points at the write
        // rather than at the screen.
        runUntil { "Bob Stone" in starred() }
        assertEquals(setOf("Ann Lee", "Bob Stone"), starred())
        tap(activity, "Back")
        tapWhenShown(activity, "Favourites")
        runUntil { "Bob Stone" in screenTexts(activity) }
        assertTrue("Ann Lee" in screenTexts(activity) && "Bob Stone" in screenTexts(activity))

        // A tap on a favourite opens its detail.
        tap(activity, "Ann Lee")
        runUntil { "Ringtone" in screenTexts(activity) }
        assertTrue("Ringtone" in screenTexts(activity))
    }

    @Test
    fun unstarringASelectionOfTwoTakesBothOut() {
        PhoneContacts.addContact("Cy", "Dale", null, null, null, true, null, null)
        val activity = Tabs.start()
        tapWhenShown(activity, "Favourites")
        runUntil { "Cy Dale" in screenTexts(activity) }

        // A long tap starts a selection with Ann, and the tap on Cy adds him to it, so the removal
        // applies to both.
        Tabs.longTap(activity, "Ann Lee")
        tap(activity, "Cy Dale")
        tap(activity, "Remove from favourites")
        // The provider must clear both stars first, and then the tab must drop both rows.
        runUntil { starred().isEmpty() }
        runUntil { "Ann Lee" !in screenTexts(activity) && "Cy Dale" !in screenTexts(activity) }
        val view = screenTexts(activity)
        assertFalse("Ann Lee" in view || "Cy Dale" in view)
    }
}
