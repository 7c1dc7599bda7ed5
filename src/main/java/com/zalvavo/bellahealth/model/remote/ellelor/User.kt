/*
 * Holds a user's fields, all nullable Strings, so any may be missing.
 */
package com.zalvavo.bellahealth.model.remote.ellelor

/**
 * Data holds this as its only non-null property.
 */
data class User(
    val created_at: String?,
    val email: String?,
    val first_name: String?,
    val id: String?,
    val image: String?,
    val last_name: String?,
    val name: String?,
    val timezone: String?,
    val updated_at: String?
)
