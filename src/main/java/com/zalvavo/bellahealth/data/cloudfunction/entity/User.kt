/*
 * Immutable user profile record in which every field is non-null, including the two Boolean flags.
 */
package com.zalvavo.bellahealth.data.cloudfunction.entity

/**
 * Dates, codes and identifiers stay raw strings for callers to parse; equality and copy span all
 * nineteen fields.
 */
data class User(
    val cellphone: String,
    val city: String,
    val country: String,
    val date_birth: String,
    val doctor_rpps: String,
    val email: String,
    val first_name: String,
    val gender: String,
    val given_name: String,
    val is_hcworker: Boolean,
    val last_name: String,
    val no_vital_card: Boolean,
    val origin_country_code: String,
    val pharmacy_id: String,
    val postcode: String,
    val street: String,
    val type_res: String,
    val uid: String,
    val vital_card: String
)
