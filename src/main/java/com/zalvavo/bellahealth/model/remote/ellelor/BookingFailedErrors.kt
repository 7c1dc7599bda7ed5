/*
 * The customer message list is declared non-null in Kotlin, while the error text may be null.
 */
package com.zalvavo.bellahealth.model.remote.ellelor

data class BookingFailedErrors(
    val customer: ArrayList<String>,
    val error: String?
)
