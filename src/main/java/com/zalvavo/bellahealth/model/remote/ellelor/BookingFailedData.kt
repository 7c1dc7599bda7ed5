/*
 * Nullable errors holder, used as the data field of BookingErrorResponse.
 */
package com.zalvavo.bellahealth.model.remote.ellelor

data class BookingFailedData(
    val errors: BookingFailedErrors?
)
