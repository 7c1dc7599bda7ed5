/*
 * Success reply wrapping Data, with swipeDirection and calenderEventId as mutable nullable extras.
 */
package com.zalvavo.bellahealth.model.remote.ellelor

data class BookingSuccessResponse(
    val data: Data,
    var swipeDirection:Int?,
    var calenderEventId:Long?
)
