package unnamed

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.Profile
import device.PhoneContacts
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.Tabs.tapWhenShown

/** The You tab: the owner's profile card, and links to the destinations no tab reaches. */
@RunWith(RobolectricTestRunner::class)
class YouScreenTest {
    /** A contacts provider holding only a profile (the phone stand-in keeps none): its name and data1 values. */
    class ProfileProvider : ContentProvider() {
        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
            val path = uri.pathSegments
            val cursor = MatrixCursor(projection ?: arrayOf("_id"))
            if (path == listOf("profile")) cursor.addRow(arrayOf(name))
            if (path == listOf("profile", "data")) for (value in values) cursor.addRow(arrayOf(value))
            return cursor
        }

        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

        companion object {
            var name = "Pat Owner"
            var values = listOf("555-0100", "pat@example.com")
        }
    }

    @Test
    fun theYouTabShowsTheProfileAndFollowsItsChanges() {
        Robolectric.setupContentProvider(ProfileProvider::class.java, ContactsContract.AUTHORITY)
        val activity = Tabs.start()
        tapWhenShown(activity, "You")
        runUntil { "Pat Owner" in screenTexts(activity) }
        assertTrue(screenTexts(activity).containsAll(listOf("Pat Owner", "555-0100", "pat@example.com")))

        ProfileProvider.values = listOf("555-0199")
        Tabs.app.contentResolver.notifyChange(Profile.CONTENT_URI, null)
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
