/*
 * Wraps a list of BookingSuccessResponse items in one object.
 */
package com.zalvavo.bellahealth.model.remote.ellelor

/**
 * bookingData is a var, so the whole list can be replaced.
 */
data class ListBookingData(
    var bookingData: ArrayList<BookingSuccessResponse>
)
