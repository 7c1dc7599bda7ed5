/*
 * Error reply shape in which every field is nullable, so readers must null-check before reaching
 * the errors.
 */
package com.zalvavo.bellahealth.model.remote.ellelor

data class BookingErrorResponse(
    val data: BookingFailedData?,
    val status: Int?,
    val statusText: String?
)
