/*
 * Private contacts through the app: a contact moved to private leaves the provider, is listed and
 * shown privately, survives a new store over the same files without plain text on disk, and moves
 * back into the provider with its phone.
 */
package unnamed

import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.Contacts
import android.provider.ContactsContract.Data
import com.raldevex.contactctrl.data.contacts.PrivateContactStore
import device.PhoneContacts
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import unnamed.Tabs.app
import unnamed.Tabs.tapWhenShown

@RunWith(RobolectricTestRunner::class)
class PrivateContactsTest {
    /**
     * Counts the rows of a provider query, with no selection by default; a null cursor fails the
     * test through the !!.
     */
    private fun count(uri: android.net.Uri, selection: String? = null, args: Array<String>? = null): Int =
        app.contentResolver.query(uri, null, selection, args, null)!!.use { it.count }

    /**
     * Counts the data rows that are phones with exactly this number string.
     */
    private fun phoneRows(number: String) = count(Data.CONTENT_URI, "${Data.MIMETYPE} = ? AND ${Phone.NUMBER} = ?", arrayOf(Phone.CONTENT_ITEM_TYPE, number))

    /** A new store over the running one's files and key file, as after a new start of the app. */
    private fun freshStore(old: PrivateContactStore) = PrivateContactStore().apply {
        // Uses a new key store over the same data.key file, not the running store's keyProvider.
        val keys = FileKeyStore()
        keys.keyGenerator = DataKeyGenerator()
        keys.keyFile = File(app.filesDir, "data.key")
        keys.tmpKeyFile = File(app.filesDir, "data.key.tmp")
        // The scope, files and serialization are the running store's, so both stores work on the
        // same cache file.
        scope = old.scope; keyProvider = keys; cacheFile = old.cacheFile; legacyFile = old.legacyFile
        // A new unlocked mutex and an Unloaded state leave readCache nothing in memory, so it must
        // decode the file.
        serialization = old.serialization; mutex = Mutex(false)
        stateFlow = MutableStateFlow(Unloaded); syncFlow = stateFlow
    }

    @Test
    fun aContactMovesToPrivateAndBack() {
        PhoneContacts.install()
        PhoneContacts.addContact("Ann", "Lee", "555-0101", null, null, false, null, null)
        val activity = Tabs.start()
        tapWhenShown(activity, "Ann Lee")
        tapWhenShown(activity, "More options")
        tapWhenShown(activity, "Move to private")
        // The move has finished once the provider holds no contact at all.
        runUntil { count(Contacts.CONTENT_URI) == 0 }
        assertEquals(0, count(Contacts.CONTENT_URI))

        val store = AppRuntime.container(app).contactsRepository
        val onDisk = store.cacheFile.readBytes().toString(Charsets.ISO_8859_1)
        assertFalse("Ann" in onDisk || "555-0101" in onDisk)
        // The cast fails the test if the fresh store cannot read the file, and single() requires
        // exactly one private contact.
        val reread = freshStore(store).readCache() as Loaded
        assertEquals(listOf("555-0101"), reread.contacts.single().toDraft().phones.map { it.value })

        // The private list is reached through a link on the You tab.
        tapWhenShown(activity, "You")
        tapWhenShown(activity, "Private contacts")
        tapWhenShown(activity, "Ann Lee")
        runUntil { "555-0101" in screenTexts(activity) }
        assertTrue("555-0101" in screenTexts(activity))

        tapWhenShown(activity, "Move to phone")
        runUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Contact moved to the phone", ShadowToast.getTextOfLatestToast())
        // Moving the contact back writes exactly one phone row with the number, and a fresh read
        // of the private file then finds an empty list.
        assertEquals(1, phoneRows("555-0101"))
        assertEquals(Loaded(emptyList()), freshStore(store).readCache())
    }
}
