/*
 * Robolectric tests of how the app starts. They check that the application builds its container in
 * onCreate and that a launcher start leaves no pending action. A VIEW intent for an unknown
 * contact should end in a toast. ImportActivity should pass a content URI on to MainActivity and
 * refuse a file URI. A settings write should reach both read() and the settings flow. Every test
 * reaches the application through the app getter, and through it the container.
 */
package com.raldevex.contactctrl

import android.Manifest
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.runUntil
import unnamed.screenTexts

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * A getter, so each use reads the application Robolectric made for the running test; the cast
     * is what gives access to container.
     */
    private val app get() = RuntimeEnvironment.getApplication() as ContactCtrlApp

    @Test
    fun onCreateBuildsTheWholeContainer() {
        // assertSame checks identity: the container, its duplicates state and its settings store
        // must all hold this very application object, not an equal one.
        val container = app.container
        assertSame(app, container.app)
        assertSame(app, container.duplicatesState.app)
        assertSame(app, container.settingsStore.context)
        assertTrue(container.contactsRepository.cacheFile.path.endsWith("private_contacts.bin"))
        // A fresh test app has no PIN set and no pending action.
        assertEquals(false, container.scanLock.pinSet.value)
        assertNull(container.pendingAction.value)
    }

    @Test
    fun launcherIntentStartsMainActivity() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        // setup() runs create, start and resume; a plain launcher start must leave pendingAction
        // empty.
        Robolectric.buildActivity(MainActivity::class.java, launch).setup()
        assertNull(app.container.pendingAction.value)
    }

    @Test
    fun mainActivityHandlesTheActionOfAViewIntent() {
        // No contact has this URI on this phone, so the action that MainActivity posts ends in the toast.
        val uri = Uri.parse("content://com.android.contacts/contacts/lookup/abc/7")
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup()
        // The toast comes only after the posted action is handled, so the test waits for any toast
        // and then checks its text.
        runUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.contact_not_found), ShadowToast.getTextOfLatestToast())
        // Once handled, the action is cleared from the container.
        assertNull(app.container.pendingAction.value)
    }

    @Test
    fun importActivityHandsAContentUriToMainActivityAsAnImport() {
        val uri = Uri.parse("content://x/y.vcf")
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        val importActivity = Robolectric.buildActivity(ImportActivity::class.java,
            Intent(Intent.ACTION_VIEW).setDataAndType(uri, "text/x-vcard")).setup().get()
        // ImportActivity finishes at once and starts a new activity whose ClipData carries the
        // same URI.
        assertTrue(importActivity.isFinishing)
        val next = shadowOf(importActivity).nextStartedActivity
        assertEquals(uri, next.clipData!!.getItemAt(0).uri)
        // That started intent is given unchanged to a fresh MainActivity.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // The import screen of that URI (which no provider answers here: it shows the read error).
        runUntil { "Import contacts" in screenTexts(main) }
        assertTrue("Import contacts" in screenTexts(main))
        // After the import screen is shown, the container keeps no sharedUri.
        assertNull(app.container.sharedUri)
    }

    @Test
    fun importActivityRefusesAFileUri() {
        val importActivity = Robolectric.buildActivity(ImportActivity::class.java,
            Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file:///y.vcf"), "text/x-vcard")).setup().get()
        assertTrue(importActivity.isFinishing)
        // For a file: URI the activity still finishes, but nothing is started and no URI is kept.
        assertNull(shadowOf(importActivity).nextStartedActivity)
        assertNull(app.container.sharedUri)
    }

    @Test
    fun settingsFollowWhatIsStored() {
        val store = app.container.settingsStore
        // runBlocking lets the update finish before read() is called.
        runBlocking { store.update { it.copy(birthdayHour = 7) } }
        assertEquals(7, runBlocking { store.read() }.birthdayHour)
        // The settings flow catches up on its own schedule, so it is polled every 10 ms for up to
        // 5000 ms rather than asserted at once.
        val deadline = System.currentTimeMillis() + 5000
        while (store.settings.value.birthdayHour != 7 && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertEquals(7, store.settings.value.birthdayHour)
    }
}
