/*
 * Tests the contacts permission gate on its own, outside the app's screens. GateActivity puts a
 * single text inside ContactsCache.provide, and the tests read the text views under the content
 * view. An answer is given by first granting in the shadow application and then calling
 * onRequestPermissionsResult by hand with matching results. With both contacts permissions granted
 * the list text replaces the request. With only read granted, the request stays and points to the
 * settings.
 */
package unnamed

import android.Manifest.permission.READ_CONTACTS
import android.Manifest.permission.WRITE_CONTACTS
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.Composable
import com.raldevex.contactctrl.ContactCtrlApp
import com.raldevex.contactctrl.R
import device.PhoneContacts
import org.junit.Assert.assertArrayEquals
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
import unnamed.ui.Text

/** A contacts destination as RouteContent draws it: a list inside ContactsCache.provide. */
class GateActivity : Outcome() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The text the tests look for once the gate lets its content through.
        val list: @Composable () -> Unit = { Text("Contacts list") }
        val destination: @Composable () -> Unit = { ContactsCache.provide(ComposableLambdaImpl(1, true, list)) }
        ComposeHost.setContent(this, ComposableLambdaImpl(2, true, destination))
    }
}

@RunWith(RobolectricTestRunner::class)
class ContactsGateTest {
    private val app get() = RuntimeEnvironment.getApplication() as ContactCtrlApp
    /**
     * The pair the gate is expected to request together, in this order.
     */
    private val both = arrayOf(READ_CONTACTS, WRITE_CONTACTS)

    @Before
    fun phone() = PhoneContacts.install()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()


    /**
     * Rooted at the content view, so only what setContent drew is read, not the window decor.
     */
    private fun textViews(activity: GateActivity) = views(activity.findViewById<View>(android.R.id.content)!!).filterIsInstance<TextView>()

    private fun shown(activity: GateActivity) = textViews(activity).map { it.text.toString() }

    /** Taps the request's button and answers the permission request it makes, as Android would. */
    private fun tapAndAnswer(activity: GateActivity, button: String, granted: Array<String>) {
        // single() also checks that the button text appears exactly once.
        textViews(activity).single { it.text.toString() == button }.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(both, request.requestedPermissions)
        // Granting in the shadow first means any permission check the app makes after the result
        // agrees with it.
        shadowOf(app).grantPermissions(*granted)
        // One result per requested permission. Granting only READ_CONTACTS gives
        // [PERMISSION_GRANTED, PERMISSION_DENIED].
        val results = both.map { if (it in granted) PERMISSION_GRANTED else PERMISSION_DENIED }.toIntArray()
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results)
        idle()
    }

    @Test
    fun contentShowsOnceBothPermissionsAreGranted() {
        val activity = Robolectric.buildActivity(GateActivity::class.java).setup().get()
        idle()
        // Before any grant the gate shows its title, its body and the Allow button, in that order.
        assertEquals(listOf("Access to contacts", app.getString(R.string.perm_body), "Allow"), shown(activity))

        tapAndAnswer(activity, "Allow", both)
        // Once both are granted, only the wrapped content remains.
        assertEquals(listOf("Contacts list"), shown(activity))
        // The grant started the contacts repository.
        assertTrue(app.container.contactsSource.observing)
    }

    @Test
    fun withoutWriteTheRequestStays() {
        val activity = Robolectric.buildActivity(GateActivity::class.java).setup().get()
        idle()
        tapAndAnswer(activity, "Allow", arrayOf(READ_CONTACTS))
        // Android no longer asks (no rationale), so the request now leads to the settings.
        assertEquals(listOf("Access to contacts", app.getString(R.string.perm_body_settings), "Open settings"), shown(activity))
        // The wrapped content stays hidden while write access is missing.
        assertFalse("Contacts list" in shown(activity))
    }
}
