/*
 * Wraps the contacts provider and the app's preferences DataStore for duplicate merging. It
 * queries live raw contact ids, writes aggregation exceptions in batches, and reads or edits the
 * JSON list of MergeRecord stored under recordKey. MergeGroupCreator and MergeRecordApplier
 * combine these calls. The lateinit fields must be set before any method runs.
 */
package com.raldevex.contactctrl.data.duplicates

import android.content.ContentProviderOperation
import android.content.ContentResolver
import android.provider.ContactsContract
import android.provider.ContactsContract.AggregationExceptions
import android.provider.ContactsContract.RawContacts
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.raldevex.contactctrl.ContactCtrlApp
import java.io.IOException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import unnamed.dataStore

class DuplicateRepository {
    lateinit var app: ContactCtrlApp
    lateinit var resolver: ContentResolver
    lateinit var json: Json
    lateinit var preferenceKey: Preferences.Key<String>
    lateinit var recordKey: Preferences.Key<String>
    lateinit var operationFlow: MutableSharedFlow<MergeRecord>
    lateinit var changeFlow: MutableSharedFlow<Unit>

    /**
     * The edit applies block to the stored preferences. An IOException is dropped, while other
     * exceptions reach the caller.
     */
    suspend fun runBatchAsync(block: (MutablePreferences) -> Unit) {
        try {
            app.dataStore.edit { block(it) }
        } catch (e: IOException) {
            // Failures to persist are ignored.
        }
    }

    fun findRawContactIdsIn(ids: List<Long>): Set<Long> {
        if (ids.isEmpty()) return emptySet()
        val existing = HashSet<Long>()
        // Ids are queried in chunks of 400 to keep the IN clause bounded; 1000 ids make queries of
        // 400, 400 and 200. Rows marked deleted are not counted.
        ids.chunked(400).forEach { chunk ->
            resolver.query(
                RawContacts.CONTENT_URI,
                arrayOf(RawContacts._ID),
                "${RawContacts._ID} IN (${chunk.joinToString(",")}) AND ${RawContacts.DELETED}=0",
                null,
                null,
            )?.use {
                while (it.moveToNext()) existing += it.getLong(0)
            }
        }
        return existing
    }

    fun loadMergeRecords(prefs: Preferences): List<MergeRecord> {
        // A missing key or malformed JSON both give an empty list, so the next saved edit replaces
        // the stored value.
        val raw = prefs[recordKey] ?: return emptyList()
        return runCatching {
            json.decodeFromString(ListSerializer(MergeRecord.serializer()), raw)
        }.getOrDefault(emptyList())
    }

    /**
     * The list is empty when the contact has no undeleted raw contacts or the query returns null.
     */
    fun getRawContactIdsForContact(contactId: Long): List<Long> {
        val ids = mutableListOf<Long>()
        resolver.query(
            RawContacts.CONTENT_URI,
            arrayOf(RawContacts._ID),
            "${RawContacts.CONTACT_ID}=? AND ${RawContacts.DELETED}=0",
            arrayOf(contactId.toString()),
            null,
        )?.use { cursor -> while (cursor.moveToNext()) ids += cursor.getLong(0) }
        return ids
    }

    fun applyAggregationExceptions(groups: List<List<Long>>, type: Int) {
        val operations = buildList {
            // Only raw contacts in different groups are paired. For groups of sizes 2, 3 and 1
            // this gives 6 + 2 + 3 = 11 operations, and none within a group.
            groups.indices.forEach { i ->
                repeat(times = groups.size - (i + 1)) { j ->
                    for (a in groups[i]) for (b in groups[i + 1 + j]) add(
                        ContentProviderOperation.newUpdate(AggregationExceptions.CONTENT_URI)
                            .withValue(AggregationExceptions.TYPE, type)
                            .withValue(AggregationExceptions.RAW_CONTACT_ID1, a)
                            .withValue(AggregationExceptions.RAW_CONTACT_ID2, b).build()
                    )
                }
            }
        }
        // Each chunk of 300 is a separate applyBatch call, so chunks already applied stay applied
        // if a later one throws.
        operations.chunked(300).forEach {
            resolver.applyBatch(ContactsContract.AUTHORITY, ArrayList(it))
        }
    }

    companion object
}
