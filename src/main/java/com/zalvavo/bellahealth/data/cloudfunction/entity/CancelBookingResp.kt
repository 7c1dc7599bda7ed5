/*
 * Wraps exactly one non-null Data object, under the field name data.
 */
package com.zalvavo.bellahealth.data.cloudfunction.entity

data class CancelBookingResp(
    val data: Data
)
