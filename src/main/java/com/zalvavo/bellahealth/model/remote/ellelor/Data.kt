/*
 * Holds one record's fields as plain values: nullable Strings and Booleans, a nested Attributes,
 * and the owning User.
 */
package com.zalvavo.bellahealth.model.remote.ellelor

/**
 * Every property except user is nullable, so a Data cannot be built without a User.
 */
data class Data(
    val allDay: Boolean?,
    val attributes: Attributes?,
    val completed: Boolean?,
    val created_at: String?,
    val description: String?,
    val end: String?,
    val graph: String?,
    val id: String?,
    val rsvp: String?,
    val start: String?,
    val state: String?,
    val updated_at: String?,
    val user: User,
    val what: String?,
    val where: String?
)
