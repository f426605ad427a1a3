/*
 * Robolectric tests of PickerActivity answering ACTION_PICK. For the phone type, each number gets
 * its own row showing name, number and label. Picking a number returns that number's data row URI
 * with a read grant. For the contact type, picking returns the value addContact gave for that
 * contact. Back cancels with RESULT_CANCELED. Before each test, PhoneContacts is installed and
 * both contacts permissions are granted, and each test adds its own contacts.
 */
package com.raldevex.contactctrl

import android.Manifest.permission.READ_CONTACTS
import android.Manifest.permission.WRITE_CONTACTS
import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.Contacts
import android.provider.ContactsContract.Data
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import device.PhoneContacts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.runUntil
import unnamed.screenTexts
import unnamed.tap

@RunWith(RobolectricTestRunner::class)
class PickerActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun phone() {
        PhoneContacts.install()
        shadowOf(app).grantPermissions(READ_CONTACTS, WRITE_CONTACTS)
    }

    /**
     * The PICK intent carries only a MIME type, which is how the caller chooses between phones and
     * contacts.
     */
    private fun pick(type: String): PickerActivity =
        Robolectric.buildActivity(PickerActivity::class.java, Intent(Intent.ACTION_PICK).setType(type)).setup().get()


    /**
     * The expected result of a phone pick: the Phone row with exactly this number, as
     * Data.CONTENT_URI plus its id. The !! and moveToFirst both take for granted that the number
     * exists.
     */
    private fun phoneRowUri(number: String) = app.contentResolver
        .query(Phone.CONTENT_URI, arrayOf(Phone._ID), "${Phone.NUMBER}=?", arrayOf(number), null)!!
        .use { it.moveToFirst(); ContentUris.withAppendedId(Data.CONTENT_URI, it.getLong(0)) }

    @Test
    fun pickingAPhoneReturnsTheDataUriOfThatNumber() {
        // Ann's two numbers are passed as one comma-separated string; Bob has one.
        PhoneContacts.addContact("Ann", "Lee", "555-0101,555-0102", null, null, false, null, null)
        PhoneContacts.addContact("Bob", "Ray", "555-0200", null, null, false, null, null)
        val activity = pick(Phone.CONTENT_TYPE)
        runUntil { "555-0200" in screenTexts(activity) }
        val shown = screenTexts(activity)
        // There is one row per number, so Ann's name appears twice. Slicing from the first "Ann
        // Lee" drops any texts above the list.
        val expected = listOf("Ann Lee", "555-0101", "Mobile", "Ann Lee", "555-0102", "Mobile", "Bob Ray", "555-0200", "Mobile")
        assertEquals(expected, shown.subList(shown.indexOf("Ann Lee"), shown.size))

        tap(activity, "555-0102")
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        assertEquals(phoneRowUri("555-0102"), result.data)
        // The result must carry FLAG_GRANT_READ_URI_PERMISSION so the caller can read the row it
        // got back.
        assertTrue(result.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun pickingAContactReturnsItsLookupUri() {
        PhoneContacts.addContact("Ann", "Lee", "555-0101", null, null, false, null, null)
        // Bob has no phone, yet still appears in the contact picker; addContact's return value is
        // what the result data must equal.
        val bob = PhoneContacts.addContact("Bob", "Ray", null, null, null, false, null, null)
        val activity = pick(Contacts.CONTENT_TYPE)
        runUntil { "Bob Ray" in screenTexts(activity) }

        tap(activity, "Bob Ray")
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(bob, shadowOf(activity).resultIntent.data)
    }

    @Test
    fun backCancels() {
        PhoneContacts.addContact("Ann", "Lee", "555-0101", null, null, false, null, null)
        val activity = pick(Phone.CONTENT_TYPE)
        runUntil { "555-0101" in screenTexts(activity) }
        // Going back finishes the activity with RESULT_CANCELED and no chosen row.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
