/*
 * Joins two phone contacts with duplicatesState.applyAggregationExceptions using KEEP_TOGETHER,
 * then splits them with KEEP_SEPARATE. The merged contact and the restored contacts are checked by
 * their phone numbers and raw contact ids.
 */
package com.raldevex.contactctrl.data.duplicates

import android.provider.ContactsContract.AggregationExceptions
import com.raldevex.contactctrl.ContactCtrlApp
import device.PhoneContacts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.ContactEntry

@RunWith(RobolectricTestRunner::class)
class AggregationExceptionsTest {
    @Test
    fun keepTogetherJoinsTwoContactsAndKeepSeparateSplitsThem() {
        PhoneContacts.install()
        PhoneContacts.addContact("Ann", "Lee", "555-0101", null, null, false, null, null)
        PhoneContacts.addContact("Annie", "Lee", "555-0102", null, null, false, null, null)
        val container = (RuntimeEnvironment.getApplication() as ContactCtrlApp).container
        val duplicates = container.duplicatesState

        @Suppress("UNCHECKED_CAST")
        fun contacts() = container.contactsSource.loadContacts() as List<ContactEntry>
        val before = contacts()
        // One list of raw contact ids per contact, in load order; the same groups are used for
        // both the join and the split.
        val groups = before.map { duplicates.getRawContactIdsForContact(it.id) }

        duplicates.applyAggregationExceptions(groups, AggregationExceptions.TYPE_KEEP_TOGETHER)
        // single() fails unless the join left exactly one contact, which must hold both numbers
        // and every raw id.
        val joined = contacts().single()
        assertEquals(listOf("555-0101", "555-0102"), joined.phoneNumbers)
        assertEquals(groups.flatten().toSet(), duplicates.getRawContactIdsForContact(joined.id).toSet())

        duplicates.applyAggregationExceptions(groups, AggregationExceptions.TYPE_KEEP_SEPARATE)
        // After the split, the same ids and numbers come back in the same order as before the
        // join.
        assertEquals(before.map { it.id to it.phoneNumbers }, contacts().map { it.id to it.phoneNumbers })
    }
}
