/*
 * A private contact list saved through PrivateContactStore comes back from a fresh store over the
 * same files, and private_contacts.bin holds none of it as plain text; a changed byte makes it unreadable.
 */
package unnamed

import android.app.Application
import com.raldevex.contactctrl.data.contacts.PrivateContact
import com.raldevex.contactctrl.data.contacts.PrivateContactStore
import com.raldevex.contactctrl.data.contacts.PrivateField
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// A plain Application: this test builds the store itself and needs none of the app's start-up.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrivateContactStoreTest {
    // The same field writes as ContactCtrlApp.onCreate.
    private fun newStore(app: Application, scope: CoroutineScope): PrivateContactStore {
        // Every file sits in the app's files directory, so a second store built here over the same
        // app reads what the first one wrote.
        val filesDir = app.filesDir
        // The key store keeps its key in data.key, with data.key.tmp beside it. Both stores in a
        // test use the same key file, which lets the second store decrypt the first one's file.
        val keyStore = FileKeyStore()
        keyStore.keyGenerator = DataKeyGenerator()
        keyStore.keyFile = File(filesDir, "data.key")
        keyStore.tmpKeyFile = File(filesDir, "data.key.tmp")
        val store = PrivateContactStore()
        store.scope = scope
        store.keyProvider = keyStore
        store.cacheFile = File(filesDir, "private_contacts.bin")
        store.legacyFile = File(filesDir, "private_contacts.bin.tmp")
        store.serialization = Json.Default
        store.mutex = Mutex(false)
        // A single flow starting at Unloaded serves as both stateFlow and syncFlow. Each call
        // builds a new one, so a new store has no list in memory and must read the file.
        val state = MutableStateFlow<ContactsState>(Unloaded)
        store.stateFlow = state
        store.syncFlow = state
        return store
    }

    @Test
    fun savedListIsReadBackByAFreshStoreAndStoredEncrypted() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val phone = PrivateField().apply {
            kind = "phone"
            value = "+15550100777"
            label = "Night line"
        }
        val contact = PrivateContact("private-1", "lookup-key-42", listOf(phone))

        // refreshCache maps the current list to a new one; here it appends the contact, and it
        // must report true.
        assertTrue(newStore(app, this).refreshCache { it + contact })

        val file = File(app.filesDir, "private_contacts.bin")
        // ISO-8859-1 maps each byte to one char, so every byte survives. Any plain-text run of the
        // values would therefore show up as a substring.
        val onDisk = file.readBytes().toString(Charsets.ISO_8859_1)
        for (plain in listOf("+15550100777", "Night line", "lookup-key-42", "private-1")) {
            assertFalse(plain, plain in onDisk)
        }
        // A second store with its own empty state must rebuild the same contact from the file
        // alone.
        assertEquals(Loaded(listOf(contact)), newStore(app, this).readCache())
    }

    @Test
    fun aFileWithAChangedByteReadsAsUnloaded() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val contact = PrivateContact("private-2", "key-2", listOf(PrivateField().apply { kind = "phone"; value = "555-0102" }))
        assertTrue(newStore(app, this).refreshCache { it + contact })
        val file = File(app.filesDir, "private_contacts.bin")
        val bytes = file.readBytes()
        // Adds one to the last byte; toByte wraps, so 127 becomes -128 and the byte always
        // changes.
        bytes[bytes.size - 1] = (bytes[bytes.size - 1] + 1).toByte()
        file.writeBytes(bytes)
        // The store reports Unloaded rather than throwing or returning a partial list.
        assertEquals(Unloaded, newStore(app, this).readCache())
    }
}
