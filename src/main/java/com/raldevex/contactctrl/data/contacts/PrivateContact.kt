/*
 * One contact kept in the encrypted private store. PrivateContactStore keeps a list of these, and
 * PrivateFileV1 writes that list through the generated serializer. id names the contact in the
 * private routes (PrivateDetailRoute, EditRoute.privateId); removing a contact from the store
 * matches on key.
 */
package com.raldevex.contactctrl.data.contacts

import kotlinx.serialization.Serializable

@Serializable
data class PrivateContact(
    val id: String,
    val key: String,
    val fields: List<PrivateField>,
)
