/*
 * Drives the contacts list's multi-select from the launcher. A long press starts a selection,
 * plain taps add further contacts, and a top-bar action then stars, deletes or shares them.
 * Results are read back from the contacts provider or from the share intent. runUntil polls for
 * them because the app's writes finish off the main thread. Three contacts are put in before each
 * test, and only Ann has a phone and an email.
 */
package unnamed

import android.Manifest.permission.READ_CONTACTS
import android.Manifest.permission.WRITE_CONTACTS
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract.Contacts
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.raldevex.contactctrl.ContactCtrlApp
import com.raldevex.contactctrl.MainActivity
import device.PhoneContacts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The contacts list's selection: a long tap selects, the top bar's actions act on the selected contacts. */
@RunWith(RobolectricTestRunner::class)
class ContactSelectionTest {
    private val app get() = RuntimeEnvironment.getApplication() as ContactCtrlApp

    @Before
    fun phone() {
        PhoneContacts.install()
        shadowOf(app).grantPermissions(READ_CONTACTS, WRITE_CONTACTS)
        PhoneContacts.addContact("Ann", "Lee", "555-0101", "ann@example.com", null, false, null, null)
        PhoneContacts.addContact("Bob", "Stone", null, null, null, false, null, null)
        PhoneContacts.addContact("Cy", "Dale", null, null, null, false, null, null)
    }

    /** Starts the app from the launcher, long-taps the first name and taps the others: they are selected. */
    private fun select(vararg names: String): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        // Waits for every name, because pressing a row that is not drawn yet would fail in
        // first().
        runUntil { names.all { it in screenTexts(activity) } }
        // Only the first press is long; the later plain taps are expected to add to the selection
        // it started.
        press(activity, names[0], long = true)
        for (name in names.drop(1)) press(activity, name, long = false)
        return activity
    }


    /** Taps (or long-taps) the view showing text, as the phone does: its nearest parent that answers. */
    private fun press(activity: Activity, text: String, long: Boolean) {
        // Unlike tap, this does not skip text fields, so the first TextView holding the text is
        // taken even if it is editable.
        var view: View = views(activity.window.decorView).filterIsInstance<TextView>().first { it.text.toString() == text }
        // Climbs the parents until one takes the kind of press asked for: a long press needs a
        // long-clickable view, a tap needs one with a click listener.
        while (!(if (long) view.isLongClickable else view.hasOnClickListeners())) view = view.parent as View
        if (long) view.performLongClick() else view.performClick()
        // With a predicate that is already true, runUntil idles the main looper once and returns.
        runUntil { true }
    }

    /**
     * Display names of the provider's contacts that match selection, or of all of them when
     * selection is null. As a set, equal names count once.
     */
    private fun names(selection: String?): Set<String> =
        app.contentResolver.query(Contacts.CONTENT_URI, arrayOf(Contacts.DISPLAY_NAME), selection, null, null)!!.use { cursor ->
            buildSet { while (cursor.moveToNext()) add(cursor.getString(0)) }
        }

    @Test
    fun starringTwoSelectedContactsStarsBothInTheProvider() {
        val activity = select("Ann Lee", "Bob Stone")
        press(activity, "Add to favourites", long = false)
        // The stars land off the main thread, so this polls until the provider shows two starred
        // rows.
        runUntil { names("${Contacts.STARRED}=1").size == 2 }
        assertEquals(setOf("Ann Lee", "Bob Stone"), names("${Contacts.STARRED}=1"))
    }

    @Test
    fun deletingTwoSelectedContactsLeavesTheThird() {
        val activity = select("Ann Lee", "Cy Dale")
        press(activity, "Delete", long = false)
        // Ann and Cy are deleted, leaving one row. The screen is then polled until Ann's row is
        // gone.
        runUntil { names(null).size == 1 }
        assertEquals(setOf("Bob Stone"), names(null))
        runUntil { "Ann Lee" !in screenTexts(activity) }
        assertTrue("Bob Stone" in screenTexts(activity))
    }

    /** Shares the selected contacts and returns the vCard text the send intent's stream holds. */
    private fun shareSelected(vararg names: String): String {
        val activity = select(*names)
        press(activity, "Share", long = false)
        var chooser: Intent? = null
        // nextStartedActivity is null until the Share action has started something, so it is read
        // inside the loop and kept once set.
        runUntil {
            chooser = shadowOf(activity).nextStartedActivity
            chooser != null
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        @Suppress("DEPRECATION")
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/x-vcard", send.type)
        @Suppress("DEPRECATION")
        val stream = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
        assertNotNull(stream)
        assertTrue(stream!!.lastPathSegment!!.endsWith(".vcf"))
        // Reads the shared file through the content resolver as UTF-8 text.
        return app.contentResolver.openInputStream(stream)!!.use { it.readBytes().toString(Charsets.UTF_8) }
    }

    @Test
    fun sharingOneContactSendsAVCardFileHoldingIt() {
        val card = shareSelected("Ann Lee")
        assertTrue(card, card.startsWith("BEGIN:VCARD") && "FN:Ann Lee" in card)
        assertTrue(card, "555-0101" in card && "ann@example.com" in card)
    }

    @Test
    fun sharingTwoContactsSendsBothCards() {
        val cards = shareSelected("Ann Lee", "Bob Stone")
        // One BEGIN:VCARD per selected contact, so two cards travel in one stream.
        assertEquals(2, Regex("BEGIN:VCARD").findAll(cards).count())
        assertTrue(cards, "FN:Ann Lee" in cards && "FN:Bob Stone" in cards)
    }
}
