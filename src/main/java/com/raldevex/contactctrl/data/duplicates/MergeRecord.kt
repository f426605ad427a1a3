/*
 * One merge the user made: the raw contact ids of each merged contact, kept so that the merge can
 * be undone. DuplicateRepository stores the list as JSON in the preferences DataStore.
 */
package com.raldevex.contactctrl.data.duplicates

import kotlinx.serialization.Serializable

@Serializable
data class MergeRecord(val id: String, val name: String, val groups: List<List<Long>>, val createdAt: Long)
