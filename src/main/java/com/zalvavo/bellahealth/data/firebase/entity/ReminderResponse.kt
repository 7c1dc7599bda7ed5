/*
 * Reminder payload: an optional title, an isShow flag whose Kotlin default is false, and the
 * required list of entries.
 */
package com.zalvavo.bellahealth.data.firebase.entity

import com.google.gson.annotations.SerializedName

data class ReminderResponse(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("isShow")
    val isShow: Boolean? = false,
    @SerializedName("list")
    val list: ArrayList<ReminderListItem>
)
