/*
 * Each test installs PhoneContacts and PhoneKeystore, grants both contacts permissions and adds
 * Ann Lee. It then sets ContactSyncFlags to a locked state before starting MainActivity from the
 * launcher intent. A test may override those flags to start unlocked. The screen is driven by its
 * texts: buttons are tapped by label and the PIN goes into the one EditText hinted "PIN". Instead
 * of waiting in real time, lastRun is moved back to make time seem to pass. The lock's pinSet and
 * bioSet and its stored LockPrefs keys are checked alongside the screen.
 */
package unnamed

import android.Manifest.permission.READ_CONTACTS
import android.Manifest.permission.WRITE_CONTACTS
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.raldevex.contactctrl.ContactCtrlApp
import com.raldevex.contactctrl.MainActivity
import device.PhoneContacts
import device.PhoneKeystore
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowBiometricPrompt

/** The app lock as the launcher's MainActivity shows it: the PIN set in the settings, the lock screen and its timeout. */
@RunWith(RobolectricTestRunner::class)
class AppLockTest {
    private val app get() = RuntimeEnvironment.getApplication() as ContactCtrlApp
    /**
     * Read anew on each use from the current application's container.
     */
    private val lock get() = app.container.scanLock

    @Before
    fun phone() {
        PhoneContacts.install()
        PhoneKeystore.install()
        shadowOf(app).grantPermissions(READ_CONTACTS, WRITE_CONTACTS)
        PhoneContacts.addContact("Ann", "Lee", "555-0101", null, null, false, null, null)
        // A fresh process starts locked; Robolectric keeps the flags of the test before.
        ContactSyncFlags.flag.value = true
        // A lastRun of 0 puts the last activity as far back as possible.
        ContactSyncFlags.lastRun = 0L
    }

    private fun start(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()


    /**
     * runUntil is followed by a second check, so shows returns false if the text never appeared,
     * and the test's assertion then fails.
     */
    private fun shows(activity: MainActivity, text: String): Boolean {
        runUntil { text in screenTexts(activity) }
        return text in screenTexts(activity)
    }


    private fun enter(activity: MainActivity, pin: String, button: String) {
        // single() throws unless exactly one EditText with the hint "PIN" is on screen. The
        // runUntil with an always-true condition comes between typing and tapping.
        views(activity.window.decorView).filterIsInstance<EditText>().single { it.hint == "PIN" }.setText(pin)
        runUntil { true }
        tap(activity, button)
    }

    /** Backgrounds the activity for the given time (as if it had passed), then brings it back. */
    private fun away(controller: ActivityController<MainActivity>, millis: Long) {
        // Stops the activity, then moves lastRun back by millis. On restart the app sees that much
        // more time gone than really passed.
        controller.pause().stop()
        ContactSyncFlags.lastRun -= millis
        controller.restart().resume()
        runUntil { true }
    }

    @Test
    fun thePinSetInTheSettingsUnlocksTheAppAndNoOtherDoes() {
        // Starts unlocked, since no PIN exists yet.
        ContactSyncFlags.flag.value = false
        val controller = start()
        val activity = controller.get()
        assertTrue(shows(activity, "Ann Lee"))
        tap(activity, "Settings")
        tap(activity, "Set a PIN")
        // The PIN is asked for twice; the second "Next" confirms it, after which the settings
        // offer "Change the PIN".
        enter(activity, "135790", "Next")
        assertTrue(shows(activity, "Enter the PIN again"))
        enter(activity, "135790", "Next")
        assertTrue(shows(activity, "Change the PIN"))
        assertTrue(lock.pinSet.value)

        // Back after more than the minute of the default timeout: locked.
        away(controller, 61_000)
        // 61 s is over the one-minute default, so the lock screen shows and Settings is hidden.
        assertTrue(shows(activity, "Enter your PIN"))
        assertFalse("Settings" in screenTexts(activity))
        enter(activity, "000000", "Unlock")
        assertTrue(shows(activity, "Wrong PIN"))
        // A wrong PIN shows "Wrong PIN" and the app stays locked, with the flag still true.
        assertTrue(ContactSyncFlags.flag.value)
        enter(activity, "135790", "Unlock")
        assertTrue(shows(activity, "Turn the lock off"))
    }

    @Test
    fun theAppStartsLockedAndLocksAgainOnlyAfterTheTimeout() {
        // The PIN is set directly on the lock; the flags from @Before make the app start locked.
        lock.setPin("135790")
        val controller = start()
        val activity = controller.get()
        assertTrue(shows(activity, "Enter your PIN"))
        enter(activity, "135790", "Unlock")
        assertTrue(shows(activity, "Ann Lee"))

        // 30 s is under the minute, so the app stays open; 61 s then locks it.
        away(controller, 30_000)
        assertTrue(shows(activity, "Ann Lee"))
        away(controller, 61_000)
        assertTrue(shows(activity, "Enter your PIN"))
    }

    @Test
    fun aTooEasyPinIsRefusedAndAMismatchGoesBackToTheFirstEntry() {
        val activity = start().get()
        tap(activity, "Settings")
        tap(activity, "Set a PIN")
        // Five digits are refused as too short, 123456 as too easy, and a second entry that
        // differs goes back to the first prompt without setting a PIN.
        enter(activity, "13579", "Next")
        assertTrue(shows(activity, "Choose a PIN of at least 6 digits"))
        enter(activity, "123456", "Next")
        assertTrue(shows(activity, "This PIN is too easy to guess"))
        enter(activity, "135790", "Next")
        enter(activity, "135791", "Next")
        assertTrue(shows(activity, "The PINs do not match"))
        assertTrue("Choose a PIN of at least 6 digits" in screenTexts(activity))
        assertFalse(lock.pinSet.value)
    }

    @Test
    fun aFingerprintTurnedOnInTheSettingsUnlocksTheAppAndAnUnknownOneDoesNot() {
        lock.setPin("135790")
        ContactSyncFlags.flag.value = false
        // With the flag false and lastRun now, the app counts as unlocked just now, so Settings
        // opens without a PIN.
        ContactSyncFlags.lastRun = System.currentTimeMillis()
        val controller = start()
        val activity = controller.get()
        tap(activity, "Settings")
        assertTrue(shows(activity, "Unlock with fingerprint"))
        tap(activity, "Unlock with fingerprint")
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        // bioSet turns true only after the prompt succeeds; the key is then stored in the lock's
        // prefs.
        runUntil { lock.bioSet.value }
        assertTrue(lock.prefs.contains(LockPrefs.BIO_KEY))

        away(controller, 61_000)
        assertTrue(shows(activity, "Use fingerprint"))
        tap(activity, "Use fingerprint")
        // A failed attempt keeps the app locked, and the same session can still succeed
        // afterwards.
        ShadowBiometricPrompt.failCurrentSessionOnce()
        runUntil { true }
        assertTrue(ContactSyncFlags.flag.value)
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        assertTrue(shows(activity, "Turn the lock off"))
    }

    @Test
    fun turningTheLockOffForgetsThePin() {
        lock.setPin("135790")
        // Unlocked just now.
        ContactSyncFlags.flag.value = false
        ContactSyncFlags.lastRun = System.currentTimeMillis()
        val activity = start().get()
        tap(activity, "Settings")
        assertTrue(shows(activity, "Turn the lock off"))
        tap(activity, "Turn the lock off")
        assertTrue(shows(activity, "Set a PIN"))
        assertFalse(lock.pinSet.value)
        // Turning the lock off removes the stored PIN key and puts lockTimeout back to the
        // AppSettings default.
        assertFalse(lock.prefs.contains(LockPrefs.PIN_KEY))
        assertEquals(AppSettings().lockTimeout, app.container.settingsStore.settings.value.lockTimeout)
    }
}
