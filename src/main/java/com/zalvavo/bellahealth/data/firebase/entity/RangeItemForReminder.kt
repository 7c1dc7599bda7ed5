/*
 * Span type for ReminderListItem.range: Gson reads "location" into index, and absent keys stay
 * null.
 */
package com.zalvavo.bellahealth.data.firebase.entity

import com.google.gson.annotations.SerializedName

data class RangeItemForReminder(
    @SerializedName("location")
    val index: Int? = null,
    @SerializedName("length")
    val length: Int? = null
)
