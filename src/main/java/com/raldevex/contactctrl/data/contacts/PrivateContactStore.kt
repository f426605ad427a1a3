/*
 * Keeps private contacts in memory in stateFlow and loads them from cacheFile on demand. readCache
 * decrypts the file only when it starts with the container header and keyProvider returns a key;
 * any other file gives Unloaded. refreshCache holds the mutex, loads the state if needed, applies
 * a step and saves the result through SaveContactsTask on the IO dispatcher. It publishes the
 * new list only after a successful save. scheduleRefresh and findStored are thin callers of
 * refreshCache.
 */
package com.raldevex.contactctrl.data.contacts

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import unnamed.ContactsState
import unnamed.KeyProvider
import unnamed.Loaded
import unnamed.SecureFileCodec
import unnamed.Unloaded

class PrivateContactStore {
    lateinit var mutex: Mutex
    lateinit var scope: CoroutineScope
    lateinit var keyProvider: KeyProvider
    lateinit var cacheFile: File
    lateinit var legacyFile: File
    lateinit var serialization: Json
    lateinit var stateFlow: MutableStateFlow<ContactsState>
    lateinit var syncFlow: MutableStateFlow<ContactsState>

    /**
     * Applies [step] to the loaded contacts under the lock. The result is published
     * only when it was saved; the return value tells whether it was.
     */
    suspend fun refreshCache(step: (List<PrivateContact>) -> List<PrivateContact>): Boolean = mutex.withLock {
        // When the state is not yet Loaded, the cache is read and published even if the result is
        // Unloaded, and the method returns false without running step.
        val base = (stateFlow.value as? Loaded) ?: withContext(Dispatchers.IO) {
            readCache()
        }.let { state ->
            stateFlow.value = state
            state as? Loaded
        } ?: return@withLock false
        val updated = step(base.contacts)
        val persisted = withContext(Dispatchers.IO) {
            SaveContactsTask(this@PrivateContactStore, updated).save()
        }
        // If saving fails, stateFlow keeps the previous list, so memory never shows unsaved
        // contacts.
        if (persisted) stateFlow.value = Loaded(updated)
        persisted
    }

    fun scheduleRefresh() {
        val state = stateFlow.value
        if (state is Loaded) return
        scope.launch {
            // The identity step loads the cache into stateFlow and writes the same list back.
            refreshCache { it }
        }
    }

    fun readCache(): ContactsState {
        val file = cacheFile
        // A missing file counts as an empty contact list, not as an unreadable one.
        if (!file.exists()) return Loaded(emptyList())
        try {
            val bytes = file.readBytes()
            val header = SecureFileCodec.HEADER
            // Only files that start with the container header are decrypted.
            if (bytes.size >= header.size && header.indices.all { bytes[it] == header[it] }) {
                val key = keyProvider.loadKey(false)
                if (key != null) {
                    val plaintext = SecureFileCodec.decrypt(key, bytes)
                    val store = serialization.decodeFromString(PrivateFileV1.Companion.serializer(), plaintext.decodeToString())
                    return Loaded(store.contacts)
                }
            }
        } catch (e: Throwable) {
            // An unreadable or undecryptable file leaves the contacts unloaded.
        }
        // Reached when the header does not match, no key is returned, or unwrapping or decoding
        // throws.
        return Unloaded
    }

    suspend fun findStored(key: PrivateContact): Any? {
        val wasUpdated = refreshCache { contacts -> contacts + key }
        // The id is returned only when the appended contact was saved; otherwise the result is
        // null.
        return if (wasUpdated) key.id else null
    }

    companion object
}
