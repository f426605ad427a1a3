/*
 * For each distinct contact id, looks up its live raw contacts, marks every cross-group pair
 * keep-together, and appends a MergeRecord of those groups to the stored list, which
 * MergeRecordApplier later reads to split them. Any exception along the way yields MergeSkipped
 * instead of MergeCreated.
 */
package com.raldevex.contactctrl.data.duplicates

import android.provider.ContactsContract.AggregationExceptions
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.builtins.ListSerializer
import unnamed.MergeCreated
import unnamed.MergeSkipped

/**
 * Keeps the raw contacts of the given contacts together in one aggregate and stores a
 * [MergeRecord] for it. Nothing is joined when fewer than two of the contacts still have
 * raw contacts or when they have more than 60 raw contacts in total.
 */
internal class MergeGroupCreator(
    private val rawContactIds: List<Long>,
    private val repository: DuplicateRepository,
    private val name: String,
) {
    suspend operator fun invoke(scope: CoroutineScope): Any =
        runCatching {
            // Duplicate ids are dropped so one contact never forms two groups, and contacts
            // without live raw contacts fall out.
            val groups = rawContactIds.distinct().map { repository.getRawContactIdsForContact(it) }
                .filter(List<Long>::isNotEmpty)
            // The limit counts raw contacts, not pairs: groups of 30 and 30 pass (900 pair
            // operations), while 30 and 31 make 61 and are skipped.
            val distinctGroups = groups.takeIf { it.size >= 2 && it.sumOf(List<Long>::size) <= 60 }
                ?: return@runCatching MergeSkipped
            repository.applyAggregationExceptions(
                groups = distinctGroups,
                type = AggregationExceptions.TYPE_KEEP_TOGETHER,
            )
            // The id is a random UUID and the name is cut to 200 characters.
            val record = MergeRecord(
                id = UUID.randomUUID().toString(),
                name = name.take(200),
                groups = distinctGroups,
                createdAt = System.currentTimeMillis(),
            )
            // An IOException while saving is absorbed by runBatchAsync, so MergeCreated is still
            // returned.
            repository.runBatchAsync { prefs ->
                prefs[repository.recordKey] = repository.json.encodeToString(
                    ListSerializer(MergeRecord.serializer()),
                    repository.loadMergeRecords(prefs) + record,
                )
            }
            MergeCreated(record)
        }.getOrDefault(MergeSkipped)
}
