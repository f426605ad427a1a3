/*
 * Drives the app through Robolectric to check duplicate detection. Two contacts are put into the
 * PhoneContacts provider, MainActivity is launched and steered to the duplicates screen by tapping
 * visible labels, and results are checked both on screen and in the provider. Merge history is
 * read straight from the app container's duplicatesState, so each test compares the number of
 * merge records before and after merging and separating.
 */
package unnamed

import android.Manifest.permission.READ_CONTACTS
import android.Manifest.permission.WRITE_CONTACTS
import android.provider.ContactsContract.Contacts
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.raldevex.contactctrl.ContactCtrlApp
import com.raldevex.contactctrl.MainActivity
import com.raldevex.contactctrl.data.duplicates.MergeRecord
import device.PhoneContacts
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Find duplicates from the contacts list, merge a group, and separate it on the detail, as on the phone. */
@RunWith(RobolectricTestRunner::class)
class DuplicatesTest {
    /**
     * A getter, so every use casts the current Robolectric application; any other application
     * class makes the cast throw.
     */
    private val app get() = RuntimeEnvironment.getApplication() as ContactCtrlApp

    @Before
    fun phone() {
        PhoneContacts.install()
        shadowOf(app).grantPermissions(READ_CONTACTS, WRITE_CONTACTS)
    }

    /** Starts the app from the launcher, waits for the list and opens Find duplicates. */
    private fun findDuplicates(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        runUntil { "Find duplicates" in screenTexts(activity) }
        tap(activity, "Find duplicates")
        // Either text ends the wait, so the same helper also serves the test in which no group
        // forms.
        runUntil { "Merge" in screenTexts(activity) || "No duplicates found" in screenTexts(activity) }
        return activity
    }



    /**
     * Counts aggregate contacts, not raw contacts, so merging two into one reads as 2 then 1; the
     * !! fails the test on a null cursor and use closes it.
     */
    private fun contactCount(): Int = app.contentResolver.query(Contacts.CONTENT_URI, null, null, null, null)!!.use { it.count }

    private fun records(): List<MergeRecord> {
        val duplicates = app.container.duplicatesState
        // Takes only the first emission of the app's data store, so each call is a one-time
        // snapshot of the stored merge records rather than a subscription.
        return duplicates.loadMergeRecords(runBlocking { duplicates.app.dataStore.data.first() })
    }

    @Test
    fun oneNumberWrittenTwoWaysIsMergedAndSeparatedAgain() {
        // The same digits are written with a country code and spaces here and bare below, so only
        // number matching can group them.
        PhoneContacts.addContact("Ann", "Lee", "+1 555 0101", null, null, false, null, null)
        PhoneContacts.addContact("Annie", "Lee", "5550101", null, null, false, null, null)
        val before = records().size
        val activity = findDuplicates()
        val shown = screenTexts(activity)
        // The collator ignores the space, so Annie comes first; the reason is the number as the first contact wrote it.
        assertEquals(listOf("Annie Lee", "Ann Lee", "+1 555 0101", "Merge"), shown.subList(shown.indexOf("Annie Lee"), shown.indexOf("Merge") + 1))

        tap(activity, "Merge")
        // All three conditions are awaited together because the provider merge, the stored record
        // and the screen's refresh each land separately; one merge adds exactly one record.
        runUntil { contactCount() == 1 && records().size == before + 1 && "No duplicates found" in screenTexts(activity) }
        assertEquals(1, contactCount())
        assertEquals(before + 1, records().size)

        tap(activity, "Back")
        runUntil { "Ann Lee" in screenTexts(activity) }
        // After the merge the list shows the joined contact under Ann Lee.
        tap(activity, "Ann Lee")
        runUntil { "Separate" in screenTexts(activity) }
        tap(activity, "Separate")
        // Separating undoes the merge: two contacts again, and the record count back to its value
        // from before the merge.
        runUntil { contactCount() == 2 && records().size == before && ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Contacts separated", ShadowToast.getTextOfLatestToast())
        assertEquals(2, contactCount())
        assertEquals(before, records().size)
    }

    @Test
    fun unrelatedContactsFormNoGroup() {
        // Names, numbers and emails all differ, so nothing can pair them.
        PhoneContacts.addContact("Ann", "Lee", "555-0101", "ann@example.com", null, false, null, null)
        PhoneContacts.addContact("Bob", "Stone", "555-0199", "bob@example.com", null, false, null, null)
        val shown = screenTexts(findDuplicates())
        assertFalse("Merge" in shown)
        assertEquals(true, "No duplicates found" in shown)
    }
}
