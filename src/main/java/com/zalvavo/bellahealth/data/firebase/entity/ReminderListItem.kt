/*
 * One reminder entry read by Gson: the JSON "detail" key is stored as title, and range holds its
 * spans.
 */
package com.zalvavo.bellahealth.data.firebase.entity

import com.google.gson.annotations.SerializedName

data class ReminderListItem(
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("detail")
    val title: String? = null,
    @SerializedName("range")
    val range: ArrayList<RangeItemForReminder>? = null
)
