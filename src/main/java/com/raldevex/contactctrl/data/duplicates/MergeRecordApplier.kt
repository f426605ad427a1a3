/*
 * Undoes a stored merge. It rechecks which of the record's raw contacts still exist and are not
 * deleted, and marks every pair across the remaining groups keep-separate. It then removes the
 * record by id from the stored list. The result is true unless a step throws.
 */
package com.raldevex.contactctrl.data.duplicates

import android.provider.ContactsContract.AggregationExceptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.builtins.ListSerializer

/**
 * Keeps the still existing raw contacts of a stored merge apart again and drops its record.
 */
internal class MergeRecordApplier(
    private val repository: DuplicateRepository,
    private val record: MergeRecord,
) {
    suspend operator fun invoke(scope: CoroutineScope): Boolean = runCatching {
        val existingIds = repository.findRawContactIdsIn(
            record.groups.flatMap { it }
        )
        val existingGroups = record.groups
            .map { group -> group.filter { it in existingIds } }
            .filter(List<Long>::isNotEmpty)
        // With fewer than two surviving groups there is nothing to separate, but the record is
        // still removed below.
        if (existingGroups.size >= 2) {
            repository.applyAggregationExceptions(
                groups = existingGroups,
                type = AggregationExceptions.TYPE_KEEP_SEPARATE,
            )
        }
        repository.runBatchAsync { prefs ->
            prefs[repository.recordKey] = repository.json.encodeToString(
                ListSerializer(MergeRecord.serializer()),
                repository.loadMergeRecords(prefs).filter { it.id != record.id },
            )
        }
        true
    }.getOrDefault(false)
}
