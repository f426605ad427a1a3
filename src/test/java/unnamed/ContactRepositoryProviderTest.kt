/*
 * Reads the phone's contacts through the app container's contacts source and checks the list and
 * one contact's details: the order, numbers, emails, star, account keys and groups. loadContacts
 * comes back untyped, so its result is cast to a list of ContactEntry.
 */
package unnamed

import com.raldevex.contactctrl.ContactCtrlApp
import device.PhoneContacts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ContactRepositoryProviderTest {
    @Test
    fun repositoryReadsThePhonesContacts() {
        PhoneContacts.install()
        PhoneContacts.addContact("Bob", "Brown", "555-0100", null, null, false, "Work", null)
        PhoneContacts.addContact("alice", "Adams", "555-0199", "alice@example.com", "1990-04-01", true, null,
            "com.google:alice@example.com")
        val repository = (RuntimeEnvironment.getApplication() as ContactCtrlApp).container.contactsSource

        @Suppress("UNCHECKED_CAST")
        val contacts = repository.loadContacts() as List<ContactEntry>
        // Sorted by sort key without regard to case, as the phone sorts.
        assertEquals(listOf("alice Adams", "Bob Brown"), contacts.map { it.displayName })
        // The destructuring relies on that order, alice first. A case-sensitive sort would swap
        // them, because 'B' is code 66 and 'a' is 97.
        val (alice, bob) = contacts
        assertEquals(listOf("555-0199"), alice.phoneNumbers)
        assertEquals(listOf("alice@example.com"), alice.emails)
        assertTrue(alice.favorite)
        assertFalse(bob.favorite)
        assertEquals(setOf(GroupKeyBuilder.build("com.google", "alice@example.com")), alice.accountKeys)
        // Bob's "Work" label gives him exactly one group.
        assertEquals(1, bob.groupIds.size)

        // Details are looked up by both id and lookup key and must be found for a contact just
        // listed.
        val details = repository.loadContactDetails(alice.id, alice.lookupKey)!!
        assertEquals("Adams", details.name.familyName)
        assertEquals(listOf("1990-04-01"), details.events.map { it.value })
        assertTrue(details.starred)
    }
}
